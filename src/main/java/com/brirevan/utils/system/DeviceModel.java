/*
 * Compares a given name with Build.MODEL, ignoring case; a null name never matches.
 */
package com.brirevan.utils.system;

import android.os.Build;

/**
 * Which watch model this is.
 */
public final class DeviceModel {
    private DeviceModel() {
    }

    public static boolean isModel(String model) {
        return model != null && model.equalsIgnoreCase(Build.MODEL);
    }
}
