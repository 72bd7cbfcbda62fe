/*
 * Stand-in for the watch system's account service, which this machine lacks. It answers from
 * Java system properties a run can set, else from the caller's default (null where none is given):
 * watch.account.watchId, watch.account.localIconPath and watch.module.switch.<id> ("true"/"false").
 */
package com.brirevan.system.account;

import android.content.Context;

public class WatchAccountBase {

    public static String getAccountWatchId(Context context) {
        return System.getProperty("watch.account.watchId");
    }

    public static String getLocalIconPath(Context context) {
        return System.getProperty("watch.account.localIconPath");
    }

    public static boolean queryModuleSwitchByBoolean(Context context, int moduleId, boolean defaultValue) {
        String value = System.getProperty("watch.module.switch." + moduleId);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
