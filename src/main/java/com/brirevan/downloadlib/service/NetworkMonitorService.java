/*
 * Keeps a receiver for connectivity broadcasts registered for as long as the service lives, from
 * onCreate to onDestroy. Each broadcast is classified through NetworkUtil.getNetworkType, and the
 * resulting code (2 for WIFI, 1 for mobile, 0 for none, or -1) is pushed to
 * DownloadRequestQueue.onNetworkChanged. Nothing binds to the service; it only runs the receiver.
 */
package com.brirevan.downloadlib.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.brirevan.downloadlib.request.DownloadRequestQueue;
import com.brirevan.downloadlib.util.Constants;
import com.brirevan.downloadlib.util.NetworkUtil;
import com.brirevan.log.LogUtil;

public class NetworkMonitorService extends Service {

    private static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";

    private IntentFilter intentFilter;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 2：WIFI，1：移动网络，0：无网，-1：未知
            int networkType = -1;
            // getNetworkType is queried afresh in each branch, so -1 is passed on only when none
            // of the successive lookups returns 2, 1 or 0 at the moment it is checked.
            if (NetworkUtil.getNetworkType(context) == 2) {
                LogUtil.d(Constants.DB_TAG, "monitor networkType = wifi");
                networkType = 2;
            } else if (NetworkUtil.getNetworkType(context) == 1) {
                LogUtil.d(Constants.DB_TAG, "monitor networkType =（2G、3G、4G）");
                networkType = 1;
            } else if (NetworkUtil.getNetworkType(context) == 0) {
                LogUtil.d(Constants.DB_TAG, "monitor networkType =  no network");
                networkType = 0;
            }
            DownloadRequestQueue.getInstance().onNetworkChanged(networkType);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONNECTIVITY_CHANGE);
        // Registered here and unregistered in onDestroy, so each service instance keeps the
        // register and unregister calls in step.
        registerReceiver(networkReceiver, intentFilter);
        LogUtil.d(Constants.DB_TAG, "monitor networkType start");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        LogUtil.d(Constants.DB_TAG, "monitor networkType stop");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and re-registers the receiver.
        return START_STICKY;
    }
}
