/*
 * Static file helpers for downloads: a stable int id for a task built from its directory, URL and
 * file name, path joining with the platform separator, the .temp path used while a file is
 * downloading, a rename that replaces its target, and a free-space query.
 */
package com.brirevan.downloadlib.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件操作类.
 */
public class FileUtil {

    /**
     * 根据下载任务的path、url和fileName生成一个hashCode.
     *
     * @param path     跟目录
     * @param url      url
     * @param fileName 文件名
     * @return task hash code
     */
    public static int getTaskHashCode(String path, String url, String fileName) {
        String taskKey = path + File.separator + url + File.separator + fileName;
        String md5Name = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(taskKey.getBytes("UTF-8"));
            StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                int value = b & 0xFF;
                // Pads bytes below 16 with a leading zero, so 0x0a becomes "0a" rather than "a"
                // and every byte yields two characters.
                if (value < 16) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(value));
            }
            md5Name = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        return md5Name.hashCode();
    }

    /** 拼接path. */
    public static String joinPath(String path, String fileName) {
        return path + File.separator + fileName;
    }

    /** 获取temp文件路径. */
    public static String getTempFilePath(String path, String fileName) {
        String filePath = joinPath(path, fileName);
        return filePath + ".temp";
    }

    /**
     * 文件重命名.
     *
     * @param oldPath 旧文件路径
     * @param newPath 新文件路径
     * @throws IOException exception
     */
    public static void renameFile(String oldPath, String newPath) throws IOException {
        File oldFile = new File(oldPath);
        boolean renamed = false;
        try {
            File newFile = new File(newPath);
            // File.renameTo is not relied on to overwrite, so an existing target is removed first;
            // if that removal fails, the rename is never tried.
            if (newFile.exists()) {
                if (!newFile.delete()) {
                    throw new IOException("Deletion Failed");
                }
            }
            if (!oldFile.renameTo(newFile)) {
                throw new IOException("Rename Failed");
            }
            renamed = true;
        } finally {
            // A source left after a rename is deleted. If the rename fails, the source keeps its
            // data and the IOException propagates.
            if (renamed && oldFile.exists()) {
                oldFile.delete();
            }
        }
    }

    /** 获取外部存储剩余空间（字节）. */
    public static long getFreeSpace() {
        // Space is measured on the primary external storage directory, in bytes.
        return Environment.getExternalStorageDirectory().getFreeSpace();
    }

}
