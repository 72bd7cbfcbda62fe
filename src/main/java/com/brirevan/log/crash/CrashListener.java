/*
 * Callback that CrashHandler calls with the thread and its uncaught exception.
 */
package com.brirevan.log.crash;

/**
 * Told of an exception that no thread caught.
 */
public interface CrashListener {

    void onUncaughtException(Thread t, Throwable e);
}
