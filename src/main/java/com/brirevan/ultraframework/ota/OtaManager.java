/*
 * Looks up the OTA binder service by name and forwards ready, start and cancel calls to it. It
 * throws NoSuchServiceException when no service is registered under that name.
 */
package com.brirevan.ultraframework.ota;

import android.os.RemoteException;
import android.os.ServiceManager;

import com.brirevan.ultraframework.exception.NoSuchServiceException;

public class OtaManager {

    private static OtaManager instance;
    private OtaInterface ota;

    public OtaManager(OtaInterface ota) {
        this.ota = ota;
    }

    public static OtaManager getInstance() throws NoSuchServiceException {
        // Looks up the service on every call, so a missing service throws even after an instance
        // exists. Once created, the instance keeps its first interface and later lookups are
        // discarded.
        OtaInterface ota = OtaInterface.OtaStub.asInterface(ServiceManager.getService("BbkOtaBinder"));

        if (ota == null) {
            throw new NoSuchServiceException("missing BbkOtaBinder");
        }

        if (instance == null) {
            instance = new OtaManager(ota);
        }

        return instance;
    }

    public boolean isReady() throws RemoteException {
        // A RemoteException from the proxy reaches the caller unchanged.
        return ota.isReady();
    }

    public boolean startOta() throws RemoteException {
        return ota.startOta();
    }

    public boolean cancelOta() throws RemoteException {
        return ota.cancelOta();
    }

}
