/*
 * A WebView subclass whose only change is turning on JavaScript and DOM storage in its settings at
 * construction.
 */
package com.brirevan.web.core;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view pages are shown in, with scripts and DOM storage on.
 */
public class XtcWebView extends WebView {

    public XtcWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
