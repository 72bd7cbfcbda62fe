/*
 * Sets a live wallpaper component and clears wallpapers by calling the IWallpaperManager binder
 * that WallpaperManager exposes; getInstance caches one helper for the process.
 */
package com.brirevan.ultraframework.system;

import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

public class WallpaperHelper {
    private static WallpaperHelper instance;

    private WallpaperManager wallpaperManager;

    public synchronized static WallpaperHelper getInstance(Context context) {
        if (instance == null) {
            WallpaperManager wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
            instance = new WallpaperHelper(wallpaperManager);
        }
        return instance;
    }

    public WallpaperHelper(WallpaperManager wallpaperManager) {
        this.wallpaperManager = wallpaperManager;
    }

    public void setWallpaperComponent(ComponentName name) throws RemoteException {
        wallpaperManager.getIWallpaperManager().setWallpaperComponent(name);
    }

    public void clearWallpapers(Context context) throws RemoteException {
        IWallpaperManager iWallpaperManager = wallpaperManager.getIWallpaperManager();
        // Only an SDK level equal to KITKAT takes the no-argument calls; every other level clears
        // by package and user, one flag at a time.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            iWallpaperManager.clearWallpaper();
            iWallpaperManager.clearLockScreenWallpaper();
        } else {
            // The lock screen wallpaper is cleared before the system one, both under the calling
            // app's package and for the context's user.
            iWallpaperManager.clearWallpaper(context.getPackageName(),WallpaperManager.FLAG_LOCK,context.getUserId());
            iWallpaperManager.clearWallpaper(context.getPackageName(),WallpaperManager.FLAG_SYSTEM,context.getUserId());
        }
    }
}
