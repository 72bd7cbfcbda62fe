/*
 * Binder plumbing for a three-method callback: a(int, byte[]) delivers typed data, a(int) delivers
 * an event number and a() returns an int to the caller. All three share the name a, so Java picks
 * the overload by its parameters, while on the wire each has its own transaction code. The
 * receiving side extends Stub, whose onTransact maps each code back to its overload. A holder of a
 * remote binder calls through Proxy, which blocks in transact until the receiver returns. Only a()
 * writes a value into the reply.
 */
package com.brirevan.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the "xtc_location" service: a(dataType, data) delivers location data,
 * a(event) an event, and a() asks the client for its status.
 */
public interface IXTCLocationCallback extends IInterface {

    void a(int dataType, byte[] data) throws RemoteException;

    void a(int event) throws RemoteException;

    int a() throws RemoteException;

    abstract class Stub extends Binder implements IXTCLocationCallback {
        private static final String DESCRIPTOR = "com.brirevan.location.IXTCLocationCallback";
        /**
         * Codes run from FIRST_CALL_TRANSACTION in the order data, event, status; reordering them
         * on one side alone would route a call to the wrong overload.
         */
        static final int TRANSACTION_onData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getStatus = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IXTCLocationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IXTCLocationCallback) {
                return (IXTCLocationCallback) iin;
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
                case TRANSACTION_onData:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the int, then the array, the order Proxy.a(int, byte[]) writes them.
                    a(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onEvent:
                    data.enforceInterface(DESCRIPTOR);
                    // The code, not the parcel contents, decides which overload runs; here only an
                    // int is read.
                    a(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    // The receiver's int goes back after the no-exception marker, where Proxy.a()
                    // reads it.
                    int _result = a();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder, which answers its own system codes and returns false for
            // the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IXTCLocationCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void a(int dataType, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(dataType);
                    _data.writeByteArray(data);
                    // Flags 0 make the call synchronous: the sender waits until the receiver's
                    // a(int, byte[]) has returned.
                    remote.transact(TRANSACTION_onData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void a(int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    remote.transact(TRANSACTION_onEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int a() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // Read after readException, so an exception reported by the receiver is thrown
                    // instead of a value being returned.
                    return _reply.readInt();
                } finally {
                    // Recycling in finally frees both parcels even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
