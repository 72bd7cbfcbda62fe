/*
 * Robolectric tests of WebClientManager against a local WebUrlServer, whose base URL reaches the
 * code under test through the WebClientManager.SERVER_PROPERTY system property. setUp sets that
 * property and tearDown clears it. Each test builds a WebManager with a RelativeLayout, a
 * SmallLoadingView and a fail listener that collects failed URLs in a shared list. It then asks a
 * WebClientManager for a page type and polls with waitFor until the WebView's shadow shows a
 * loaded URL. One test checks that a type still resolves to the same page after the server stops,
 * when the same database name is used. The other feeds a main-frame load error to the
 * WebViewClient and checks the listener and the loading view.
 */
package com.brirevan.web.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.widget.RelativeLayout;

import com.brirevan.web.client.loading.SmallLoadingView;
import com.brirevan.web.core.WebManager;
import com.brirevan.web.server.WebUrlServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebClientManagerTest {

    private WebUrlServer server;
    private Application app;
    /**
     * JUnit 4 builds a new test object for each test method, so this list starts empty in every
     * test and is shared by all the WebManagers that one test builds.
     */
    private final List<String> failures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = WebUrlServer.start(0);
        // Set in setUp, before any test builds a WebClientManager; tearDown clears it so the URL
        // of a stopped server does not carry into the next test.
        System.setProperty(WebClientManager.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(WebClientManager.SERVER_PROPERTY);
    }

    private WebManager newWebManager() {
        WebManager webManager = WebManager.getInstance(app, new RelativeLayout(app));
        webManager.setLoadFailListener(failures::add);
        webManager.setLoadingView(new SmallLoadingView(app));
        return webManager;
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), and idles the main looper each round so
     * posted callbacks run. On timeout it returns without failing, leaving the assertion after it
     * to report the problem.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cachedTypeIsLoadedWithoutTheServer() throws Exception {
        WebManager first = newWebManager();
        new WebClientManager(first, app, "cache_test.db").requestFromType(15);
        waitFor(() -> shadowOf(first.getWebView()).getLastLoadedUrl() != null);
        // The first request must reach the live server; its URL is kept to compare with the second
        // run.
        String pageUrl = server.getBaseUrl() + "page/service-agreement";
        assertEquals(pageUrl, shadowOf(first.getWebView()).getLastLoadedUrl());

        // With the server stopped, the second manager, given the same cache_test.db name, can only
        // load the page from what the first request left behind, and the lang parameter must still
        // be appended as a query string.
        server.stop();
        WebManager second = newWebManager();
        HashMap<String, String> params = new HashMap<>();
        params.put("lang", "zh");
        new WebClientManager(second, app, "cache_test.db").requestFromType(15, params);
        // Also stops waiting once a failure is reported, so a cache miss reaches the assertions
        // without waiting the full 5 s.
        waitFor(() -> shadowOf(second.getWebView()).getLastLoadedUrl() != null || !failures.isEmpty());
        assertEquals(pageUrl + "?lang=zh", shadowOf(second.getWebView()).getLastLoadedUrl());
        assertEquals(0, failures.size());
    }

    @Test
    public void pageLoadErrorReachesTheFailListener() throws Exception {
        WebManager webManager = newWebManager();
        new WebClientManager(webManager, app, "fail_test.db").requestFromType(19);
        waitFor(() -> shadowOf(webManager.getWebView()).getLastLoadedUrl() != null);
        String pageUrl = shadowOf(webManager.getWebView()).getLastLoadedUrl();
        // Calls the client's error callback directly, as a WebView would for a failed main-frame
        // load.
        shadowOf(webManager.getWebView()).getWebViewClient()
                .onReceivedError(webManager.getWebView(), mainFrameRequest(pageUrl), null);
        assertEquals(List.of(pageUrl), failures);
        // Index 1 relies on the WebView being child 0 of the RelativeLayout and the loading view
        // being added after it; the view must be GONE once the failure is reported.
        View loadingView = ((RelativeLayout) webManager.getWebView().getParent()).getChildAt(1);
        assertEquals(View.GONE, loadingView.getVisibility());
    }

    /**
     * Builds a minimal GET request for the URL that reports itself as a main-frame, non-redirect
     * load with no gesture and no headers.
     */
    private static WebResourceRequest mainFrameRequest(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }
}
