/*
 * Adapts the platform IActivityController binder interface to an abstract class: a subclass
 * implements the on* methods, and the stub held in controller forwards each incoming call to the
 * matching method with the same arguments, returning its result unchanged. The field is
 * package-private so ActivityManagerWrapper.setActivityController can hand it to the activity
 * manager; one stub exists per bridge instance.
 */
package com.brirevan.ultraframework.system;

import android.app.IActivityController;
import android.content.Intent;

public abstract class ActivityControllerBridge {
    /**
     * Calls arrive through binder from outside this process, so subclass implementations run on
     * binder threads rather than the main thread.
     */
    final IActivityController controller = new IActivityController.Stub() {
        @Override
        public boolean activityStarting(Intent intent, String pkg) {
            return onActivityStarting(intent, pkg);
        }

        @Override
        public boolean activityResuming(String pkg) {
            return onActivityResuming(pkg);
        }

        @Override
        public boolean appCrashed(String processName, int pid, String shortMsg, String longMsg,
                                  long timeMillis, String stackTrace) {
            return onAppCrashed(processName, pid, shortMsg, longMsg, timeMillis, stackTrace);
        }

        @Override
        public int appEarlyNotResponding(String processName, int pid, String annotation) {
            return onAppEarlyNotResponding(processName, pid, annotation);
        }

        @Override
        public int appNotResponding(String processName, int pid, String processStats) {
            return onAppNotResponding(processName, pid, processStats);
        }

        @Override
        public int systemNotResponding(String msg) {
            return onSystemNotResponding(msg);
        }
    };

    public abstract boolean onActivityStarting(Intent intent, String pkg);

    public abstract boolean onActivityResuming(String pkg);

    public abstract boolean onAppCrashed(String processName, int pid, String shortMsg,
                                         String longMsg, long timeMillis, String stackTrace);

    public abstract int onAppEarlyNotResponding(String processName, int pid, String annotation);

    public abstract int onAppNotResponding(String processName, int pid, String processStats);

    public abstract int onSystemNotResponding(String msg);
}
