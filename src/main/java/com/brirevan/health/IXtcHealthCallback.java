/*
 * Binder plumbing for a one-method callback that carries a module number and a byte payload. The
 * receiving side extends Stub, whose onTransact unpacks the parcel and calls a(). A holder of a
 * remote binder gets a Proxy from asInterface; its a() packs the same two values in the same order
 * and blocks in transact until the receiver returns. DESCRIPTOR and TRANSACTION_a have to match on
 * both ends for a call to be accepted.
 */
package com.brirevan.health;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the "xtc_health" service: a(src, data) delivers one message from the MCU or
 * SMT module to the registered client.
 */
public interface IXtcHealthCallback extends IInterface {

    void a(int srcModule, byte[] data) throws RemoteException;

    abstract class Stub extends Binder implements IXtcHealthCallback {
        private static final String DESCRIPTOR = "com.brirevan.health.IXtcHealthCallback";
        static final int TRANSACTION_a = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IXtcHealthCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Inside the same process the binder is the Stub itself, so calls go straight to it
            // with no parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IXtcHealthCallback) {
                return (IXtcHealthCallback) iin;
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
            if (code == TRANSACTION_a) {
                // Throws SecurityException when the sender wrote a different interface token.
                data.enforceInterface(DESCRIPTOR);
                // Read order mirrors Proxy.a: the int first, then the array; a null array written
                // by the sender arrives as null.
                a(data.readInt(), data.createByteArray());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IXtcHealthCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void a(int srcModule, byte[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(srcModule);
                    _data.writeByteArray(data);
                    remote.transact(TRANSACTION_a, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
