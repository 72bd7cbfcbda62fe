/*
 * Clears application cache files through the package manager binder service, using either
 * per-package limits or a total cache limit. Callers first set the limits and the whitelist, which
 * are static fields shared by every instance. freeStorageByClearCache then posts work to the main
 * thread. That work lists the installed apps and requests size stats for each one through a single
 * shared observer. In whitelist mode, each reply can delete that app's cache. Otherwise the sizes
 * are summed, and after the last reply the service is asked to free storage if the sum exceeds the
 * total limit.
 */
package com.brirevan.ultraframework.q;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Slog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StorageClearManager {

    private static final String TAG = "StorageClearManager";

    /**
     * 2048 * 1024 * 1024 = 2,147,483,648 bytes (2 GiB) of free space is requested. The L suffix
     * keeps the product in long arithmetic, because in int it would overflow at exactly 2^31.
     */
    private static final long FREE_SPACE_TARGET = 2048L * 1024 * 1024;

    /**
     * Total cache threshold in bytes for the summing mode. A value of 0 or below disables freeing,
     * because the check requires it to be greater than 0.
     */
    private static long defaultCacheLimit = 0;

    /**
     * Default per-app threshold for whitelisted apps that have no entry of their own. When it is 0
     * or below, those apps are never cleared.
     */
    private static long appCacheLimit = 0;

    /**
     * Per-package thresholds that take precedence over appCacheLimit for whitelisted packages. A
     * later put for the same package replaces the earlier value.
     */
    private static HashMap<String, Long> packageCacheLimits = new HashMap<>();

    /**
     * In whitelist mode, only the packages listed here are spared from unconditional clearing and
     * are judged against limits instead.
     */
    private static List<String> whiteList = new ArrayList<>();

    private Context context;
    private IPackageManager packageService;

    private int appUid;

    /**
     * Posted Runnables run on the main looper's thread. handleMessage does nothing, so only posted
     * work has any effect.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    private static final int DEFAULT_FLAGS = 2;

    private static StorageClearManager instance = null;

    /**
     * Double-checked lazy creation. The first caller's Context is kept, and Context arguments from
     * later calls are ignored.
     */
    public static StorageClearManager getInstance(Context context) {
        if (null == instance) {
            synchronized (StorageClearManager.class) {
                if (null == instance) {
                    instance = new StorageClearManager(context);
                }
            }
        }

        return instance;
    }

    StorageClearManager(Context context) {
        this.context = context;
        // Binds directly to the "package" system service binder. That binder supplies the size
        // query, the cache deletion and the freeStorageAndNotify calls used below.
        packageService = IPackageManager.Stub.asInterface(ServiceManager
                .getService("package"));
        appUid = this.context.getApplicationInfo().uid;
    }

    /**
     * Only stores the values, in bytes; they take effect on the next freeStorageByClearCache run.
     */
    public void setClearCacheSize(final long totalSizeLimit, final long perAppSizeLimit) {
        Slog.d(TAG, "setClearCacheSize totalSize=" + totalSizeLimit + ", appSize=" + perAppSizeLimit);
        defaultCacheLimit = totalSizeLimit;
        appCacheLimit = perAppSizeLimit;
    }

    public void setClearCacheWhiteList(List<String> list) {
        Slog.d(TAG, "setClearCacheWhiteList... ");
        whiteList = list;
    }

    /**
     * Returns at once, and the work runs later on the main thread. true selects per-app whitelist
     * clearing, and false selects total-limit freeing.
     */
    public void freeStorageByClearCache(boolean appWhiteListOn) {
        Slog.d(TAG, "freeStorageByClearCache isWhiteListOn=" + appWhiteListOn);
        freeStorage(appWhiteListOn);
    }

    public void setAppClearCacheSize(String packageName, long cacheSizeLimit) {
        Slog.d(TAG, "setAppClearCacheSize packageName=" + packageName + ", size=" + cacheSizeLimit);
        packageCacheLimits.put(packageName, cacheSizeLimit);
    }

    private void freeStorage(final boolean whiteListOn) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    // Includes disabled packages and packages uninstalled with their data kept, so
                    // their caches are counted too.
                    List<ApplicationInfo> appInfoList = packageManager.getInstalledApplications(
                            PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);
                    // One observer serves every request. Its countdown starts at the number of
                    // apps so that the last reply can be recognized.
                    PackageStatsObserver observer =
                            new PackageStatsObserver(appInfoList.size(), whiteListOn);
                    for (ApplicationInfo appInfo : appInfoList) {
                        // The call is asynchronous, with 0 passed as the user handle. Each result
                        // arrives later through the observer.
                        packageService.getPackageSizeInfo(appInfo.packageName, 0, observer);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Completion callback for both deletion and free-storage requests; it only logs the package
     * name and the result.
     */
    class ClearCacheObserver extends IPackageDataObserver.Stub {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
            Slog.d(TAG, " Clear succeeded:" + succeeded +
                        ", packageName:" + packageName + " Forcing memory check");
        }
    }

    private class PackageStatsObserver extends IPackageStatsObserver.Stub {

        /**
         * Replies still awaited in total-limit mode; reaching 0 triggers the final check.
         */
        private int pendingCount;
        private long totalCacheSize;
        /**
         * true means per-app clearing (whitelist mode), and false means summing toward the total
         * limit.
         */
        private boolean clearOnly;

        PackageStatsObserver(int pendingCount, boolean clearIfExceedSingleLimit) {
            this.pendingCount = pendingCount;
            this.clearOnly = clearIfExceedSingleLimit;
        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            if (clearOnly) {
                if (succeeded) {
                    try {
                        long cacheSize = pStats.cacheSize;
                        String packageName = pStats.packageName;

                        // Emulated external storage shares internal space, so its cache is added
                        // to the measured size.
                        if (Environment.isExternalStorageEmulated()) {
                            cacheSize += pStats.externalCacheSize;
                        }

                        Slog.d(TAG, "packageStats.packageName =" + packageName
                                + ", cacheSize=" + cacheSize);

                        // Example: a whitelisted package with its own 50 MB limit is cleared at 80
                        // MB of cache and kept at 30 MB. A whitelisted package with no entry is
                        // cleared only when appCacheLimit is above 0 and the cache exceeds it.
                        if (whiteList.contains(packageName)) {
                            if (packageCacheLimits.containsKey(packageName)) {
                                long limit = packageCacheLimits.get(packageName);
                                if (cacheSize > limit) {
                                    packageService.deleteApplicationCacheFiles(packageName,
                                            new ClearCacheObserver());
                                }
                            } else if (appCacheLimit > 0) {
                                if (cacheSize > appCacheLimit) {
                                    packageService.deleteApplicationCacheFiles(packageName,
                                            new ClearCacheObserver());
                                }
                            }
                        } else {
                            // A package that is not whitelisted has its cache deleted whatever its
                            // size.
                            packageService.deleteApplicationCacheFiles(pStats.packageName,
                                    new ClearCacheObserver());
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                if (succeeded) {
                    // A failed reply adds nothing but is still counted down below, so the final
                    // check is still reached.
                    totalCacheSize += pStats.cacheSize;

                    if (Environment.isExternalStorageEmulated()) {
                        totalCacheSize += pStats.externalCacheSize;
                    }
                }

                pendingCount--;

                // Example: three apps reporting 100, 200 and 300 MB sum to 600 MB. With
                // defaultCacheLimit at 500 MB, the service is asked to free space; at 0, nothing
                // happens.
                if (0 == pendingCount) {
                    Slog.d(TAG, "appCacheSizeTotal=" + totalCacheSize
                            + ", defaultAppCacheTotal=" + defaultCacheLimit);
                    // release cache dir files of all apps only when whole cache size exceeds limit
                    if (defaultCacheLimit > 0 && totalCacheSize > defaultCacheLimit) {
                        try {
                            // API 22 and below use the signature without a volume UUID. Newer
                            // versions pass a null UUID first, and from API 26 storage flags too.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                packageService.freeStorageAndNotify(FREE_SPACE_TARGET,
                                        new ClearCacheObserver());
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                                packageService.freeStorageAndNotify(null, FREE_SPACE_TARGET,
                                        new ClearCacheObserver());
                            } else {
                                packageService.freeStorageAndNotify(null, FREE_SPACE_TARGET, 0,
                                        new ClearCacheObserver());
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
