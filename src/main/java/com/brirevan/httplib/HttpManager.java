/*
 * Lazily created singleton whose only state is a boolean written through setHaveConfirmPermission;
 * the Context passed to getInstance is not kept.
 */
package com.brirevan.httplib;

import android.content.Context;

/**
 * Holds the state of the http library; records whether the user confirmed the permission notice.
 */
public class HttpManager {

    private static volatile HttpManager instance;

    private volatile boolean haveConfirmPermission;

    private HttpManager() {
    }

    public static HttpManager getInstance(Context context) {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void setHaveConfirmPermission(boolean haveConfirmPermission) {
        this.haveConfirmPermission = haveConfirmPermission;
    }
}
