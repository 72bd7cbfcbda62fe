/*
 * Exercises the launcher's privacy gate, AuthorityManageActivity, launched as a MAIN intent
 * carrying share-location extras. Each path checks three outcomes together: the service agreement
 * stored in LocationPrefs, whether the home screen was started with the same extras copied across,
 * and whether the gate is finishing. The gate goes on only when an agreement exists and the
 * network is up; otherwise it stays open with a toast or the retry overlay.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.ui.AuthorityManageActivity;
import com.brirevan.baidu.map.navi.ui.HomePageNavigationActivity;
import com.brirevan.baidu.map.navi.ui.WebActivity;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.button.DoubleFlatButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the launcher's privacy gate. Cancel and Back end the JVM (System.exit): never pressed. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyGateTest extends StartScreensTestBase {

    private AuthorityManageActivity launchGate() {
        // The share extras are strings, so the helper below compares them as strings.
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, AuthorityManageActivity.class)
                .putExtra("shareLocationLat", "22.5484").putExtra("shareLocationLon", "114.0635")
                .putExtra("shareLocationDes", "Park");
        return launch(AuthorityManageActivity.class, launch).get();
    }

    /**
     * The gate must pass every share extra on unchanged, or the home would lose the shared point.
     */
    private static void assertHomeWithShareExtras(Intent home) {
        assertEquals(HomePageNavigationActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("22.5484", home.getStringExtra("shareLocationLat"));
        assertEquals("114.0635", home.getStringExtra("shareLocationLon"));
        assertEquals("Park", home.getStringExtra("shareLocationDes"));
    }

    @Test
    public void tickAndAgreeStoresTheAgreementAndOpensHomeWithTheShareExtras() {
        AuthorityManageActivity gate = launchGate();
        // With no stored agreement nothing starts at launch; the gate waits for the tick and
        // agree.
        assertNull(nextStarted());

        view(gate, R.id.agree_ico).performClick();
        ((DoubleFlatButton) view(gate, R.id.agree_btn)).getRightArea().performClick();

        // Agreeing stores "true", then starts home and finishes the gate.
        assertEquals("true", LocationPrefs.getServiceAgreement(app, ""));
        assertHomeWithShareExtras(nextStarted());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void agreeWithoutTheTickOnlyShowsAToast() {
        AuthorityManageActivity gate = launchGate();
        // Two clicks toggle the tick on and then off, so agree is pressed while unticked.
        view(gate, R.id.agree_ico).performClick();
        view(gate, R.id.agree_ico).performClick();
        ((DoubleFlatButton) view(gate, R.id.agree_btn)).getRightArea().performClick();

        assertEquals(app.getString(R.string.agree_service_agreement), ShadowToast.getTextOfLatestToast());
        // Nothing is stored, so the read returns the default passed in.
        assertEquals("", LocationPrefs.getServiceAgreement(app, ""));
        assertNull(nextStarted());
        assertFalse(gate.isFinishing());
    }

    @Test
    public void storedAgreementWithNetworkGoesStraightOn() {
        // A stored agreement skips the checkbox: with the network up, the gate starts home during
        // launch.
        LocationPrefs.setServiceAgreement(app, "true");
        AuthorityManageActivity gate = launchGate();

        assertHomeWithShareExtras(nextStarted());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void storedAgreementWithoutNetworkShowsTheRetryOverlayUntilTheNetworkIsBack() {
        LocationPrefs.setServiceAgreement(app, "true");
        setOnline(false);
        AuthorityManageActivity gate = launchGate();

        assertEquals(View.VISIBLE, view(gate, R.id.no_network_layout).getVisibility());
        // While still offline, retry starts nothing and the gate stays open.
        view(gate, R.id.update_network).performClick();
        assertNull(nextStarted());
        assertFalse(gate.isFinishing());

        setOnline(true);
        // Once online, the same retry button starts home with the extras and finishes the gate.
        view(gate, R.id.update_network).performClick();
        assertHomeWithShareExtras(nextStarted());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void theAgreementAndPolicyLinksOpenTheWebPageScreen() {
        // Both links are clicked before any assertion, so each nextStarted call takes the intent
        // from the click just before it. The agreement link must carry web_type 15 and the policy
        // link 19.
        AuthorityManageActivity gate = launchGate();

        view(gate, R.id.agree_text).performClick();
        Intent agreement = nextStarted();
        view(gate, R.id.privacy_text).performClick();
        Intent policy = nextStarted();

        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(15, agreement.getIntExtra("web_type", -1));
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(19, policy.getIntExtra("web_type", -1));
    }
}
