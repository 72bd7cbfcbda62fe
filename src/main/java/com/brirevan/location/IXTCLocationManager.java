/*
 * Binder plumbing for a thirteen-call service: callback registration, events and data, location
 * requests, MCU and GPS settings, a school position and shutdown. The service side extends Stub.
 * Its onTransact first passes codes outside the method range to Binder, checks the interface token
 * once, dispatches through a switch and then writes a common reply, adding an int only for
 * requestMcuPackage. On the client side, each Proxy method builds a parcel with obtain(), writes
 * its arguments and hands the parcel to call(), which transacts, reads the one possible result and
 * recycles both parcels.
 */
package com.brirevan.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the watch's "xtc_location" service (positioning and its MCU). Every call but
 * requestMcuPackage is answered with no result.
 */
public interface IXTCLocationManager extends IInterface {

    void registerCallback(IXTCLocationCallback callback) throws RemoteException;

    void unregisterCallback(IXTCLocationCallback callback) throws RemoteException;

    void sendEvent(int event) throws RemoteException;

    void sendData(int event, String data) throws RemoteException;

    void requestLocation() throws RemoteException;

    void requestAccuracyLocation() throws RemoteException;

    void startRealtimeTracking(int platformNo) throws RemoteException;

    void setMcuStatus(int state) throws RemoteException;

    void setGpsMode(int mode, long durTime) throws RemoteException;

    void setMcuPackageCallbackMode(int mode) throws RemoteException;

    int requestMcuPackage() throws RemoteException;

    void setSchoolLocation(float lon, float lat) throws RemoteException;

    void shutdown() throws RemoteException;

    abstract class Stub extends Binder implements IXTCLocationManager {
        private static final String DESCRIPTOR = "com.brirevan.location.IXTCLocationManager";
        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION in declaration order, registerCallback
         * at offset 0 and shutdown at 12; onTransact relies on that span for its range check.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_requestLocation = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_requestAccuracyLocation = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_startRealtimeTracking = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_setMcuStatus = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setGpsMode = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setMcuPackageCallbackMode = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_requestMcuPackage = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setSchoolLocation = IBinder.FIRST_CALL_TRANSACTION + 11;
        /**
         * Highest code and the upper bound of the range check; a new method needs a code after it,
         * and the bound has to move with it.
         */
        static final int TRANSACTION_shutdown = IBinder.FIRST_CALL_TRANSACTION + 12;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IXTCLocationManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IXTCLocationManager) {
                return (IXTCLocationManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the span go to Binder before enforceInterface, so system codes are not
            // checked against this token; for example FIRST_CALL_TRANSACTION + 13 is passed on and
            // gets false back.
            if (code < TRANSACTION_registerCallback || code > TRANSACTION_shutdown) {
                return super.onTransact(code, data, reply, flags);
            }
            // One token check covers every method code that passed the range test.
            data.enforceInterface(DESCRIPTOR);
            // Stays 0 except for requestMcuPackage, the only case whose value is sent back.
            int _result = 0;
            switch (code) {
                case TRANSACTION_registerCallback:
                    // A null binder reaches registerCallback as null. A binder from another
                    // process becomes a new Proxy on each transaction, so register and unregister
                    // see different objects for one callback and can match them by asBinder()
                    // rather than by identity.
                    registerCallback(IXTCLocationCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(IXTCLocationCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_sendEvent:
                    sendEvent(data.readInt());
                    break;
                case TRANSACTION_sendData:
                    // Int then string, as Proxy.sendData writes them.
                    sendData(data.readInt(), data.readString());
                    break;
                case TRANSACTION_requestLocation:
                    requestLocation();
                    break;
                case TRANSACTION_requestAccuracyLocation:
                    requestAccuracyLocation();
                    break;
                case TRANSACTION_startRealtimeTracking:
                    startRealtimeTracking(data.readInt());
                    break;
                case TRANSACTION_setMcuStatus:
                    setMcuStatus(data.readInt());
                    break;
                case TRANSACTION_setGpsMode:
                    // Mode as an int, then durTime as a long, matching writeInt and writeLong in
                    // Proxy.setGpsMode.
                    setGpsMode(data.readInt(), data.readLong());
                    break;
                case TRANSACTION_setMcuPackageCallbackMode:
                    setMcuPackageCallbackMode(data.readInt());
                    break;
                case TRANSACTION_requestMcuPackage:
                    _result = requestMcuPackage();
                    break;
                case TRANSACTION_setSchoolLocation:
                    // Java evaluates arguments left to right, so the first float read becomes lon
                    // and the second lat, the order Proxy.setSchoolLocation writes them: writing
                    // 10.5 then 20.25 calls setSchoolLocation(10.5f, 20.25f).
                    setSchoolLocation(data.readFloat(), data.readFloat());
                    break;
                // Only TRANSACTION_shutdown reaches here, because the range check has passed and
                // every other code in the span has a case; a new code added inside the span
                // without a case would run shutdown.
                default:
                    shutdown();
                    break;
            }
            reply.writeNoException();
            // The result int is written only for requestMcuPackage, and call() in Proxy reads one
            // only for the same code, which keeps both ends' reply layouts in step.
            if (code == TRANSACTION_requestMcuPackage) {
                reply.writeInt(_result);
            }
            return true;
        }

        /**
         * Each call writes the token and its arguments, waits for the reply and rethrows what the
         * service threw.
         */
        private static class Proxy implements IXTCLocationManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the interface token first, so every argument written afterwards follows it,
             * as enforceInterface expects.
             */
            private Parcel obtain() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            /**
             * Takes ownership of _data: it is recycled here along with the reply, so callers must
             * not touch the parcel after passing it in.
             */
            private int call(int code, Parcel _data) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    remote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    // Returns 0 for every code but requestMcuPackage; the void methods ignore it.
                    return code == TRANSACTION_requestMcuPackage ? _reply.readInt() : 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IXTCLocationCallback callback) throws RemoteException {
                Parcel _data = obtain();
                // A null callback is sent as a null binder.
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_registerCallback, _data);
            }

            @Override
            public void unregisterCallback(IXTCLocationCallback callback) throws RemoteException {
                Parcel _data = obtain();
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_unregisterCallback, _data);
            }

