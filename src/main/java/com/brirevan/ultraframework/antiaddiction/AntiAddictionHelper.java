/*
 * Wraps the system service registered as "anti_addiction": getInstance finds it through
 * ServiceManager and caches one helper, reportAudioDuration passes durations straight to it, and
 * callback registration goes through a single CallbackRelay binder stub. The relay is created once
 * per helper and is the object handed to the service for both register and unregister, so the
 * service always sees the same binder while the app-facing AddictionCallback inside it is swapped
 * or cleared.
 */
package com.brirevan.ultraframework.antiaddiction;

import android.app.AntiAddiction.IAddictionCallback;
import android.app.AntiAddiction.IAntiAddictionManager;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.brirevan.ultraframework.exception.NoSuchServiceException;

public class AntiAddictionHelper {
    private static AntiAddictionHelper instance;
    private IAntiAddictionManager service;
    private CallbackRelay callbackRelay;

    public AntiAddictionHelper(IAntiAddictionManager service) {
        this.service = service;
        this.callbackRelay = new CallbackRelay();
    }

    /**
     * The service is looked up on every call, and a missing one throws even when a helper is
     * already cached; once cached, later calls return that first helper whatever binder the lookup
     * produced.
     */
    public static AntiAddictionHelper getInstance() throws NoSuchServiceException {
        IAntiAddictionManager service = null;
        try {
            service = IAntiAddictionManager.Stub.asInterface(ServiceManager
                    .getService("anti_addiction"));
        } catch (NoClassDefFoundError e) {
            // the anti-addiction framework classes are not present on this device
        }
        if (null == service) {
            throw new NoSuchServiceException("missing AntiAddictionManagerService");
        }
        if (instance == null) {
            instance = new AntiAddictionHelper(service);
        }
        return instance;
    }

    public void reportAudioDuration(int seqId, int duration) throws RemoteException {
        service.statisticalAudioDuration(seqId, duration);
    }

    public void registerCallback(AddictionCallback callback) throws RemoteException {
        // The callback is set before registering so events arriving right after registration
        // already reach it; a second call replaces the previous callback on the same relay.
        callbackRelay.setCallback(callback);
        service.registerAddictionCallback(callbackRelay);
    }

    public void unregisterCallback() throws RemoteException {
        callbackRelay.setCallback(null);
        service.unregisterAddictionCallback(callbackRelay);
    }

    private final class CallbackRelay extends IAddictionCallback.Stub {
        private AddictionCallback callback;

        public void setCallback(AddictionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void a(String featrue, String version, String key, int eventType) throws RemoteException {
            // Reading the field once into a local keeps a concurrent unregisterCallback from
            // nulling it between the check and the call.
            AddictionCallback callback = this.callback;
            if (null != callback) {
                callback.onAddictionEvent(featrue, version, key, eventType);
            }
        }
    }

    public interface AddictionTypes {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
        int TYPE_4 = 4;
        int TYPE_5 = 5;
        int TYPE_6 = 6;

    }

    public interface AddictionCallback {
        void onAddictionEvent(String feature, String version, String key, int eventType);
    }
}
