/*
 * Asks the system for a factory reset by broadcasting a reset intent whose reason names the
 * calling package. It returns silently on a null context.
 */
package com.brirevan.ultraframework.device;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * recovery操作帮助类
 */
public class RecoveryHelper {

    /**
     * 恢复出厂设置
     *
     * @param reason  原因的描述
     */
    public static void factoryReset(Context context, String reason) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent();
        // From O_MR1 (API 27) on, the FACTORY_RESET action is sent to the "android" package.
        // Earlier versions broadcast MASTER_CLEAR with no target package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            intent.setAction("android.intent.action.FACTORY_RESET");
            intent.setPackage("android");
        } else {
            intent.setAction("android.intent.action.MASTER_CLEAR");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String packageName = context.getPackageName();
        String reasonWitPackage;
        // For example, package "a.b" with reason "x" gives "a.b  call for x" (two spaces). With no
        // package name it gives "app call for x". A null reason is concatenated as "null".
        if (TextUtils.isEmpty(packageName)) {
            reasonWitPackage = "app call for " + reason;
        } else {
            reasonWitPackage = packageName + "  call for " + reason;
        }
        intent.putExtra(Intent.EXTRA_REASON, reasonWitPackage);
        Log.w("RecoverySystemEx", "重启系统：" + reasonWitPackage);
        context.sendBroadcast(intent);
    }
}
