/*
 * Supports full backup and restore of files under external storage for subclasses, while the
 * key/value onBackup and onRestore callbacks are sealed as no-ops. backupSdcardFile walks a file
 * or a directory tree and writes each regular file into the backup tar under the "sdcard" domain,
 * with paths relative to the canonical external storage root. restoreSdcardFile is the matching
 * restore step: it rebuilds entries in that domain beneath the same root and passes entries from
 * any other domain to the base class.
 */
package com.brirevan.ultraframework.backup;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FullBackup;
import android.app.backup.FullBackupDataOutput;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * BackupAgent子类，用于自定义sdcard下的备份目录
 */
@SuppressWarnings("unused")
public abstract class SdcardBackupAgent extends BackupAgent {

    private final static String logTag = "BackupAgentEx";

    /**
     * Domain name stamped on every tar entry written here; restore compares against it to decide
     * which entries it handles itself.
     */
    private final static String sdcardDomain = "sdcard";

    @Override
    public final void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState) {
        // nothing to do.
    }

    protected void restoreSdcardFile(ParcelFileDescriptor data, long size, int type, String domain, String path,
                                     long mode, long mtime) throws IOException {
        // Only entries tagged with this class's domain are rebuilt here; every other domain keeps
        // the base class behaviour.
        if (!sdcardDomain.equals(domain)) {
            super.onRestoreFile(data, size, type, domain, path, mode, mtime);
            return;
        }
        String externalStorage = Environment.getExternalStorageDirectory().getCanonicalPath();
        File restoreFile = new File(externalStorage, path);
        String canonicalPath = restoreFile.getCanonicalPath();
        // Comparing canonical paths resolves ".." segments and links, so a path such as "../x"
        // that lands outside the root fails the check. The trailing separator stops a sibling such
        // as "/storage/emulated/0x" from matching the root "/storage/emulated/0".
        if (!canonicalPath.startsWith(externalStorage + File.separator)) {
            // Path escapes external storage: consume the data without writing it
            Log.w(logTag, "Cross-domain restore attempt: " + canonicalPath);
            FullBackup.restoreFile(data, size, type, mode, mtime, null);
            return;
        }
        // The stored mode is not reused: -1 is passed in its place, while the stored mtime is
        // kept.
        onRestoreFile(data, size, restoreFile, type, -1, mtime);
    }


    @Override
    public final void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
                               ParcelFileDescriptor newState) {
        // nothing to do.
    }

    protected final void backupSdcardFile(File file, FullBackupDataOutput dataOutput)
            throws IOException {
        String externalStorage = Environment.getExternalStorageDirectory().getCanonicalPath();
        String rootPath = file.getCanonicalPath();
        if (!rootPath.startsWith(externalStorage)) {
            Log.i(logTag, "Cross-domain backup attempt: " + rootPath);
            return;
        }
        if (!file.exists()) {
            Log.i(logTag, "RootFile not exists: " + rootPath);
            return;
        }
        String packageName = getPackageName();
        List<File> fileList = new LinkedList<>();
        fileList.add(file);
        // Breadth-first walk: the list works as a queue, and the children of each directory are
        // appended to its tail.
        while (!fileList.isEmpty()) {
            File rFile = fileList.remove(0);
            String rFilePath = rFile.getCanonicalPath();
            // A canonical path that differs from the absolute path marks a symbolic link, or a
            // path through one. Such entries are skipped, so the walk never follows a link.
            if (!rFilePath.equals(rFile.getAbsolutePath())) {
                Log.i(logTag, "Attempt backup symbol link: " + rFile.getAbsolutePath());
                continue;
            }
            if (rFile.isDirectory()) {
                File[] childFiles = rFile.listFiles();
                // listFiles returns null when the directory cannot be read; that directory is then
                // skipped.
                if (childFiles == null) {
                    continue;
                }
                Collections.addAll(fileList, childFiles);
            } else {
                // Up to Lollipop the tar writer is given the raw output from getData(); later API
                // levels take the FullBackupDataOutput itself.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    FullBackup.backupToTar(packageName, sdcardDomain, null, externalStorage, rFilePath, dataOutput.getData());
                } else {
                    FullBackup.backupToTar(packageName, sdcardDomain, null, externalStorage, rFilePath, dataOutput);
                }
            }
        }
    }

}
