/*
 * Stand-in for the watch framework's android.app.AntiAddiction.IAddictionCallback (absent from
 * API 35): the binder callback the "anti_addiction" service calls with each event.
 */
package android.app.AntiAddiction;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAddictionCallback extends IInterface {

    void a(String feature, String version, String key, int eventType) throws RemoteException;

    abstract class Stub extends Binder implements IAddictionCallback {
        private static final String DESCRIPTOR = "android.app.AntiAddiction.IAddictionCallback";
        static final int TRANSACTION_a = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAddictionCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAddictionCallback) {
                return (IAddictionCallback) iin;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements IAddictionCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void a(String feature, String version, String key, int eventType) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(feature);
                    data.writeString(version);
                    data.writeString(key);
                    data.writeInt(eventType);
                    remote.transact(TRANSACTION_a, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_a) {
                data.enforceInterface(DESCRIPTOR);
                a(data.readString(), data.readString(), data.readString(), data.readInt());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
