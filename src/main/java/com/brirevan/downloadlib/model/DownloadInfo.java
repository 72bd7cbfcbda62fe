/*
 * Immutable value holding one stored download: where its file lives, its total and downloaded byte
 * counts, its state and its last change time. Every field is final and set once in the
 * constructor, and the class only reads them back through getters, so an instance can be handed
 * between threads without locking.
 */
package com.brirevan.downloadlib.model;

/**
 * One row of the download table: a started download whose temp file may be resumed.
 */
public class DownloadInfo {

    private final int id;

    private final String dirPath;

    private final String fileName;

    private final long totalSize;

    private final long downloadedSize;

    /** "running" or "pause". */
    private final String status;

    private final long lastModified;

    public DownloadInfo(int id, String dirPath, String fileName, long totalSize, long downloadedSize,
                        String status, long lastModified) {
        this.id = id;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.status = status;
        this.lastModified = lastModified;
    }

    public int getId() {
        return id;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public String getStatus() {
        return status;
    }

    public long getLastModified() {
        return lastModified;
    }
}
