/*
 * Grants, revokes and checks notification policy access for a package through NotificationManager,
 * fetching the manager from the given context on every call.
 */
package com.brirevan.ultraframework.system;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationPolicyHelper {
    public static void setPolicyAccessGranted(Context context, String pkg, boolean granted) {
        context.getSystemService(NotificationManager.class)
                .setNotificationPolicyAccessGranted(pkg, granted);
    }

    public static boolean isPolicyAccessGranted(Context context, String pkg) {
        return context.getSystemService(NotificationManager.class)
                .isNotificationPolicyAccessGrantedForPackage(pkg);
    }
}
