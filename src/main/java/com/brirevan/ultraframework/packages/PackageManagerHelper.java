/*
 * Keeps one process-wide wrapper around a context's PackageManager and forwards package delete,
 * install, size query, cache deletion and user-data clearing to it. Each operation takes an
 * abstract callback class whose private binder observer receives the system's result and passes it
 * to the callback's abstract method, so callers subclass the callback instead of implementing the
 * observer interfaces.
 */
package com.brirevan.ultraframework.packages;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;

public class PackageManagerHelper {

    private static PackageManagerHelper instance;

    private final PackageManager packageManager;

    /**
     * Synchronized so only one instance is built; the first context passed wins, and a null
     * PackageManager leaves instance null so a later call retries.
     */
    public static synchronized PackageManagerHelper getInstance(Context context) {
        if (instance == null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                instance = new PackageManagerHelper(pm);
            }
        }
        return instance;
    }

    private PackageManagerHelper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public void deletePackage(String packageName, PackageDeleteCallback callback, int flags) {
        // The callback must not be null, since its observer field is read directly here and in the
        // other forwarding methods.
        packageManager.deletePackage(packageName, callback.observer, flags);
    }

    public void installPackage(Uri packageUri, PackageInstallCallback callback, int flags, String installerPackageName) {
        packageManager.installPackage(packageUri, callback.observer, flags, installerPackageName);
    }

    public void getPackageSizeInfo(String packageName, PackageStatsCallback callback) {
        packageManager.getPackageSizeInfo(packageName, callback.observer);
    }

    public void deleteApplicationCacheFiles(String packageName, PackageDataCallback callback) {
        packageManager.deleteApplicationCacheFiles(packageName, callback.observer);
    }

    public void clearApplicationUserData(String packageName, PackageDataCallback callback) {
        packageManager.clearApplicationUserData(packageName, callback.observer);
    }

    public static abstract class PackageDeleteCallback {
        /**
         * Created once per callback object, so reusing one callback across calls sends every
         * result to the same method.
         */
        private final IPackageDeleteObserver observer = new IPackageDeleteObserver.Stub() {
            @Override
            public void packageDeleted(String packageName, int returnCode) {
                PackageDeleteCallback.this.onPackageDeleted(packageName, returnCode);
            }
        };

        public abstract void onPackageDeleted(String packageName, int returnCode);
    }

    public static abstract class PackageInstallCallback {
        private final IPackageInstallObserver observer = new IPackageInstallObserver.Stub() {
            @Override
            public void packageInstalled(String packageName, int returnCode) {
                PackageInstallCallback.this.onPackageInstalled(packageName, returnCode);
            }
        };

        public abstract void onPackageInstalled(String packageName, int returnCode);
    }

    public static abstract class PackageStatsCallback {
        private final IPackageStatsObserver observer = new IPackageStatsObserver.Stub() {
            @Override
            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                PackageStatsCallback.this.onStatsReceived(pStats, succeeded);
            }
        };

        public abstract void onStatsReceived(PackageStats pStats, boolean succeeded);
    }

    /**
     * Used by both cache deletion and user-data clearing, whose completion arrives through
     * onRemoveCompleted and is passed on as onDone.
     */
    public static abstract class PackageDataCallback {
        private final IPackageDataObserver observer = new IPackageDataObserver.Stub() {
            @Override
            public void onRemoveCompleted(String packageName, boolean succeeded) {
                PackageDataCallback.this.onDone(packageName, succeeded);
            }
        };

        public abstract void onDone(String packageName, boolean succeeded);
    }
}
