/*
 * Stand-in for the watch system's device record, which this machine lacks. The bind number
 * comes from the Java system property watch.device.bindNumber a run can set, else null.
 */
package com.brirevan.system.account;

import android.content.Context;

public class WatchDevice {

    public WatchDevice(Context context) {
    }

    public String getBindNumber() {
        return System.getProperty("watch.device.bindNumber");
    }
}
