/*
 * Stand-in for the watch's "xtc_location" system service (its positioning MCU), which this machine
 * lacks. It takes each setting and request without acting on it, echoes events and data to the
 * registered callbacks as the service reports them back, and holds what the MCU reports
 * (mcuReport): at once to the callbacks when the package callback mode is on (non-zero), else
 * queued until requestMcuPackage hands the queue out and answers with its size. shutdown drops
 * the callbacks.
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
        for (IXTCLocationCallback callback : callbacks) {
            callback.a(event);
        }
    }

    @Override
    public void sendData(int event, String data) throws RemoteException {
        for (IXTCLocationCallback callback : callbacks) {
            callback.a(event, data.getBytes());
        }
    }

    @Override
    public void requestLocation() {
    }

    @Override
    public void requestAccuracyLocation() {
    }

    @Override
    public void startRealtimeTracking(int platformNo) {
    }

    @Override
    public void setMcuStatus(int state) {
    }

    @Override
    public void setGpsMode(int mode, long durTime) {
    }

    @Override
    public synchronized void setMcuPackageCallbackMode(int mode) {
        packageCallbackMode = mode;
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
    }

    @Override
    public void shutdown() {
        callbacks.clear();
    }
}
