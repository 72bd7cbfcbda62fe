/*
 * Stand-in for the watch framework's android.app.AntiAddiction.IAntiAddictionManager (absent from
 * API 35): the binder contract of the "anti_addiction" service, with the calls AntiAddictionHelper
 * makes.
 */
package android.app.AntiAddiction;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAntiAddictionManager extends IInterface {

    void statisticalAudioDuration(int seqId, int duration) throws RemoteException;

    void registerAddictionCallback(IAddictionCallback callback) throws RemoteException;

    void unregisterAddictionCallback(IAddictionCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IAntiAddictionManager {
        private static final String DESCRIPTOR = "android.app.AntiAddiction.IAntiAddictionManager";
        static final int TRANSACTION_statisticalAudioDuration = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerAddictionCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterAddictionCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAntiAddictionManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAntiAddictionManager) {
                return (IAntiAddictionManager) iin;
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
                case TRANSACTION_statisticalAudioDuration:
                    data.enforceInterface(DESCRIPTOR);
                    statisticalAudioDuration(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_registerAddictionCallback:
                    data.enforceInterface(DESCRIPTOR);
                    registerAddictionCallback(IAddictionCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterAddictionCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterAddictionCallback(IAddictionCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IAntiAddictionManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private Parcel withCallback(IAddictionCallback callback) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                return data;
            }

            @Override
            public void statisticalAudioDuration(int seqId, int duration) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(seqId);
                data.writeInt(duration);
                call(TRANSACTION_statisticalAudioDuration, data);
            }

            @Override
            public void registerAddictionCallback(IAddictionCallback callback) throws RemoteException {
                call(TRANSACTION_registerAddictionCallback, withCallback(callback));
            }

            @Override
            public void unregisterAddictionCallback(IAddictionCallback callback) throws RemoteException {
                call(TRANSACTION_unregisterAddictionCallback, withCallback(callback));
            }
        }
    }
}
