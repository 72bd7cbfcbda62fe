/*
 * Binder contract for an OTA service with three boolean calls. OtaStub is the base a service
 * extends. asInterface turns an IBinder into the local object when it lives in the same process,
 * and into a proxy otherwise. The proxy packs each call into a transaction holding the interface
 * token and a call code, then reads the reply int as a boolean.
 */
package com.brirevan.ultraframework.ota;

public interface OtaInterface extends android.os.IInterface {

    boolean isReady() throws android.os.RemoteException;

    boolean startOta() throws android.os.RemoteException;

    boolean cancelOta() throws android.os.RemoteException;

    abstract class OtaStub extends android.os.Binder implements OtaInterface {

        private static final java.lang.String DESCRIPTOR = "BbkOtaBinder";
        /**
         * These codes must match what the remote side handles. They are not consecutive: 101, 102
         * and 112.
         */
        static final int isReadyCode = 101;
        static final int startOtaCode = 102;
        static final int cancelOtaCode = 112;

        /**
         * Construct the stub at attach it to the interface.
         */
        public OtaStub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface
            // returns it directly within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an BbkOtaBinder interface,
         * generating a proxy if needed.
         */
        public static OtaInterface asInterface(android.os.IBinder obj) {
            // A null binder gives null, which OtaManager treats as a missing service.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OtaInterface))) {
                return ((OtaInterface) iin);
            }
            // A remote binder gets a new proxy on every call.
            return new OtaStubProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {

            return true;
        }

        /**
         * Proxy 帮助类
         */
        private static class OtaStubProxy implements OtaInterface {

            private android.os.IBinder remote;

            OtaStubProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isReady() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, blocking until the reply arrives. Any
                    // nonzero int is true: 1 gives true and 0 gives false.
                    remote.transact(isReadyCode, data, reply, 0x00);
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public boolean startOta() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Marshals the same way as isReady, using the start code.
                    remote.transact(startOtaCode, data, reply, 0x00);
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean cancelOta() throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Marshals the same way as isReady, using the cancel code.
                    remote.transact(cancelOtaCode, data, reply, 0x00);
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
