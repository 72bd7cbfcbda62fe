/*
 * Gathers device helpers used around navigation: reading whether the GPS provider is on, switching
 * location mode, reading screen size, and checking runtime permissions. Location mode can be
 * switched by writing the secure setting directly or by asking another component through a
 * broadcast. Each method is static and stateless and acts only on the Context it is given. The
 * direct mode switch needs the caller to hold WRITE_SECURE_SETTINGS, while the broadcast path
 * leaves the change to whichever receiver handles its action.
 */
package com.brirevan.baidu.map.navi.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.brirevan.log.LogUtil;
import com.brirevan.system.account.WatchAccountBase;

public class PermissionUtil {

    private static String logTag = "SystemInfo";

    /**
     * These match Settings.Secure's LOCATION_MODE_OFF and LOCATION_MODE_HIGH_ACCURACY values, so
     * enabling always asks for high accuracy rather than a device-only or battery-saving mode.
     */
    private static final int LOCATION_MODE_OFF = 0;
    private static final int LOCATION_MODE_HIGH_ACCURACY = 3;

    private static final String ACTION_LOCATION_MODE_CHANGING = "com.android.settings.location.MODE_CHANGING";
    private static final String EXTRA_CURRENT_MODE = "CURRENT_MODE";
    private static final String EXTRA_NEW_MODE = "NEW_MODE";

    /**
     * 获取GPS是否开启
     */
    public static boolean isGpsEnabled(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 设置GPS Mode
     */
    public static void setGpsModeEnable(Context context, boolean enabled) {


        ContentResolver contentResolver = context.getContentResolver();
        int mode = enabled ? LOCATION_MODE_HIGH_ACCURACY : LOCATION_MODE_OFF;
        // A device with no stored LOCATION_MODE is reported as off in the current mode.
        int currentMode = Settings.Secure.getInt(contentResolver,
                Settings.Secure.LOCATION_MODE, LOCATION_MODE_OFF );

            LogUtil.d(logTag, "setGPSModeEnable :" + enabled);
            LogUtil.d(logTag, "mCurrentMode :" + currentMode);
            LogUtil.d(logTag, "mode :" + mode);


        // Receivers are told the old and new modes before the setting changes, and only receivers
        // holding WRITE_SECURE_SETTINGS get the broadcast.
        Intent intent = new Intent(ACTION_LOCATION_MODE_CHANGING);
        intent.putExtra(EXTRA_CURRENT_MODE, currentMode);
        intent.putExtra(EXTRA_NEW_MODE, mode);
        context.sendBroadcast(intent, Manifest.permission.WRITE_SECURE_SETTINGS);


        // Without WRITE_SECURE_SETTINGS this write throws SecurityException, and by then the
        // broadcast above has already gone out.
        Settings.Secure.putInt(contentResolver,
                Settings.Secure.LOCATION_MODE, mode);

    }

    /**
     * 通过广播请求开启或关闭GPS
     *
     * @param context Context
     */
    public static void sendGpsConfigBroadcast(Context context, boolean isOpen) {
        Intent intent = new Intent( "xtc.action.Config_Gps" );
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("requestCode", 1111);
        intent.putExtra("isOpen", isOpen);
        // 24 * 3600 * 1000L is 86,400,000 milliseconds, one day; the L keeps the product in long
        // arithmetic.
        intent.putExtra("remainTimeMillis", 24 * 3600 * 1000L);
        context.sendBroadcast(intent);

    }


    public static String getLocalIconPath(final Context context) {

        return WatchAccountBase.getLocalIconPath(context);
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {

        // The context is cast to Activity, so passing an Application or Service context throws
        // ClassCastException.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ( (Activity) context ).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取手机屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ( (Activity) context ).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    /**
     * 是否拒绝权限
     */
    public static boolean isPermissionDenied(Context context, String permission) {

        return (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED);
    }


    public static boolean hasAllPermissions(Context context, String[] permissions ){

        // allGranted stays true only while every permission is granted. An empty
        // array returns true and a null array throws NullPointerException.
        boolean allGranted = true;
        for (String permission : permissions) {
            // The loop stops at the first denied entry; for {granted, denied, granted} only the
            // first two are checked and false is returned.
            if (isPermissionDenied(context, permission)) {
                allGranted = false;
                break;
            }
        }

        if (!allGranted) {
            return false;
        }
        return true;
    }
}
