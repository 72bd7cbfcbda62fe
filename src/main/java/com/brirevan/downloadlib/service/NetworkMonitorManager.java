/*
 * Starts and stops NetworkMonitorService through static fields shared by both calls: start keeps
 * the context and the intent it used, and stop reuses them, so stop must only follow a start.
 */
package com.brirevan.downloadlib.service;

import android.content.Context;
import android.content.Intent;

/**
 * NetworkMonitorManager.
 */
public class NetworkMonitorManager {

    private static Context appContext;

    private static Intent serviceIntent;

    /** start monitorService. */
    public static void start(Context context) {
        appContext = context;
        serviceIntent = new Intent(context, NetworkMonitorService.class);
        context.startService(serviceIntent);
    }

    /** stop monitorService. */
    public static void stop() {
        appContext.stopService(serviceIntent);
    }
}
