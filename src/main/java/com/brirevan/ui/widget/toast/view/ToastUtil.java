/*
 * Shows short or long toasts through one shared slot, cancelling the previous toast so the new one
 * appears at once instead of queuing.
 */
package com.brirevan.ui.widget.toast.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts that cover the one still showing: the previous toast is cancelled first.
 */
public final class ToastUtil {
    private static Toast current;

    private ToastUtil() {
    }

    public static void showShortCover(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongCover(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        if (current != null) {
            current.cancel();
        }
        // The application context keeps the static toast from holding on to an activity.
        current = Toast.makeText(context.getApplicationContext(), text, duration);
        current.show();
    }
}
