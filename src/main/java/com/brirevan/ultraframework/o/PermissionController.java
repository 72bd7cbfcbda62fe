/*
 * Wraps a PackageManager to grant and revoke runtime permissions for the owner user, and forwards
 * permission-change events to a callback the caller supplies. Adding a listener wraps the callback
 * in a private relay, stores that relay in a field and registers it. Removal unregisters the
 * stored relay and clears the field, so add must come before remove, and a second add replaces the
 * stored relay without unregistering the first. Static helpers read and write a persisted
 * system-property switch and test a PermissionInfo's base protection level.
 */
package com.brirevan.ultraframework.o;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.SystemProperties;
import android.os.UserHandle;

public class PermissionController {

    private PackageManager packageManager;
    /**
     * The relay currently registered with the package manager. It is null before the first add and
     * after removal.
     */
    private PermissionChangeRelay listener;

    public PermissionController(PackageManager pm) {
        this.packageManager = pm;
    }

    public void grantPermission(String packageName, String permission) {
        packageManager.grantRuntimePermission(packageName, permission, UserHandle.OWNER);
    }

    public void revokePermission(String packageName, String permission) {
        packageManager.revokeRuntimePermission(packageName, permission, UserHandle.OWNER);
    }

    public void addPermissionChangeListener(PermissionChangeCallback callback) {
        listener = new PermissionChangeRelay(callback);
        packageManager.addOnPermissionsChangeListener(listener);
    }

    public void removePermissionsChangeListener() {
        packageManager.removeOnPermissionsChangeListener(listener);
        listener = null;
    }

    private static class PermissionChangeRelay implements PackageManager.OnPermissionsChangedListener {

        private PermissionChangeCallback callback;

        PermissionChangeRelay(PermissionChangeCallback callback) {
            this.callback = callback;
        }

        public void onPermissionsChanged(int uid) {
            callback.onPermissionChanged(uid);
        }
    }

    public interface PermissionChangeCallback {

        void onPermissionChanged(int uid);
    }

    private static final String PERMS_CTRL_PROPERTY = "persist.sys.local.perms.ctrl";

    public static boolean isPermissionControlEnabled() {
        // An unset property reads as true, so control counts as enabled until it is explicitly set
        // to false.
        return SystemProperties.getBoolean(PERMS_CTRL_PROPERTY, true);
    }

    public static void setPermissionControlEnabled(boolean enable) {
        SystemProperties.set(PERMS_CTRL_PROPERTY, String.valueOf(enable));
    }

    public static boolean isDangerousPermission(PermissionInfo permissionInfo) {
        // Masking with PROTECTION_MASK_BASE drops the flag bits, so a dangerous permission that
        // also carries flags still matches. A null info gives false.
        return permissionInfo != null
                && (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
    }
}
