package com.brirevan.architecture.mvp;

import java.util.List;

/**
 * Answer of BaseActivity.requestPermission: every permission granted, or some of them denied.
 */
public interface PermissionCallback {
    void onGranted();

    void onPartPermissionDenied(List<String> hasPermissions, List<String> unPermissions);
}
