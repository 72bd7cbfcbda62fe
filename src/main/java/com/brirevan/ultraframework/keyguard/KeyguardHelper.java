/*
 * Exposes keyguard state through internal platform interfaces. A single KeyguardCallbackForwarder
 * registered with the window manager relays keyguard events to one KeyguardListener.
 * setLockScreenShown2 reports lock-screen visibility to the activity manager, using the call form
 * that fits the running SDK level. Only one listener is held at a time: adding another replaces
 * it, and removing one clears whichever is set, whatever argument is passed. Remote failures are
 * logged and swallowed, so callers get no error signal.
 */
package com.brirevan.ultraframework.keyguard;

import android.app.ActivityManagerNative;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.IWindowManager;

import com.android.internal.policy.IKeyguardEventCallback;
import com.brirevan.ultraframework.exception.NoSuchServiceException;

public class KeyguardHelper {

    private static final String logTag = KeyguardHelper.class.getSimpleName();

    private static KeyguardHelper instance;

    /** 系统锁屏监听器 */
    public abstract static class KeyguardListener {
        /**
         * Every callback has an empty default, so subclasses override only the events they need.
         */
        public void onLockScreenOn() {}
        public void onLockScreenOff() {}
        public void onKeyguardDismissSucceeded() {}
        public void onKeyguardDismissCancelled() {}
        public void onKeyguardDismissError(String msg) {}
        public void onKeyguardSecureChanged(String state) {}
    }

    private IWindowManager windowManager;
    /**
     * The forwarder extends IKeyguardEventCallback.Stub, so if that interface is missing at
     * runtime, construction fails here with NoClassDefFoundError.
     */
    private KeyguardCallbackForwarder callback = new KeyguardCallbackForwarder();

    public static KeyguardHelper getInstance() throws NoSuchServiceException {
        if (instance == null) {
            try {
                instance = new KeyguardHelper();
            } catch (NoClassDefFoundError e) {
                // Converts that construction-time missing-class error into the checked
                // NoSuchServiceException.
                throw new NoSuchServiceException("miss IKeyguardEventCallback");
            }
        }
        return instance;
    }

    public KeyguardHelper() {
        windowManager = IWindowManager.Stub.asInterface(
                ServiceManager.getService(Context.WINDOW_SERVICE));
    }

    public void addKeyguardListener(KeyguardListener listener) {
        try {
            callback.setListener(listener);
            // The listener is set before the remote call, so it stays set even if registration
            // fails.
            windowManager.registerKeyguardListener(callback);
        } catch (RemoteException e) {
            Log.w(logTag, "remote err", e);
        }
    }

    public void removeKeyguardListener(KeyguardListener listener) {
        try {
            callback.setListener(null);
            windowManager.unregisterKeyguardListener(callback);
        } catch (RemoteException e) {
            Log.w(logTag, "remote err", e);
        }
    }

    public void setLockScreenShown2(boolean shown) {
        try {
            Log.d(logTag, "setLockScreenShown:" + shown);
            // Above N_MR1 the call takes an int, N and N_MR1 take a boolean, and M or older pass
            // only the flag. For example, N_MR1 is not above N_MR1 but is above M, so it takes the
            // boolean form.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {        //android 8.0
                ActivityManagerNative.getDefault().setLockScreenShown(shown,-1);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {   //android 7.0
                ActivityManagerNative.getDefault().setLockScreenShown(shown,false);
            } else {
                ActivityManagerNative.getDefault().setLockScreenShown(shown);
            }
        } catch (RemoteException e) {
            Log.w(logTag, "remote err", e);
        }
    }

    /**
     * Each overridden method forwards one service event to its matching KeyguardListener method
     * and does nothing while no listener is set.
     */
    private static final class KeyguardCallbackForwarder extends IKeyguardEventCallback.Stub {

        private KeyguardListener listener;

        private void setListener(KeyguardListener listener) {
            this.listener = listener;
        }

        @Override
        public void a() throws RemoteException {
            if (listener != null)
                listener.onLockScreenOn();
        }

        @Override
        public void b() throws RemoteException {
            if (listener != null)
                listener.onLockScreenOff();
        }

        @Override
        public void c() throws RemoteException {
            if (listener != null)
                listener.onKeyguardDismissSucceeded();
        }

        @Override
        public void d() throws RemoteException {
            if (listener != null)
                listener.onKeyguardDismissCancelled();
        }

        @Override
        public void a(String msg) throws RemoteException {
            if (listener != null)
                listener.onKeyguardDismissError(msg);
        }

        @Override
        public void b(String state) throws RemoteException {
            if (listener != null)
                listener.onKeyguardSecureChanged(state);
        }
    }
}
