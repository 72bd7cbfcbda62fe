/*
 * Checks which address WebActivity loads for each page type and when it shows its no-network
 * layout instead, against a local WebUrlServer. Each test first starts the server and publishes
 * its base URL through a system property, then launches the page and polls the main looper until
 * the WebView has loaded something or the offline layout appears. Teardown has to register
 * WebActivity as the top task before the base class closes the screens, and only after that can
 * the server stop and the property be cleared.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.brirevan.baidu.map.navi.ui.AuthorityManageActivity;
import com.brirevan.baidu.map.navi.ui.WebActivity;
import com.brirevan.baidu.navimap.R;
import com.brirevan.web.client.WebClientManager;
import com.brirevan.web.server.WebUrlServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends StartScreensTestBase {

    /**
     * A new server for each test, so the expected URLs are built from this instance's base URL.
     */
    private WebUrlServer server;

    @Before
    public void startServer() throws Exception {
        server = WebUrlServer.start(0);
        // Set before any screen is launched, so the page asks this server and not some other
        // address.
        System.setProperty(WebClientManager.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    @Override
    public void closeScreens() throws Exception {
        // Android reports the task of the closing page; WebActivity.onDestroy reads it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(app, WebActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Screens close first, while the server and the property still exist; the property is
        // cleared afterwards so the next test starts without a stale address.
        super.closeScreens();
        server.stop();
        System.clearProperty(WebClientManager.SERVER_PROPERTY);
    }

    /**
     * Polls up to 500 times with 10 ms between tries, about 5 seconds, idling the main looper each
     * time so posted work can run. On timeout it returns without failing, and the assertions that
     * follow report the problem.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Relies on the WebView being the first child of rl_root, because the layout gives it no id of
     * its own.
     */
    private static WebView webView(Activity page) {
        RelativeLayout root = page.findViewById(R.id.rl_root);
        return (WebView) root.getChildAt(0);
    }

    @Test
    public void agreementTapLoadsThePageOfItsType() throws Exception {
        // Tapping the agreement text on the permission gate is what starts the web page.
        Activity gate = launch(AuthorityManageActivity.class, new Intent(app, AuthorityManageActivity.class)).get();
        gate.findViewById(R.id.agree_text).performClick();
        // The page is launched from the intent the tap produced, so the page type carried in that
        // intent's extras is what gets tested.
        Activity page = launch(WebActivity.class, nextStarted()).get();
        WebView webView = webView(page);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);

        // For example, with a base URL ending in a slash, the agreement type resolves to that base
        // followed by page/service-agreement.
        assertEquals(server.getBaseUrl() + "page/service-agreement", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_internet).getVisibility());
    }

    @Test
    public void paramsGivenToTheStartReachThePage() throws Exception {
        Activity caller = launch(Activity.class, new Intent()).get();
        HashMap<String, String> params = new HashMap<>();
        params.put("lang", "zh");
        // Type 19 with one parameter; the page should append the parameters to its URL as a query
        // string.
        WebActivity.startWebPageWithParams(caller, 19, params);

        Activity page = launch(WebActivity.class, nextStarted()).get();
        WebView webView = webView(page);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);

        // The lang=zh entry becomes ?lang=zh after the privacy-policy path.
        assertEquals(server.getBaseUrl() + "page/privacy-policy?lang=zh", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void typeTheServerDoesNotKnowShowsTheNoNetworkLayout() throws Exception {
        // The server does not know type 99, so the page should fall back to the offline layout and
        // never load a URL.
        Activity page = launch(WebActivity.class, new Intent(app, WebActivity.class).putExtra("web_type", 99)).get();
        View noInternet = page.findViewById(R.id.ll_no_internet);
        waitFor(() -> noInternet.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, noInternet.getVisibility());
        assertEquals(View.GONE, webView(page).getVisibility());
        assertNull(shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void pageWithoutTypeIsOffline() {
        // With no web_type extra the offline layout is already visible when setup finishes, so
        // this test does not poll.
        Activity page = launch(WebActivity.class, new Intent(app, WebActivity.class)).get();

        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_internet).getVisibility());
        assertNull(shadowOf(webView(page)).getLastLoadedUrl());
    }
}
