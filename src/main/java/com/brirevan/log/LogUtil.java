/*
 * Gives the project one static logging entry point. Each method reads the current LogConfig on
 * every call, asks whether its level is accepted, and if so writes to Android's logcat with the
 * matching Log method. A later build() therefore changes what gets written straight away.
 */
package com.brirevan.log;

import android.util.Log;

/**
 * The log calls every part of the project goes through. Writes to logcat when
 * {@link LogConfig} prints to the console or the level reaches its save level.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        if (LogConfig.get().accepts(ILogger.Level.Debug)) {
            // A null message is turned into the text "null" rather than being passed on as null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (LogConfig.get().accepts(ILogger.Level.Info)) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        // Passes a null Throwable, so only the message is written.
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (LogConfig.get().accepts(ILogger.Level.Warn)) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, Throwable tr) {
        // Passes an empty message, so the stack trace carries all the information.
        e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LogConfig.get().accepts(ILogger.Level.Error)) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
