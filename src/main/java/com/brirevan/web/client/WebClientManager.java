/*
 * Every requestFromType call is queued on one worker thread, so lookups run one at a time in call
 * order. The worker reads the cached URL, or else asks the server and stores the answer, then
 * appends the caller's parameters. The result is posted to the main looper, where it goes to
 * WebManager.loadUrl or, when no URL was found, to WebManager.loadFailed with the server request
 * URL. release sets a flag the main-thread step checks, stops the worker and releases the
 * WebManager, so a result still in flight is dropped.
 */
package com.brirevan.web.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import com.brirevan.database.core.DbManager;
import com.brirevan.log.LogUtil;
import com.brirevan.web.client.db.DbWebUrl;
import com.brirevan.web.core.WebManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads web pages by page type: the web-URL server maps a type to its page URL, which is kept in
 * the DbWebUrl table so a known type does not ask the server again, and is loaded in the
 * WebManager's web view with the given parameters as query parameters.
 * The server's address is the system property {@value #SERVER_PROPERTY}, by default this machine.
 */
public class WebClientManager {
    private static final String TAG = "WebClientManager";
    public static final String SERVER_PROPERTY = "brirevan.weburl.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:18089/";
    /**
     * The table name is the entity's simple class name. The queries below use DbWebUrl's field
     * names, type and url, as columns.
     */
    private static final String TABLE = DbWebUrl.class.getSimpleName();
    /**
     * Used for both the connect and the read timeout, so one fetch can wait up to about 20 s.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    private final WebManager webManager;
    private final Context context;
    private final DbManager dbManager;
    /**
     * A single thread keeps database and network work off the main thread and runs requests
     * strictly in order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile, because release writes it on its caller's thread while the posted main-thread
     * tasks read it.
     */
    private volatile boolean released;

    public WebClientManager(WebManager webManager, Context context, String dbName) {
        this.webManager = webManager;
        this.context = context;
        // The table is created here, before any request can query it.
        dbManager = DbManager.getInstance(context, dbName);
        dbManager.createTable(DbWebUrl.class);
    }

    /**
     * When {@code preLoad} is set, loads the web view kernel now and reports whether it is ready.
     */
    public void setPreLoadWebViewKernel(boolean preLoad, WebManager.PreLoadWebViewKernelListener listener) {
        if (!preLoad) {
            return;
        }
        try {
            // Asking for the default user agent makes the platform load its WebView
            // implementation. This runs on the caller's thread, and a device without a usable
            // implementation throws a RuntimeException here.
            WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "web view kernel not loaded", e);
            if (listener != null) {
                listener.onPreLoadFail();
            }
            return;
        }
        // Both listener calls happen synchronously, before this method returns.
        if (listener != null) {
            listener.onPreLoadFinish();
        }
    }

    public void requestFromType(int type) {
        requestFromType(type, null);
    }

    public void requestFromType(final int type, final HashMap<String, String> params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A cache hit skips the network, and the cached URL is used as it is.
                String url = cachedUrl(type);
                // Built even on a cache hit, because this request URL is what loadFailed reports
                // when no page URL is found.
                final String request = serverUrl(type);
                if (url == null) {
                    // Only a successful fetch is cached, so a failure is tried again on the next
                    // request for the same type.
                    url = fetchUrl(request);
                    if (url != null) {
                        cacheUrl(type, url);
                    }
                }
                // Parameters are added per call and never stored, so the cache holds only the bare
                // URL.
                final String page = url == null ? null : withParams(url, params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread because release may have run after this task
                        // was posted, and the WebManager's view is gone by then.
                        if (released) {
                            return;
                        }
                        if (page == null) {
                            // page is null only when the cache missed and the fetch failed.
                            webManager.loadFailed(request);
                        } else {
                            webManager.loadUrl(page);
                        }
                    }
                });
            }
        });
    }

    public void release() {
        released = true;
        // shutdownNow interrupts a running lookup and drops queued ones. Later requestFromType
        // calls are rejected by the executor with RejectedExecutionException.
        executor.shutdownNow();
        webManager.release();
    }

    private static String serverUrl(int type) {
        return Uri.parse(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER)).buildUpon()
                .appendPath("weburl").appendQueryParameter("type", String.valueOf(type)).build().toString();
    }

    private static String withParams(String url, Map<String, String> params) {
        // Null or empty params leave the URL untouched.
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    private String cachedUrl(int type) {
        // The limit of 1 returns at most one row, and cacheUrl keeps one row per type anyway.
        // Try-with-resources closes the cursor.
        try (Cursor cursor = dbManager.getDatabase().query(TABLE, new String[]{"url"}, "type = ?",
                new String[]{String.valueOf(type)}, null, null, null, "1")) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private void cacheUrl(int type, String url) {
        SQLiteDatabase db = dbManager.getDatabase();
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("url", url);
        // The delete and the insert commit together. Without setTransactionSuccessful,
        // endTransaction rolls both back and the old row stays.
        db.beginTransaction();
        try {
            // Deleting first keeps a single row per type, so cachedUrl has only one answer to
            // find.
            db.delete(TABLE, "type = ?", new String[]{String.valueOf(type)});
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Asks the server for a page URL; null when it has none or cannot be reached.
     */
    private static String fetchUrl(String request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status other than 200 counts as no URL.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.w(TAG, request + " answered " + connection.getResponseCode());
                return null;
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                // The server's answer is the first line of the body. Later lines are ignored, and
                // a blank line means no URL.
                String url = reader.readLine();
                return url == null || url.trim().isEmpty() ? null : url.trim();
            }
        } catch (IOException e) {
            // Network errors and timeouts are logged and turned into null, never thrown on the
            // worker thread.
            LogUtil.w(TAG, request + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                // disconnect runs on every path, including the early return for a bad status.
                connection.disconnect();
            }
        }
    }
}
