/*
 * Stand-in for the watch framework's com.android.internal.policy.IKeyguardEventCallback (absent
 * from API 35): the keyguard event callback the window manager calls: a() lock screen on, b()
 * off, c() dismiss succeeded, d() dismiss cancelled, a(msg) dismiss error, b(state) secure state
 * changed. Only the receiving side: this machine has no window manager that calls it.
 */
package com.android.internal.policy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IKeyguardEventCallback extends IInterface {

    void a() throws RemoteException;

    void b() throws RemoteException;

    void c() throws RemoteException;

    void d() throws RemoteException;

    void a(String msg) throws RemoteException;

    void b(String state) throws RemoteException;

    /**
     * There is no onTransact here, so a binder transaction never reaches these methods, unlike a
     * generated stub.
     */
    abstract class Stub extends Binder implements IKeyguardEventCallback {
        public Stub() {
            attachInterface(this, "com.android.internal.policy.IKeyguardEventCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
