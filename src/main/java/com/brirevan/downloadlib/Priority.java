package com.brirevan.downloadlib;

/**
 * Priority stored on a download request.
 */
public enum Priority {
    MEDIUM
}
