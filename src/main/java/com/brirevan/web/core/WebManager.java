/*
 * Each getInstance call builds a new manager with its own web view, placed first in the root so
 * anything added later, such as the loading view, draws above it. loadUrl shows the loading view
 * and starts the page. The WebViewClient then either hides it and reports success, or, on a
 * main-frame error, hides it and reports failure through loadFailed, which callers may also call
 * directly. The pageFailed flag links these callbacks, which arrive at different times. After
 * release the manager keeps its root but has no web view, and loadUrl does nothing.
 */
package com.brirevan.web.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.brirevan.log.LogUtil;

/**
 * Puts an {@link XtcWebView} into a root layout, loads pages in it with a loading view on top,
 * and tells the listeners whether each page loaded or failed.
 */
public class WebManager {
    private static final String TAG = "WebManager";

    public interface LoadFailListener {
        void onLoadFail(String url);
    }

    public interface LoadSuccessListener {
        void onLoadSuccess(String url);
    }

    public interface PreLoadWebViewKernelListener {
        void onPreLoadFail();

        void onPreLoadFinish();
    }

    private final ViewGroup root;
    private XtcWebView webView;
    private View loadingView;
    private LoadFailListener loadFailListener;
    private LoadSuccessListener loadSuccessListener;
    /**
     * Set on a main-frame error and cleared when a load starts. onPageFinished still fires after
     * an error, and this flag keeps that page from being reported as loaded.
     */
    private boolean pageFailed;

    private WebManager(Context context, ViewGroup root) {
        this.root = root;
        webView = new XtcWebView(context);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared on every page start, including navigations the page makes itself.
                pageFailed = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from images, scripts and other subresources are ignored; only the page
                // itself failing counts.
                if (request.isForMainFrame()) {
                    pageFailed = true;
                    loadFailed(request.getUrl().toString());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Success is reported when a page finishes with no main-frame error. The listener
                // gets the URL the view finished, which can differ from the one passed to loadUrl
                // after a redirect.
                if (!pageFailed) {
                    hideLoading();
                    if (loadSuccessListener != null) {
                        loadSuccessListener.onLoadSuccess(url);
                    }
                }
            }
        });
        // Index 0 puts the web view below every other child of root.
        root.addView(webView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A manager with its own web view, added as the first child of {@code root}.
     */
    public static WebManager getInstance(Context context, ViewGroup root) {
        return new WebManager(context, root);
    }

    /**
     * The web view, or null once released.
     */
    public XtcWebView getWebView() {
        return webView;
    }

    public void setLoadFailListener(LoadFailListener listener) {
        loadFailListener = listener;
    }

    public void setLoadSuccessListener(LoadSuccessListener listener) {
        loadSuccessListener = listener;
    }

    /**
     * Shows {@code view} centred over the page from now until the page loads or fails.
     */
    public void setLoadingView(View view) {
        if (loadingView != null) {
            // Any previous loading view is removed, so only one is ever shown over the page.
            root.removeView(loadingView);
        }
        loadingView = view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The centring rule only takes effect when root is a RelativeLayout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.addView(view, params);
    }

    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        LogUtil.d(TAG, "load " + url);
        // Reset before loading, so a failure of an earlier page cannot suppress this page's
        // success report.
        pageFailed = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * Ends the loading and tells the fail listener that {@code url} could not be loaded.
     */
    public void loadFailed(String url) {
        LogUtil.w(TAG, "load failed " + url);
        // Called from onReceivedError and from WebClientManager when no URL exists. After release
        // the listener is null, so only the log and the hide run.
        hideLoading();
        if (loadFailListener != null) {
            loadFailListener.onLoadFail(url);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes and destroys the web view and the loading view; later calls do nothing.
     */
    public void release() {
        if (webView == null) {
            return;
        }
        // The web view is taken out of the view hierarchy before destroy, which is the order
        // WebView requires.
        root.removeView(webView);
        webView.destroy();
        // Setting the field to null is what makes loadUrl, getWebView and a second release see the
        // released state.
        webView = null;
        if (loadingView != null) {
            root.removeView(loadingView);
            loadingView = null;
        }
        // The listeners are dropped, so a later loadFailed call reaches no one.
        loadFailListener = null;
        loadSuccessListener = null;
    }
}
