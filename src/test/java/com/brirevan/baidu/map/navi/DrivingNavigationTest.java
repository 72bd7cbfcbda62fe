/*
 * Tests driving guidance and its screen handling. setUp grants permissions and sets a fix at LAT,
 * LON; the first test goes from a driving preview into guidance, checks the map layout and tips,
 * opens details, returns, then moves the fix to the end so guidance finishes and speaks. The other
 * tests launch guidance directly and check that two idle minutes open route details and clear
 * keep-screen-on, that a screen-off event opens details only once, and that stop asks before
 * ending. spoken counts TTSManager log lines to confirm speech.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.TypeHolder;
import com.brirevan.baidu.map.navi.ui.DrivingNavigationActivity;
import com.brirevan.baidu.map.navi.ui.RouteDetailsActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.button.DoubleFlatButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Driving guidance from the route preview, and the screen's timeout, power and stop handling. */
@RunWith(RobolectricTestRunner.class)
public class DrivingNavigationTest extends StartScreensTestBase {
    /**
     * Destination latitude; moving the fix here later is what ends guidance. With LON unchanged,
     * start and end lie on one meridian.
     */
    private static final double END_LAT = 22.5521;

    @Before
    public void setUp() {
        // Permissions and the starting fix are set before any test launches a screen.
        grantAll();
        setFix(LAT, LON);
    }

    @Test
    public void guidanceFromDrivingPreviewShowsSpeaksAndClosesOnGuideEnd() {
        Intent preview = new Intent(app, RoutePreviewActivity.class).putExtra("route", trip(null, "Park", END_LAT, LON, 0))
                .putExtra("type", RoutingManager.TYPE_DRIVING).putExtra("routeResultType", 100);
        Activity previewScreen = launch(RoutePreviewActivity.class, preview).get();
        // The preview must not still be routing once launched, so its start button can be pressed
        // at once.
        assertFalse(RoutePreviewActivity.isRouting);

        previewScreen.findViewById(R.id.navi_btn_start).performClick();
        // The log is cleared just before guidance launches, so the speech counts at the end
        // include only lines logged during guidance.
        ShadowLog.clear();
        Activity driving = launch(DrivingNavigationActivity.class, nextStarted()).get();

        ViewGroup mapLayout = driving.findViewById(R.id.map_layout);
        // One child in the map layout means the guidance view was added once; the same check after
        // returning from details shows resuming does not add it again.
        assertEquals(1, mapLayout.getChildCount());
        assertEquals(View.GONE, mapLayout.findViewById(R.id.bnav_rg_content_panel).getVisibility());
        assertEquals(View.GONE, mapLayout.findViewById(R.id.bnav_rg_setting_scrollview).getVisibility());

        // The tips subtitle is a static on RouteDetailsActivity that guidance sets to the distance
        // in metres.
        assertEquals("1001米", RouteDetailsActivity.tipsSubTitle);
        assertNotNull(((ImageView) driving.findViewById(R.id.navi_tips_ico)).getDrawable());
        driving.findViewById(R.id.navi_tips_lay).performClick();
        Intent details = nextStarted();
        assertEquals(RouteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_DRIVING, details.getIntExtra("type", 0));
        // Details carry one entry for each navigation node held by the RoutingManager singleton.
        assertEquals(RoutingManager.getInstance().getNaviNodes().size(), ((List<?>) details.getSerializableExtra("nodeList")).size());
        // The most recently launched screen, guidance, is paused, stopped and brought back as if
        // returning from details.
        opened.get(opened.size() - 1).pause().stop().restart().start().resume();
        assertEquals(1, mapLayout.getChildCount());

        setFix(END_LAT, LON);
        // Two seconds after the fix reaches the destination, guidance must be finishing and show
        // the end toast.
        idle(2000);
        assertTrue(driving.isFinishing());
        assertEquals(app.getString(R.string.end_of_navigation), ShadowToast.getTextOfLatestToast());
        // Five more seconds let queued speech run; at least two start and two finish lines are
        // required.
        idle(5000);
        assertTrue(spoken("onSpeechStart") >= 2);
        assertTrue(spoken("onSpeechFinish") >= 2);
    }

    @Test
    public void timeoutLetsTheScreenSleepAndOpensRouteDetails() {
        Activity driving = launch(DrivingNavigationActivity.class, new Intent(app, DrivingNavigationActivity.class)).get();
        // At 118 s nothing has opened; 2 s more reaches 120 s, when details open and
        // FLAG_KEEP_SCREEN_ON is cleared from the window.
        idle(118_000);
        assertEquals(null, nextStarted());
        idle(2000);
        Intent details = nextStarted();
        assertEquals(RouteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(0, driving.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void powerEventOpensRouteDetailsOnce() {
        launch(DrivingNavigationActivity.class, new Intent(app, DrivingNavigationActivity.class));
        // The screen-off event on the default EventBus must start details with the driving type; a
        // second nextStarted returning null shows it started only once.
        EventBus.getDefault().post(new TypeHolder(TypeHolder.TYPE_SCREEN_OFF));
        Intent details = nextStarted();
        assertEquals(RouteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_DRIVING, details.getIntExtra("type", 0));
        assertEquals(null, nextStarted());
    }

    @Test
    public void stopAsksThenEnds() {
        Activity driving = launch(DrivingNavigationActivity.class, new Intent(app, DrivingNavigationActivity.class)).get();
        DoubleFlatButton stopButtons = driving.findViewById(R.id.close_navi_btn);
        driving.findViewById(R.id.close_navi_ico).performClick();
        assertEquals(View.VISIBLE, stopButtons.getVisibility());
        assertFalse(driving.isFinishing());
        // The left button cancels: the bar hides and the screen stays open.
        stopButtons.getLeftButton().performClick();
        assertEquals(View.GONE, stopButtons.getVisibility());
        assertFalse(driving.isFinishing());

        // The map view is the first child of the first child of the map layout; a down and an up
        // 10 ms apart at one point make a tap, after which the close icon must still be shown.
        View map = ((ViewGroup) ((ViewGroup) driving.findViewById(R.id.map_layout)).getChildAt(0)).getChildAt(0);
        map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, driving.findViewById(R.id.close_navi_ico).getVisibility());
        driving.findViewById(R.id.close_navi_ico).performClick();
        // The right button confirms and finishes the screen.
        stopButtons.getRightButton().performClick();
        assertTrue(driving.isFinishing());
    }

    /**
     * Counts rather than finds, so the first test can require two or more of each speech event.
     */
    private long spoken(String event) {
        return ShadowLog.getLogsForTag("TTSManager").stream().filter(item -> item.msg.contains(event)).count();
    }
}
