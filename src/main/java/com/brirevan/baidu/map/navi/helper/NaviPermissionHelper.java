/*
 * Shows a one-time permission explanation overlay and remembers the user's confirmation. The
 * confirmation is stored in preferences under navi_permission and mirrored in the static
 * checkEnabled flag. Once it is found or set, isPermissionPending returns false without reading
 * preferences again for the rest of the process. showPermissionDialog calls onAllow at once when
 * nothing is pending; otherwise it waits for the overlay's allow or refuse.
 */
package com.brirevan.baidu.map.navi.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.brirevan.baidu.navimap.R;
import com.brirevan.httplib.HttpManager;
import com.brirevan.ui.widget.dialog.bean.noIcon.CtaPermissionBean;
import com.brirevan.ui.widget.permission.cta.CtaPermissionView;
import com.brirevan.ui.widget.permission.cta.interfaces.ICtaPermissionCallback;
import com.brirevan.ui.widget.util.CtaPermissionUtil;
import com.brirevan.utils.storage.PreferenceStorage;

public class NaviPermissionHelper {
    /**
     * True means confirmation has not yet been seen in this process, and no code here ever sets it
     * back to true.
     */
    private static boolean checkEnabled = true;

    private static final String PERMISSION_KEY = "navi_permission";

    /**
     * 判断权限说明用户是否已经点击确认
     */
    public static boolean isPermissionPending(Context context) {
        if (!checkEnabled) {
            return false;
        }
        if(PreferenceStorage.getInstance(context).getBoolean(PERMISSION_KEY, false)) {
            checkEnabled = false;
            return false;
        }
        return true;
    }

    /**
     * 标注用户已点击确认
     */
    public static void markPermissionConfirmed(Context context) {
        checkEnabled = false;
        PreferenceStorage.getInstance(context).putBoolean(PERMISSION_KEY, true);
        // Besides the stored flag, HttpManager is told about the confirmation directly.
        HttpManager.getInstance(context).setHaveConfirmPermission(true);
    }

    /**
     * 展示权限说明弹窗
     */
    public static void showPermissionDialog(Activity activity, PermissionCallback callback) {
        // A null activity is handled like an already confirmed state, so the caller still
        // continues through onAllow.
        if (activity == null || !isPermissionPending(activity)) {
            if (callback != null) {
                callback.onAllow();
            }
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // If the decor view is not a ViewGroup, nothing is shown and neither callback runs.
        if(decorView != null && decorView instanceof ViewGroup) {
            CtaPermissionView permissionView = new CtaPermissionView(activity);
            permissionView.initData(new CtaPermissionBean(CtaPermissionUtil.getAuthorityInfos(activity, activity.getPackageName()),
                    activity.getString(R.string.app_name)));
            permissionView.setCallBack(new ICtaPermissionCallback() {
                @Override
                public void allow() {
                    // The overlay is only hidden, not removed from the decor view.
                    permissionView.setVisibility(View.GONE);
                    markPermissionConfirmed(activity);
                    if (callback != null) {
                        callback.onAllow();
                    }
                }

                @Override
                public void refuse() {
                    // Refusing stores nothing and leaves the overlay visible, so
                    // isPermissionPending stays true and a later call shows a new overlay.
                    if (callback != null) {
                        callback.onRefuse();
                    }
                }
            });
            ((ViewGroup)decorView).addView(permissionView);
        }
    }

    /**
     * 用户状态回调
     */
    public interface PermissionCallback {
        void onAllow();
        void onRefuse();
    }
}
