/*
 * Stand-in for the watch's "xtc_location" system service (its positioning MCU), which this machine
 * lacks. It keeps each setting and request it is sent, echoes events and data to the registered
 * callbacks as the service reports them back, and holds what the MCU reports (mcuReport): at once
 * to the callbacks when the package callback mode is on (non-zero), else queued until
 * requestMcuPackage hands the queue out and answers with its size. shutdown drops the callbacks.
 */
package com.brirevan.location;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XtcLocationService extends IXTCLocationManager.Stub {

    private final List<IXTCLocationCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<int[]> queuedTypes = new ArrayList<>();
    private final List<byte[]> queuedPackages = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int packageCallbackMode;

    @Override
    public void registerCallback(IXTCLocationCallback callback) {
        unregisterCallback(callback);
        callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(IXTCLocationCallback callback) {
        IBinder binder = callback.asBinder();
        for (IXTCLocationCallback registered : callbacks) {
            if (registered.asBinder() == binder) {
                callbacks.remove(registered);
            }
        }
    }

    @Override
    public void sendEvent(int event) throws RemoteException {
        record("event " + event);
        for (IXTCLocationCallback callback : callbacks) {
            callback.a(event);
        }
    }

    @Override
    public void sendData(int event, String data) throws RemoteException {
        record("data " + event + " " + data);
        for (IXTCLocationCallback callback : callbacks) {
            callback.a(event, data.getBytes());
        }
    }

    @Override
    public void requestLocation() {
        record("location");
    }

    @Override
    public void requestAccuracyLocation() {
        record("accurate location");
    }

    @Override
    public void startRealtimeTracking(int platformNo) {
        record("tracking " + platformNo);
    }

    @Override
    public void setMcuStatus(int state) {
        record("mcu status " + state);
    }

    @Override
    public void setGpsMode(int mode, long durTime) {
        record("gps mode " + mode + " for " + durTime);
    }

    @Override
    public synchronized void setMcuPackageCallbackMode(int mode) {
        packageCallbackMode = mode;
        record("package mode " + mode);
    }

    /** The MCU reports a package of the given type. */
    public void mcuReport(int dataType, byte[] data) throws RemoteException {
        synchronized (this) {
            if (packageCallbackMode == 0) {
                queuedTypes.add(new int[]{dataType});
                queuedPackages.add(data);
                return;
            }
        }
        for (IXTCLocationCallback callback : callbacks) {
            callback.a(dataType, data);
        }
    }

    @Override
    public int requestMcuPackage() throws RemoteException {
        List<int[]> types;
        List<byte[]> packages;
        synchronized (this) {
            types = new ArrayList<>(queuedTypes);
            packages = new ArrayList<>(queuedPackages);
            queuedTypes.clear();
            queuedPackages.clear();
        }
        for (int i = 0; i < packages.size(); i++) {
            for (IXTCLocationCallback callback : callbacks) {
                callback.a(types.get(i)[0], packages.get(i));
            }
        }
        return packages.size();
    }

    @Override
    public void setSchoolLocation(float lon, float lat) {
        record("school " + lon + "," + lat);
    }

    @Override
    public void shutdown() {
        record("shutdown");
        callbacks.clear();
    }

    /** Asks each registered client for its status, as the service polls them. */
    public List<Integer> pollStatus() throws RemoteException {
        List<Integer> status = new ArrayList<>();
        for (IXTCLocationCallback callback : callbacks) {
            status.add(callback.a());
        }
        return status;
    }

    private synchronized void record(String request) {
        requests.add(request);
    }

    /** Every setting and request received, oldest first. */
    public synchronized List<String> getRequests() {
        return new ArrayList<>(requests);
    }
}