            @Override
            public void sendEvent(int event) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(event);
                call(TRANSACTION_sendEvent, _data);
            }

            @Override
            public void sendData(int event, String data) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(event);
                _data.writeString(data);
                call(TRANSACTION_sendData, _data);
            }

            @Override
            public void requestLocation() throws RemoteException {
                call(TRANSACTION_requestLocation, obtain());
            }

            @Override
            public void requestAccuracyLocation() throws RemoteException {
                call(TRANSACTION_requestAccuracyLocation, obtain());
            }

            @Override
            public void startRealtimeTracking(int platformNo) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(platformNo);
                call(TRANSACTION_startRealtimeTracking, _data);
            }

            @Override
            public void setMcuStatus(int state) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(state);
                call(TRANSACTION_setMcuStatus, _data);
            }

            @Override
            public void setGpsMode(int mode, long durTime) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(mode);
                _data.writeLong(durTime);
                call(TRANSACTION_setGpsMode, _data);
            }

            @Override
            public void setMcuPackageCallbackMode(int mode) throws RemoteException {
                Parcel _data = obtain();
                _data.writeInt(mode);
                call(TRANSACTION_setMcuPackageCallbackMode, _data);
            }

            @Override
            public int requestMcuPackage() throws RemoteException {
                return call(TRANSACTION_requestMcuPackage, obtain());
            }

            @Override
            public void setSchoolLocation(float lon, float lat) throws RemoteException {
                Parcel _data = obtain();
                _data.writeFloat(lon);
                _data.writeFloat(lat);
                call(TRANSACTION_setSchoolLocation, _data);
            }

            @Override
            public void shutdown() throws RemoteException {
                call(TRANSACTION_shutdown, obtain());
            }
        }
    }
}
