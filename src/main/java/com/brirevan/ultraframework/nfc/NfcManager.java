/*
 * A process-wide wrapper around the default NfcAdapter for checking, enabling and disabling NFC.
 * Every method catches any Throwable, prints it and returns false.
 */
package com.brirevan.ultraframework.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;

public class NfcManager {
    private static volatile NfcManager instance;

    private NfcAdapter adapter;

    private Context context;

    /**
     * Double-checked locking on the volatile field builds one instance. Only the application
     * context is kept, so it outlives any activity.
     */
    public static NfcManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NfcManager.class) {
                if (instance == null) {
                    instance = new NfcManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private NfcManager(Context context) {
        this.context = context;
        // The adapter is fetched once. getDefaultAdapter returns null on hardware without NFC, and
        // each call then throws inside its try and returns false.
        this.adapter = NfcAdapter.getDefaultAdapter(this.context);
    }

    public boolean isEnabled() {
        try {
            // False means either NFC is off or the call failed, and the caller cannot tell which.
            return adapter.isEnabled();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public boolean enable() {
        try {
            return adapter.enable();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public boolean disable() {
        try {
            return adapter.disable();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    public boolean disablePersistent(boolean persist) {
        try {
            // The persist flag goes straight to the adapter's disable(boolean) overload.
            return adapter.disable(persist);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }
}
