/*
 * Answers whether the device's active network is available or connected; both checks go through
 * one lookup of the connectivity service and answer false when there is no active network.
 */
package com.brirevan.baidu.map.navi.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks for the screens that need a connection before they go on.
 */
public class NaviNetworkUtil {

    /**
     * Whether an active network exists and is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * Whether the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated as no active network, so both public checks then return
        // false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
