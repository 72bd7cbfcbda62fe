/*
 * Makes ActivityManagerNative.getDefault look up the "activity" binder in ServiceManager, so a
 * service registered under that name answers activity-manager calls.
 */
package com.brirevan.ultraframework;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * ActivityManagerNative.getDefault() as the device answers it: the "activity" service found by
 * name (Robolectric's own answers a proxy that returns null to every call).
 */
@Implements(value = ActivityManagerNative.class, isInAndroidSdk = false)
public class ActivityManagerNativeShadow {

    @Implementation
    protected static IActivityManager getDefault() {
        IActivityManager service = IActivityManager.Stub.asInterface(ServiceManager.getService("activity"));
        // When nothing is registered, callers get a proxy that returns null for every call rather
        // than a null manager.
        return service != null ? service : ReflectionHelpers.createNullProxy(IActivityManager.class);
    }
}
