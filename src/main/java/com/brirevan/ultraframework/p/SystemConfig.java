/*
 * Looks up a boolean resource by name in the platform's "android" package. It returns the caller's
 * fallback when no such resource exists, which getIdentifier reports as 0.
 */
package com.brirevan.ultraframework.p;

import android.content.Context;
import android.content.res.Resources;

public class SystemConfig {

    public final static String AUDIO_SETALL_CONFIG = "config_audio_setall";

    public static boolean getBooleanConfig(Context context, String config, boolean fallback) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(config, "bool", "android");
        if (resId <= 0) {
            return fallback;
        } else {
            return res.getBoolean(resId);
        }
    }

    private SystemConfig() {}

}
