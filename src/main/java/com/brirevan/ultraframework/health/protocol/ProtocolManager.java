/*
 * Runs on top of HealthManager as a process-wide singleton. Building it registers one health
 * callback that fans each incoming message out to every ProtocolDataListener in a copy-on-write
 * set. sendData passes outgoing bytes to HealthManager and reduces the service result to RESULT_OK
 * or RESULT_ERROR. If HealthManager is unavailable when the instance is built, the failure is only
 * logged and the cached instance does not retry the registration, so its listeners receive
 * nothing.
 */
package com.brirevan.ultraframework.health.protocol;

import android.os.RemoteException;

import com.brirevan.ultraframework.exception.NoSuchServiceException;
import com.brirevan.ultraframework.health.HealthManager;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

public class ProtocolManager {

    private static final String logTag = "ProtocolManagerEx";

    private static final AtomicReference<ProtocolManager> instance = new AtomicReference<>();

    private Set<ProtocolDataListener> listeners;

    public static final String MODULE_SMT = "MODULE_SMT";

    public static final String MODULE_UTILITY = "MODULE_UTI";

    public static final String MODULE_SPH = "MODULE_SPH";

    public static final int RESULT_ERROR = -1;

    public static final int RESULT_OK = 1;

    /**
     * Synchronized, so only one instance is built and only it registers the service callback.
     */
    public static synchronized ProtocolManager getInstance() {
        ProtocolManager ins;
        do {
            if ((ins = instance.get()) != null)
                return ins;

            ins = new ProtocolManager();
        } while (!instance.compareAndSet(null, ins));
        return ins;
    }

    private ProtocolManager() {
        // The iterator in onData walks a snapshot, so listeners may be added or removed during
        // dispatch without error, and adding the same listener twice keeps one entry.
        listeners = new CopyOnWriteArraySet<>();

        registerHealthCallback();
    }

    public void addListener(ProtocolDataListener listener) {
        if (listeners != null)
            listeners.add(listener);
    }

    public void removeListener(ProtocolDataListener listener) {
        if (listeners != null)
            listeners.remove(listener);
    }

    public int sendData(String destModule, int transWay, byte[] data) {

        try {
            // Only -1 from the service counts as failure; 0 or any other value yields RESULT_OK.
            int result = HealthManager.getInstance().sendData(destModule, data);
            return result == -1? RESULT_ERROR: RESULT_OK;

        } catch (NoSuchServiceException | RemoteException e) {
            // A missing service or a failed remote call is logged and reported as RESULT_ERROR
            // rather than thrown.
            e.printStackTrace();
            return RESULT_ERROR;
        }
    }

    private void registerHealthCallback() {

        try {
            HealthManager.getInstance().registerCallback(new HealthManager.HealthDataListener() {

                @Override
                public void onData(int srcModule, byte[] data) {
                    if (listeners != null) {
                        Iterator<ProtocolDataListener> iterator = listeners.iterator();

                        while (iterator.hasNext()) {
                            ProtocolDataListener listener = iterator.next();
                            // Each listener receives the source after toWireType, so 0 to 4 arrive
                            // unchanged and 7, for example, arrives as 99.
                            listener.onData(toWireType(srcModule), data);
                        }
                    }
                }
            });
        } catch (NoSuchServiceException | RemoteException e) {
            e.printStackTrace();
        }
    }

    /** maps the message source type; values outside 0..4 become 99 */
    private int toWireType(int srcModule) {
        switch (srcModule) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 99;
        }
    }

    /** maps the message source type; values outside 0..4 become 99 */
    private int toLocalType(int srcModule) {
        switch (srcModule) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return 99;
        }
    }

}
