/*
 * Removes download records and their files off the calling thread: both methods queue a task on
 * DownloadManager's background executor and return at once. Each task deletes the database row by
 * id first and then the file if it exists, so a row is dropped even when no file is found.
 */
package com.brirevan.downloadlib.util;

import com.brirevan.downloadlib.manager.DownloadManager;
import com.brirevan.downloadlib.data.DatabaseManager;
import com.brirevan.downloadlib.model.DownloadInfo;
import com.brirevan.log.LogUtil;

import java.io.File;
import java.util.List;

/**
 * Delete the temporary download file.
 */
public class DownloadFileCleaner {

    /** delete File after time expire. */
    public static void deleteExpiredDownloads(final int days) {
        DownloadManager.getInstance().getThreadPools().getBackgroundExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // The rows that queryExpired picks for the given days are the ones removed, and a
                // null list means there is nothing to do. The file deleted is the temporary one,
                // dirPath/fileName.temp, not the finished file.
                List<DownloadInfo> needDeleteList = DatabaseManager.getInstance().getDownloadDao().queryExpired(days);
                if (null != needDeleteList) {
                    for (DownloadInfo needDelete : needDeleteList) {
                        String filePath = FileUtil.getTempFilePath(
                                needDelete.getDirPath(), needDelete.getFileName());
                        DatabaseManager.getInstance().getDownloadDao().deleteById(needDelete.getId());
                        File deleteFile = new File(filePath);
                        if (deleteFile.exists()) {
                            LogUtil.d("downloadlib_tag", "delete db file after 30 days");
                            deleteFile.delete();
                        }
                    }
                }
            }
        });
    }

    /** delete File when cancel the download task. */
    public static void cancelDownload(final String filePath, final int taskId) {
        DownloadManager.getInstance().getThreadPools().getBackgroundExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Here the caller supplies the exact file path and the task id, which must match
                // the row's id in the download table.
                DatabaseManager.getInstance().getDownloadDao().deleteById(taskId);
                File deleteFile = new File(filePath);
                if (deleteFile.exists()) {
                    LogUtil.d("downloadlib_tag", "cancel download , delete temp file");
                    deleteFile.delete();
                }
            }
        });
    }
}
