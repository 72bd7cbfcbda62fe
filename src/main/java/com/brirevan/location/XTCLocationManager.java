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

    private final IXTCLocationManager service;

    /**
     * The context is not used by these calls and may be null.
     */
    public XTCLocationManager(Context context, IXTCLocationManager service) {
        this.service = service;
    }

    private interface Call {
        void run() throws RemoteException;
    }

    private void forward(String name, Call call) {
        try {
            call.run();
        } catch (RemoteException e) {
            LogUtil.w(TAG, name + " failed", e);
        }
    }

    public void register(IXTCLocationCallback callback) {
        forward("register", () -> service.registerCallback(callback));
    }

    public void unregister(IXTCLocationCallback callback) {
        forward("unregister", () -> service.unregisterCallback(callback));
    }

    public void sendEvent(int event) {
        forward("sendEvent", () -> service.sendEvent(event));
    }

    public void sendData(int event, String data) {
        forward("sendData", () -> service.sendData(event, data));
    }

    public void requestLocation() {
        forward("requestLocation", service::requestLocation);
    }

    public void requestAccuracyLocation() {
        forward("requestAccuracyLocation", service::requestAccuracyLocation);
    }

    public void startRealtimeTracking(int platformNo) {
        forward("startRealtimeTracking", () -> service.startRealtimeTracking(platformNo));
    }

    public void setMcuStatus(int state) {
        forward("setMcuStatus", () -> service.setMcuStatus(state));
    }

    public void setGpsMode(int mode, long durTime) {
        forward("setGpsMode", () -> service.setGpsMode(mode, durTime));
    }

    public void setMcuPackageCallbackMode(int mode) {
        forward("setMcuPackageCallbackMode", () -> service.setMcuPackageCallbackMode(mode));
    }

    public int requestMcuPackage() {
        try {
            return service.requestMcuPackage();
        } catch (RemoteException e) {
            LogUtil.w(TAG, "requestMcuPackage failed", e);
            return -1;
        }
    }

    public void setSchoolLocation(float lon, float lat) {
        forward("setSchoolLocation", () -> service.setSchoolLocation(lon, lat));
    }

    public void shutdown() {
        forward("shutdown", service::shutdown);
    }
}
