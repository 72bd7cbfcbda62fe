/*
 * Binder plumbing for the service side of the health link: one call that sends bytes to a named
 * module and returns an int, and a pair that adds or removes an IXtcHealthCallback. A service
 * implements Stub; clients call through the Proxy that asInterface returns for a remote binder.
 * Callbacks travel as binders: the Proxy writes callback.asBinder(), and the Stub turns the
 * received binder back into an IXtcHealthCallback with that interface's own asInterface, so the
 * service can later call into the client's process.
 */
package com.brirevan.health;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the watch's "xtc_health" service: sends data to the MCU and registers the
 * callback that receives MCU/SMT messages.
 */
public interface IXtcHealthManager extends IInterface {

    int sendDataMcu(String destModule, byte[] data) throws RemoteException;

    void registerHealthCallback(IXtcHealthCallback callback) throws RemoteException;

    void unregisterHealthCallback(IXtcHealthCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IXtcHealthManager {
        private static final String DESCRIPTOR = "com.brirevan.health.IXtcHealthManager";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; both ends must use the same
         * numbers, so a new method takes the next code after the last.
         */
        static final int TRANSACTION_sendDataMcu = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerHealthCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterHealthCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IXtcHealthManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local Stub is returned as is, so in-process calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IXtcHealthManager) {
                return (IXtcHealthManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendDataMcu: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy.sendDataMcu writes them: the string,
                    // then the byte array.
                    int _result = sendDataMcu(data.readString(), data.createByteArray());
                    reply.writeNoException();
                    // The result follows the no-exception marker, matching readException then
                    // readInt in the Proxy.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_registerHealthCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder gives a null callback. For a callback from another process
                    // asInterface builds a new Proxy on every transaction, so register and
                    // unregister receive different objects for one callback and can match them by
                    // asBinder() rather than by identity.
                    registerHealthCallback(IXtcHealthCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterHealthCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterHealthCallback(IXtcHealthCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall to Binder, which answers its own system codes and returns false
            // for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IXtcHealthManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int sendDataMcu(String destModule, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(destModule);
                    _data.writeByteArray(data);
                    remote.transact(TRANSACTION_sendDataMcu, _data, _reply, 0);
                    _reply.readException();
                    // The int is read only after readException, so a reported exception is thrown
                    // before any result is read.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerHealthCallback(IXtcHealthCallback callback) throws RemoteException {
                sendCallback(TRANSACTION_registerHealthCallback, callback);
            }

            @Override
            public void unregisterHealthCallback(IXtcHealthCallback callback) throws RemoteException {
                sendCallback(TRANSACTION_unregisterHealthCallback, callback);
            }

            /**
             * Shared by register and unregister, which differ only in transaction code; a null
             * callback is sent as a null binder rather than failing here.
             */
            private void sendCallback(int code, IXtcHealthCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
