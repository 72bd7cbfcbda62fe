/*
 * Stand-in for the watch's "xtc_health" system service, the link to its health MCU and SMT module,
 * which this machine lacks. It accepts any non-empty message and refuses an empty one with -1,
 * and calls back every registered callback with what a module reports through receive(src, data).
 */
package com.brirevan.health;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XtcHealthService extends IXtcHealthManager.Stub {

    private final List<IXtcHealthCallback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    public int sendDataMcu(String destModule, byte[] data) {
        return data == null || data.length == 0 ? -1 : 0;
    }

    @Override
    public void registerHealthCallback(IXtcHealthCallback callback) {
        unregisterHealthCallback(callback);
        callbacks.add(callback);
    }

    @Override
    public void unregisterHealthCallback(IXtcHealthCallback callback) {
        IBinder binder = callback.asBinder();
        for (IXtcHealthCallback registered : callbacks) {
            if (registered.asBinder() == binder) {
                callbacks.remove(registered);
            }
        }
    }

    /** A module reports data: every registered callback receives it. */
    public void receive(int srcModule, byte[] data) throws RemoteException {
        for (IXtcHealthCallback callback : callbacks) {
            callback.a(srcModule, data);
        }
    }
}
