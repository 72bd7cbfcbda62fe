/*
 * Static helpers over java.io.File. Deletion walks a directory tree depth-first, so each directory
 * is already empty when it is removed.
 */
package com.brirevan.utils.storage;

import java.io.File;

/**
 * Plain file-system helpers by path.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Makes the directory and its parents; true when it exists afterwards.
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // mkdirs returns false for a directory that already exists, so isDirectory is checked
        // first. A regular file at the path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Deletes a file, or a directory with everything in it; true when nothing is left.
     */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    private static boolean delete(File file) {
        // listFiles is null for a plain file or an unreadable directory, and then only the file
        // itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The children's results are ignored. The path counts as gone when delete succeeds or it
        // no longer exists, so a missing path returns true.
        return file.delete() || !file.exists();
    }
}
