package com.brirevan.downloadlib.core;

/**
 * Why a download ended without its file: the last HTTP status seen (0 when none) and a message.
 */
public class DownloadError extends Exception {

    private final int responseCode;

    public DownloadError(int responseCode, String message, Throwable cause) {
        super(message, cause);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "DownloadError{responseCode=" + responseCode + ", message=" + getMessage() + '}';
    }
}
