/*
 * Wraps an IXTCLocationManager so that callers do not handle RemoteException. Each void method
 * packs its binder call into a Call and passes it with a name to forward, which runs it at once on
 * the caller's thread and uses that name in the warning when it fails. requestMcuPackage has its
 * own try because it must return a value and Call.run returns nothing. The wrapper keeps no state
 * besides the binder interface it was given.
 */
package com.brirevan.location;

import android.content.Context;
import android.os.RemoteException;

import com.brirevan.log.LogUtil;

/**
 * Client of the "xtc_location" service. Each call forwards to the binder; a RemoteException (the
 * service died) is logged and the call returns with no effect, requestMcuPackage then giving -1.
 */
public class XTCLocationManager {

    private static final String TAG = "XTCLocationManager";

    /**
     * Must be non-null: every method dereferences it, and the resulting NullPointerException is
     * not caught by forward.
     */
    private final IXTCLocationManager service;

    /**
     * The context is not used by these calls and may be null.
     */
    public XTCLocationManager(Context context, IXTCLocationManager service) {
        this.service = service;
    }

    /**
     * A void action that may throw RemoteException; unlike Runnable, it lets forward catch that
     * checked exception in one place.
     */
    private interface Call {
        void run() throws RemoteException;
    }

    /**
     * Only RemoteException is caught. Runtime exceptions that the binder rethrows from the
     * service, such as SecurityException or IllegalArgumentException, pass through to the caller
     * unchanged.
     */
    private void forward(String name, Call call) {
        try {
            call.run();
        } catch (RemoteException e) {
            LogUtil.w(TAG, name + " failed", e);
        }
    }

    /**
     * The callback is passed straight through, so a null one reaches the service as null.
     */
    public void register(final IXTCLocationCallback callback) {
        forward("register", new Call() {
            @Override
            public void run() throws RemoteException {
                service.registerCallback(callback);
            }
        });
    }

    public void unregister(final IXTCLocationCallback callback) {
        forward("unregister", new Call() {
            @Override
            public void run() throws RemoteException {
                service.unregisterCallback(callback);
            }
        });
    }

    public void sendEvent(final int event) {
        forward("sendEvent", new Call() {
            @Override
            public void run() throws RemoteException {
                service.sendEvent(event);
            }
        });
    }

    public void sendData(final int event, final String data) {
        forward("sendData", new Call() {
            @Override
            public void run() throws RemoteException {
                service.sendData(event, data);
            }
        });
    }

    public void requestLocation() {
        forward("requestLocation", new Call() {
            @Override
            public void run() throws RemoteException {
                service.requestLocation();
            }
        });
    }

    public void requestAccuracyLocation() {
        forward("requestAccuracyLocation", new Call() {
            @Override
            public void run() throws RemoteException {
                service.requestAccuracyLocation();
            }
        });
    }

    public void startRealtimeTracking(final int platformNo) {
        forward("startRealtimeTracking", new Call() {
            @Override
            public void run() throws RemoteException {
                service.startRealtimeTracking(platformNo);
            }
        });
    }

    public void setMcuStatus(final int state) {
        forward("setMcuStatus", new Call() {
            @Override
            public void run() throws RemoteException {
                service.setMcuStatus(state);
            }
        });
    }

    public void setGpsMode(final int mode, final long durTime) {
        forward("setGpsMode", new Call() {
            @Override
            public void run() throws RemoteException {
                service.setGpsMode(mode, durTime);
            }
        });
    }

    public void setMcuPackageCallbackMode(final int mode) {
        forward("setMcuPackageCallbackMode", new Call() {
            @Override
            public void run() throws RemoteException {
                service.setMcuPackageCallbackMode(mode);
            }
        });
    }

    public int requestMcuPackage() {
        try {
            // The service's value passes through unchanged, including a -1, so a -1 alone does not
            // show whether the call failed.
            return service.requestMcuPackage();
        } catch (RemoteException e) {
            LogUtil.w(TAG, "requestMcuPackage failed", e);
            return -1;
        }
    }

    /**
     * Longitude goes first, then latitude, the order the binder writes them.
     */
    public void setSchoolLocation(final float lon, final float lat) {
        forward("setSchoolLocation", new Call() {
            @Override
            public void run() throws RemoteException {
                service.setSchoolLocation(lon, lat);
            }
        });
    }

    public void shutdown() {
        forward("shutdown", new Call() {
            @Override
            public void run() throws RemoteException {
                service.shutdown();
            }
        });
    }
}
