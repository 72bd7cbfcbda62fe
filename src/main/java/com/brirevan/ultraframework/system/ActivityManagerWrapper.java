/*
 * Groups ActivityManager calls: force stop, clearing user data, installing an activity controller
 * and managing a self-start list. The self-start methods try the platform methods first and, on
 * any Throwable, such as on a build without them, fall back to SelfStartPrefs, so the fallback
 * setters always report true.
 */
package com.brirevan.ultraframework.system;

import android.app.ActivityManager;
import android.app.ActivityManagerNative;
import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

import com.brirevan.ultraframework.device.SelfStartPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityManagerWrapper {
    private static ActivityManagerWrapper instance;
    private final ActivityManager activityManager;

    /**
     * Returns null while the activity service is unavailable; nothing is cached then, so a later
     * call tries again.
     */
    public synchronized static ActivityManagerWrapper getInstance(Context context) {
        if (instance == null) {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                instance = new ActivityManagerWrapper(activityManager);
            }
        }
        return instance;
    }

    public ActivityManagerWrapper(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public void forceStopPackage(String pkg) {
        activityManager.forceStopPackage(pkg);
    }

    public void clearUserData(String pkg, final PackageDataObserver observer) {
        // Only the observer's internal stub goes to the platform; a null observer throws
        // NullPointerException here before any call is made.
        activityManager.clearApplicationUserData(pkg, observer.observerStub);
    }

    public void setActivityController(ActivityControllerBridge bridge) throws RemoteException {
        ActivityManagerNative.getDefault().setActivityController(bridge.controller, false);
    }


    public boolean setSelfStartEnabled(String pkg, boolean enabled, Context context) throws RemoteException {
        try {
            return activityManager.setSelfstartPackage(pkg, enabled);
        } catch (Throwable e) {
            SelfStartPrefs prefs = SelfStartPrefs.getInstance(context);
            Map<String,Boolean> map = new HashMap<>();
            map.put(pkg,enabled);
            prefs.setEnabled(map);
            return true;
        }
    }

    public boolean isWhitelisted(String pkg, Context context) {
        try {
            return activityManager.isPackageWhiteList(pkg);
        } catch (Throwable e) {
            return SelfStartPrefs.getInstance(context).getEnabled().contains(pkg);
        }
    }

    public boolean setSelfStartList(List<String> list, Context context) {
        try {
            return activityManager.setSelfstartPackageList(list);
        } catch (Throwable e) {
            // A null or empty list reports success without touching the prefs.
            if (list == null || list.size() == 0) {
                return true;
            }
            // Each package maps to true and duplicates collapse to one key; for example [a, b, a]
            // becomes {a=true, b=true}.
            Map<String,Boolean> map = new HashMap<>();
            for (String pkg : list) {
                map.put(pkg,true);
            }
            SelfStartPrefs.getInstance(context).setEnabled(map);
            return true;
        }
    }


    public abstract static class PackageDataObserver {
        /**
         * Each observer owns one stub whose onRemoveCompleted forwards the package name and result
         * to onOperationComplete.
         */
        private final IPackageDataObserver observerStub = new IPackageDataObserver.Stub() {
            @Override
            public void onRemoveCompleted(String packageName, boolean succeeded) {
                onOperationComplete(packageName, succeeded);
            }
        };

        public abstract void onOperationComplete(String pkg, boolean succeeded);
    }

}
