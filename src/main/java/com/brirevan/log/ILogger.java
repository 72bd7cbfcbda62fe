/*
 * Declares the four log levels; LogConfig compares them by their order here, so each later level
 * ranks above the earlier ones.
 */
package com.brirevan.log;

/**
 * Log levels, lowest first.
 */
public interface ILogger {

    enum Level {
        Debug, Info, Warn, Error
    }
}
