/*
 * Stand-in for the system's activity manager service ("activity"), which Robolectric does not
 * serve: it keeps the global configuration (read with getConfiguration, saved with
 * updatePersistentConfiguration) and the activity controller the caller sets, and asks that
 * controller, as the system does, when an activity is about to start (activityStarting).
 */
package com.android.server.am;

import android.app.IActivityController;
import android.app.IActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Locale;

public class ActivityManagerStandIn extends IActivityManager.Default {

    private final Binder binder = new Binder();
    private final Configuration configuration = new Configuration();
    private IActivityController controller;

    public ActivityManagerStandIn() {
        binder.attachInterface(this, "android.app.IActivityManager");
        configuration.setToDefaults();
        configuration.setLocale(Locale.getDefault());
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public synchronized Configuration getConfiguration() {
        return new Configuration(configuration);
    }

    @Override
    public synchronized void updatePersistentConfiguration(Configuration values) {
        configuration.updateFrom(values);
        configuration.userSetLocale = values.userSetLocale;
    }

    @Override
    public synchronized void setActivityController(IActivityController watcher, boolean imAMonkey) {
        controller = watcher;
    }

    /** Asks the controller, if one is set, whether the activity may start; true without one. */
    public boolean activityStarting(Intent intent, String pkg) throws RemoteException {
        IActivityController current;
        synchronized (this) {
            current = controller;
        }
        return current == null || current.activityStarting(intent, pkg);
    }
}
