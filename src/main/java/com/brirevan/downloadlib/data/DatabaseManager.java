package com.brirevan.downloadlib.data;

import android.content.Context;
import android.os.Build;

import com.brirevan.downloadlib.http.HttpResponse;
import com.brirevan.downloadlib.util.Constants;

/**
 * Holds the library's context and defaults, and hands out the download table and HTTP
 * connections. Set up by {@link com.brirevan.downloadlib.DownloadLibrary}.
 */
public class DatabaseManager {

    private static volatile DatabaseManager instance;

    private final Context context;

    private final DownloadDao downloadDao;

    private DatabaseManager(Context context) {
        this.context = context;
        this.downloadDao = new DownloadDao(context);
    }

    /** Makes the instance for this application context, once. */
    public static synchronized void init(Context context) {
        if (instance == null || instance.context != context) {
            instance = new DatabaseManager(context);
        }
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public HttpResponse createHttpResponse() {
        return new HttpResponse();
    }

    public int getDefaultThreadCount() {
        return Constants.MIN_THREAD_COUNT;
    }

    public int getDefaultConnectionCount() {
        return 1;
    }

    public String getDefaultUserAgent() {
        return "downloadlib (Android " + Build.VERSION.RELEASE + ")";
    }
}
