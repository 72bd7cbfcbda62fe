/*
 * Finds, trims and seeds the on-disk store of synthesized speech files. A clip is looked up by the
 * MD5 of its text, used as the file name stem, first in the fixed directory and then in the cache
 * directory. trimRecordCache deletes the oldest cache file once five or more exist, and
 * copyFileFromAssets fills a directory from an assets folder. The lookup and trim methods are
 * static synchronized, so they hold the class lock and never run at the same time as each other.
 */
package com.brirevan.baidu.map.navi.voice;

import android.content.Context;
import android.text.TextUtils;

import com.brirevan.baidu.map.navi.tts.TtsFileUtil;
import com.brirevan.log.LogUtil;
import com.brirevan.utils.encode.Md5Utils;
import com.brirevan.utils.storage.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TtsFileUtils {
    private static final String LOG_TAG = "TtsServeUtils";

    /**
     * 获取已存在的播放文件
     * 文件名: MD5(消息内容) + 后缀
     * @param context 上下文
     * @param text 请求语音播报的内容
     * @return String 存在本地时返回该段语音的文件路径, 否则为空
     */
    public static synchronized String getLocalRecordFilePath(Context context, String text) {
        // The same text always maps to the same stem, so a clip saved under that stem is found
        // again.
        String requestMd5 = Md5Utils.md5(text);
        LogUtil.d(LOG_TAG, "getLocalRecordFilePath: requestMd5: " + requestMd5);
        String fixedFilePath = findRecordByMd5(requestMd5, TtsFileUtil.getFixedDirPath(context));
        LogUtil.d(LOG_TAG, "getLocalRecordFilePath: fixedFilePath: " + fixedFilePath);
        // A match in the fixed directory wins over one in the cache directory.
        if (fixedFilePath != null) {
            return fixedFilePath;
        } else {
            return findRecordByMd5(requestMd5, TtsFileUtil.getCacheDirPath(context));
        }
    }

    /**
     * Compares only the part of the name before the first dot, so "abc.mp3" and "abc.tar.gz" both
     * match md5 "abc". If listFiles returns null, the loop's NullPointerException is caught and
     * null is returned.
     */
    private static String findRecordByMd5(String md5, String findDirPath) {
        File dir = new File(findDirPath);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            try {
                for (File file : files) {
                    String name = file.getName();
                    // An entry without a dot is skipped; the scan goes on with the next file.
                    if (name.indexOf(".") == -1) {
                        continue;
                    }
                    if (md5.equals(name.substring(0, name.indexOf(".")))) {
                        LogUtil.d(LOG_TAG, "getSpecifiedFileByMd5: 存在录音文件");
                        return file.getAbsolutePath();
                    }
                }
            } catch (Exception e) {
                LogUtil.e(LOG_TAG, "getSpecifiedFileByMd5 e: ", e);
            }
        }
        // Null also covers a missing directory and the case of no match.
        return null;
    }

    /**
     * 清理缓存区
     *  记录达到5条时,删除最早修改的一个文件
     *
     * @param context 上下文
     */
    public static synchronized void trimRecordCache(Context context) {
        LogUtil.d(LOG_TAG, "checkLocalRecordCache: ");
        File file = new File(TtsFileUtil.getCacheDirPath(context));
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files.length < 5) {
                LogUtil.d(LOG_TAG, "checkLocalRecordCache: but files.length is : " + files.length + ", limit: " + 5);
                return;
            }
            // 记录最早的修改时间及其文件
            long earliestModifyTime = System.currentTimeMillis();
            String earliestFilePath = null;
            for (File childFile : files) {
                // 返回文件最后修改时间
                if (earliestModifyTime > childFile.lastModified()) {
                    earliestModifyTime = childFile.lastModified();
                    earliestFilePath = childFile.getAbsolutePath();
                }
            }
            if (earliestFilePath != null) {
                LogUtil.d(LOG_TAG, "checkLocalRecordCache: deleteFile filePath: " + earliestFilePath);
                FileUtils.deleteFile(earliestFilePath);
            }
        }
    }

    /**
     * androidPath is joined to file names by plain concatenation, so it must end with a separator,
     * as in "/x/tts/" + "a.dat". Files already present are skipped, so a rerun only copies the
     * missing ones. The first IOException stops the loop and returns false, and files copied
     * before it stay in place.
     */
    public static boolean copyFileFromAssets(String assetsFilePath, String androidPath, Context context) {
        try {
            long startTime = System.currentTimeMillis();
            String[] fileNames = context.getAssets().list(assetsFilePath);
            if (null == fileNames) {
                LogUtil.d(LOG_TAG, "copyFileFromAssets: but getAssets().listFiles is null");
                return false;
            }
            FileUtils.createDirectory(androidPath);
            for (String fileName : fileNames) {
                if (!TextUtils.isEmpty(fileName) && !FileUtils.exists(androidPath + fileName)) {
                    LogUtil.i(LOG_TAG, fileName + "不存在");
                    // The copy is written under a hidden name and renamed once complete, so a copy
                    // broken off partway never stands as the file.
                    File part = new File(androidPath + "." + fileName);
                    // Both streams close before the rename, so the renamed file holds every
                    // flushed byte.
                    try (InputStream in = context.getAssets().open(assetsFilePath + File.separator + fileName);
                         FileOutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[1024];
                        int bytesRead = -1;
                        while ((bytesRead = in.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                        out.flush();
                    }
                    // A failed rename becomes an IOException, so it takes the same false-return
                    // path as a failed copy.
                    if (!part.renameTo(new File(androidPath + fileName))) {
                        throw new IOException("rename failed: " + part);
                    }
                } else {
                    LogUtil.i(LOG_TAG, fileName + "已存在");
                }
            }
            LogUtil.i(LOG_TAG, "复制文件完成，耗时:" + (System.currentTimeMillis() - startTime));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.i(LOG_TAG, "复制文件失败:" + e);
            return false;
        }
    }
}
