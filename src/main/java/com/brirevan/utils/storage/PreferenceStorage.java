/*
 * One process-wide instance over the default SharedPreferences, made on first use by
 * double-checked locking. Later calls reuse it, whatever context they pass.
 */
package com.brirevan.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Flags kept in the app's default preferences.
 */
public final class PreferenceStorage {
    /**
     * volatile, so a thread that sees the reference also sees the fully built object.
     */
    private static volatile PreferenceStorage instance;

    private final SharedPreferences preferences;

    private PreferenceStorage(Context context) {
        // The application context is kept, so the instance does not hold on to an activity.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PreferenceStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStorage.class) {
                if (instance == null) {
                    instance = new PreferenceStorage(context);
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Returns defaultValue for an absent key; a key stored with a non-boolean value throws
        // ClassCastException.
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        // commit writes to disk on the calling thread and returns whether the write succeeded.
        return preferences.edit().putBoolean(key, value).commit();
    }
}
