/*
 * Wraps the xtc_health system service. getInstance looks up the binder, sendData forwards bytes to
 * sendDataMcu, and one HealthCallbackAdapter relays incoming data to whichever HealthDataListener
 * is currently set. The adapter is created once per instance and is the object registered with and
 * unregistered from the service, so registering a new listener replaces the old one rather than
 * adding another.
 */
package com.brirevan.ultraframework.health;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.brirevan.health.IXtcHealthCallback;
import com.brirevan.health.IXtcHealthManager;
import com.brirevan.ultraframework.exception.NoSuchServiceException;

public class HealthManager {

    private static HealthManager instance;

    private IXtcHealthManager service;
    private HealthCallbackAdapter callback;

    public static HealthManager getInstance() throws NoSuchServiceException {

        IXtcHealthManager manager = null;
        try {
            // A NoClassDefFoundError, raised when the interface classes are missing at runtime, is
            // logged and leaves manager null, so it surfaces as NoSuchServiceException.
            manager = IXtcHealthManager.Stub.asInterface(ServiceManager.getService("xtc_health"));

        } catch (NoClassDefFoundError e) {
            e.printStackTrace();

        }

        if (manager == null) {
            throw new NoSuchServiceException("missing XtcHealthService");
        }

        // The service is looked up on every call, but the cached instance keeps the binder from
        // the first successful lookup.
        if (instance == null) {
            instance = new HealthManager(manager);
        }
        return instance;
    }

    private HealthManager(IXtcHealthManager service) {
        this.service = service;
        this.callback = new HealthCallbackAdapter();
    }

    public int sendData(String destModule, byte[] data) throws RemoteException {
        return service.sendDataMcu(destModule, data);
    }

    /** 注册接收来自MCU和SMT的数据 */
    public void registerCallback(HealthDataListener listener) throws RemoteException {

        callback.setListener(listener);
        service.registerHealthCallback(callback);
    }

    public void unregisterCallback() throws RemoteException {

        callback.setListener(null);
        service.unregisterHealthCallback(callback);
    }

    private final class HealthCallbackAdapter extends IXtcHealthCallback.Stub {

        private HealthDataListener listener;

        public void setListener(HealthDataListener listener) {
            this.listener = listener;
        }

        @Override
        public void a(int srcModule, byte[] data) throws RemoteException {
            if (listener != null)
                listener.onData(srcModule, data);
        }
    }

    public interface HealthDataListener {

        /**
         * @param srcModule     消息来源模块，SMT/MCU
         * @param data          消息内容
         */
        void onData(int srcModule, byte[] data);
    }
}
