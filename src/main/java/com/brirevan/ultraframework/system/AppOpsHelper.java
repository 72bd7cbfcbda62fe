/*
 * Sets and reads app-op modes for single packages and lists packages holding given permissions.
 * getInstance creates one shared helper with double-checked locking and keeps the application
 * context rather than the caller's, so passing an Activity does not keep it alive.
 */
package com.brirevan.ultraframework.system;

import android.app.ActivityManager;
import android.app.AppGlobals;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class AppOpsHelper {
    private final AppOpsManager appOpsManager;
    private Context context;
    private static AppOpsHelper instance;

    public static AppOpsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AppOpsHelper.class) {
                if (instance == null) {
                    AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                    instance = new AppOpsHelper(context.getApplicationContext(), appOpsManager);
                }
            }
        }
        return instance;
    }

    public AppOpsHelper(Context context, AppOpsManager appOpsManager) {
        this.context = context;
        this.appOpsManager = appOpsManager;
    }

    public void setOp23Mode(boolean whitelisted, int uid, String pkg) {
        // The boolean comes first here but last in setOp66Mode; in both, true maps to MODE_ALLOWED
        // and false to MODE_ERRORED.
        int mode = whitelisted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED;
        appOpsManager.setMode(AppOpsManager.OP_WRITE_SETTINGS, uid, pkg, mode);
    }

    public void setOp66Mode(int uid, String pkg, boolean whitelisted) {
        int mode = whitelisted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED;
        appOpsManager.setMode(AppOpsManager.OP_REQUEST_INSTALL_PACKAGES, uid, pkg, mode);
    }

    public boolean hasWriteSettings(int uid, String pkg) {
        try {
            // noteOpNoThrow records an access as well as reporting the mode, and only MODE_ALLOWED
            // counts as granted, so MODE_DEFAULT or MODE_IGNORED give false.
            int opMode = appOpsManager.noteOpNoThrow("android:write_settings",
                    uid, pkg);
            return opMode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static List<PackageInfo> getPackagesHolding(String... permissions) {
        // Starting with an empty list means a RemoteException yields an empty result rather than
        // null; the query uses flags 0 for the current foreground user.
        List<PackageInfo> list = new ArrayList<>();
        try {
            list = AppGlobals.getPackageManager().getPackagesHoldingPermissions(
                    permissions, 0, ActivityManager.getCurrentUser()).getList();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return list;
    }

}
