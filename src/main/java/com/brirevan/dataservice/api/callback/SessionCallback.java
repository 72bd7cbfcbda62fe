/*
 * Binder plumbing for a callback object. Stub is the object living in the process that implements
 * the callback, asInterface turns a received IBinder into a SessionCallback, and Proxy wraps a
 * binder from another process. The interface declares no calls of its own beyond asBinder.
 */
package com.brirevan.dataservice.api.callback;

/**
 * Callback binder a caller passes with createSessionWithCallback.
 */
public interface SessionCallback extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements SessionCallback {

        /**
         * Both processes must use the same descriptor, or queryLocalInterface will not find the
         * local Stub.
         */
        private static final java.lang.String DESCRIPTOR = "com.brirevan.dataservice.api.callback.SessionCallback";

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface hand back this object when
            // the binder never left the process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SessionCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Within the same process this is the Stub itself, so calls on it need no Binder
            // transaction.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof SessionCallback))) {
                return ((SessionCallback) iin);
            }
            // A binder from another process gets wrapped, and asBinder on the wrapper returns that
            // remote binder.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        private static class Proxy implements SessionCallback {

            private android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }
        }
    }
}
