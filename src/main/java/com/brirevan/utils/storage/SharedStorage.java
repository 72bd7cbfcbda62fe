/*
 * One process-wide instance over the private preferences file shared_storage, made by
 * double-checked locking on the first call. The first caller's application context is used, and
 * contexts passed later are ignored.
 */
package com.brirevan.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own key-value store (one private preferences file).
 */
public final class SharedStorage {
    private static final String FILE_NAME = "shared_storage";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SharedStorage instance;

    private final SharedPreferences preferences;

    private SharedStorage(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedStorage.class) {
                if (instance == null) {
                    instance = new SharedStorage(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        // Returns defaultValue when the key is absent; a key holding a non-string value throws
        // ClassCastException.
        return preferences.getString(key, defaultValue);
    }

    /**
     * True once the value is written.
     */
    public boolean putString(String key, String value) {
        // commit blocks until the write is done and returns false if it fails.
        return preferences.edit().putString(key, value).commit();
    }
}
