/*
 * Static pass-throughs to PendingIntent.isActivity and getIntent, gathered in one helper class
 * that cannot be instantiated.
 */
package com.brirevan.ultraframework.system;

import android.app.PendingIntent;
import android.content.Intent;

public class PendingIntentHelper {

    private PendingIntentHelper(){

    }

    public static boolean isActivityIntent(PendingIntent pendingIntent) {
        return pendingIntent.isActivity();
    }

    public static Intent getIntent(PendingIntent pendingIntent) {
        return pendingIntent.getIntent();
    }
}
