package com.brirevan.downloadlib;

import android.content.Context;

import com.brirevan.downloadlib.data.DatabaseManager;
import com.brirevan.downloadlib.manager.DownloadManager;
import com.brirevan.downloadlib.request.DownloadRequestBuilder;
import com.brirevan.downloadlib.request.DownloadRequestQueue;
import com.brirevan.downloadlib.service.NetworkMonitorManager;
import com.brirevan.downloadlib.util.DownloadFileCleaner;

/**
 * Entry point: the first download sets up the table, the queue and the network monitor, and
 * clears temp downloads older than 30 days; {@link #release()} undoes it until the next download.
 */
public class DownloadLibrary {

    private static final int EXPIRED_DAYS = 30;

    private static boolean initialized;

    public static DownloadRequestBuilder download(Context context, String url, String dir, String name) {
        init(context.getApplicationContext());
        return new DownloadRequestBuilder(url, dir, name, 0);
    }

    private static synchronized void init(Context context) {
        if (!initialized) {
            DatabaseManager.init(context);
            DownloadRequestQueue.init();
            NetworkMonitorManager.start(context);
            DownloadFileCleaner.deleteExpiredDownloads(EXPIRED_DAYS);
            initialized = true;
        }
    }

    /** Stops the monitor and the pools; work already queued still runs. */
    public static synchronized void release() {
        if (initialized) {
            initialized = false;
            NetworkMonitorManager.stop();
            DownloadManager.getInstance().release();
        }
    }
}
