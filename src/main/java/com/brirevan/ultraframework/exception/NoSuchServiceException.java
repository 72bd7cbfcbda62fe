/*
 * A checked exception that only carries a message, so callers must catch or declare it.
 */
package com.brirevan.ultraframework.exception;

/**
 * Thrown when a system service, or the platform support a wrapper needs, is missing on this
 * device.
 */
public class NoSuchServiceException extends Exception {

    public NoSuchServiceException(String message) {
        super(message);
    }
}
