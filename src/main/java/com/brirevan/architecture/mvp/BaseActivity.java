package com.brirevan.architecture.mvp;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.brirevan.architecture.mvp.core.MvpPresenter;
import com.brirevan.architecture.mvp.core.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the screen is its presenter's view, and it asks for runtime
 * permissions, answering granted or partly denied.
 */
public abstract class BaseActivity extends Activity implements MvpView {
    private static final int PERMISSION_REQUEST_CODE = 0x5001;

    private PermissionCallback permissionCallback;

    public abstract MvpPresenter createPresenter();

    public abstract MvpPresenter getPresenter();

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Answers at once when every permission is already held; otherwise asks the system and
     * answers from onRequestPermissionsResult.
     */
    public void requestPermission(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        permissionCallback = callback;
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback callback = permissionCallback;
        if (requestCode != PERMISSION_REQUEST_CODE || callback == null) {
            return;
        }
        permissionCallback = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onPartPermissionDenied(granted, denied);
        }
    }
}
