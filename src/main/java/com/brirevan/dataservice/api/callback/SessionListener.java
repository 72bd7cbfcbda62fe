/*
 * Binder plumbing for a listener the service keeps in order to call the caller back. The Stub
 * lives in the caller's process, asInterface turns an IBinder received by the service into a
 * SessionListener, and Proxy wraps it when it comes from another process. The interface adds no
 * calls beyond asBinder.
 */
package com.brirevan.dataservice.api.callback;

/**
 * Listener binder a caller registers for session changes; the service holds it to call back into the caller's process.
 */
public interface SessionListener extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements SessionListener {

        /**
         * Must be the same string in both processes for queryLocalInterface to match.
         */
        private static final java.lang.String DESCRIPTOR = "com.brirevan.dataservice.api.callback.SessionListener";

        public Stub() {
            // Registration under the descriptor is what lets a same-process lookup return this
            // object.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SessionListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The local lookup succeeds only when the binder was created in this process.
            if (((iin != null) && (iin instanceof SessionListener))) {
                return ((SessionListener) iin);
            }
            // For a remote binder, the Proxy only holds the binder, and asBinder gives it back
            // unchanged.
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        private static class Proxy implements SessionListener {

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
