/*
 * Stand-in for the system's package manager service under its binder name ("package"), which
 * Robolectric does not serve by name. It answers from the caller's PackageManager (Robolectric's
 * installed packages) and works on each package's cache directory: the size query measures it,
 * deleting the cache files empties it. The caller's own package uses its own cache directory,
 * other packages "cache" under their data directory.
 */
package com.android.server.pm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageManager;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;

public class PackageManagerStandIn extends IPackageManager.Default {

    private final Binder binder = new Binder();
    private final Context context;

    public PackageManagerStandIn(Context context) {
        this.context = context;
        binder.attachInterface(this, "android.content.pm.IPackageManager");
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public ApplicationInfo getApplicationInfo(String packageName, long flags, int userId) {
        try {
            // userId is ignored: the answer always comes from the caller's own PackageManager,
            // unlike the system service, which looks the package up for the given user.
            return context.getPackageManager().getApplicationInfo(packageName, (int) flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The package's cache directory, or null when the package is not installed. */
    public File cacheDir(String packageName) {
        if (packageName.equals(context.getPackageName())) {
            return context.getCacheDir();
        }
        ApplicationInfo info = getApplicationInfo(packageName, 0, 0);
        return info == null || info.dataDir == null ? null : new File(info.dataDir, "cache");
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    @Override
    public void getPackageSizeInfo(String packageName, int userHandle, IPackageStatsObserver observer)
            throws RemoteException {
        // userHandle only labels the returned stats; the directory is found the same way whatever
        // handle is passed.
        File cache = cacheDir(packageName);
        PackageStats stats = new PackageStats(packageName, userHandle);
        if (cache != null) {
            stats.cacheSize = size(cache);
            stats.dataSize = size(cache.getParentFile());
        }
        observer.onGetStatsCompleted(stats, cache != null);
    }

    @Override
    public void deleteApplicationCacheFiles(String packageName, IPackageDataObserver observer)
            throws RemoteException {
        // No permission is checked here, unlike the system service, which refuses callers that
        // lack the cache-deletion permission.
        File cache = cacheDir(packageName);
        if (cache != null) {
            deleteContents(cache);
        }
        if (observer != null) {
            observer.onRemoveCompleted(packageName, cache != null);
        }
    }
}
