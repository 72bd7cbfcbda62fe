/*
 * Puts a process-wide uncaught-exception handler in front of whatever default handler existed
 * before. A registered CrashListener sees each uncaught exception first, and then the earlier
 * handler runs as it would have without this class.
 */
package com.brirevan.log.crash;

/**
 * The process-wide uncaught-exception handler: tells the listener, then hands on to the handler
 * that was installed before it.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashListener listener;
    private static CrashHandler installed;

    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Sets the listener and installs this handler as the default one, once. */
    public static synchronized void setCrashListener(CrashListener crashListener) {
        // Each call replaces the listener; the handler reads it fresh on every crash.
        listener = crashListener;
        // A new handler is installed only the first time, or when some other handler has since
        // replaced ours as the default. This keeps ours from being chained in front of itself on
        // repeated calls.
        if (installed == null || Thread.getDefaultUncaughtExceptionHandler() != installed) {
            installed = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CrashListener l = listener;
        if (l != null) {
            // Any failure in the listener is swallowed, so the previous handler still runs.
            try {
                l.onUncaughtException(t, e);
            } catch (Throwable ignored) {
                // the original crash is what is reported
            }
        }
        // Null when no default handler existed at install time; then nothing more happens here.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
