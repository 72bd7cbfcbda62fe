/*
 * Static, non-instantiable helpers over SystemProperties. They read typed values with a
 * caller-supplied default and write every value in its string form.
 */
package com.brirevan.ultraframework.device;

import android.os.SystemProperties;

public class SystemPropertyUtil {
    public static final String bindStatusProp = "persist.sys.bindstatus";

    public static String getString(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static void setString(String key, String val) {
        SystemProperties.set(key, val);
    }

    /**
     * Returns def when the key is unset or its text does not parse as an int.
     */
    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static void setInt(String key, int val) {
        // Writes 42 as "42", which getInt reads back. setLong and setBoolean follow the same
        // pattern, and "true" and "false" are what getBoolean accepts.
        SystemProperties.set(key, String.valueOf(val));
    }

    public static long getLong(String key, long def) {
        return SystemProperties.getLong(key, def);
    }

    public static void setLong(String key, long val) {
        SystemProperties.set(key, String.valueOf(val));
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }

    public static void setBoolean(String key, boolean val) {
        SystemProperties.set(key, String.valueOf(val));
    }

    private SystemPropertyUtil() {
    }
}
