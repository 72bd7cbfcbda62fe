package com.brirevan.ultraframework.backup2;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.brirevan.ultraframework.exception.NoSuchServiceException;

/**
 * Wraps the hidden IBackupManager binder; every method forwards to it and lets RemoteException
 * reach the caller.
 */
public class BackupManagerHelper {
    /**
     * Status codes: zero is success, failures are negative.
     */
    public static final int STATUS_OK = 0;
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_INVALID_ARGUMENT = -2;
    public static final int ERROR_PERMISSION_DENIED = -3;
    public static final int ERROR_IO = -4;
    public static final int ERROR_TIMEOUT = -5;
    public static final int ERROR_NOT_FOUND = -6;
    public static final int ERROR_BUSY = -7;

    public static final int TYPE_FULL = 1;

    public static final int TYPE_INCREMENTAL = 2;

    /**
     * STATE_* values start at 3, so none of them equals a TYPE_* value.
     */
    public static final int STATE_IDLE = 3;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_DONE = 6;
    public static final int STATE_CANCELLED = 7;
    public static final int STATE_FAILED = 8;
    public static final int STATE_UNKNOWN = 9;

    // 单例
    private static BackupManagerHelper instance;

    // 真正的实现类
    private android.app.backup.IBackupManager backupManager;

    public BackupManagerHelper(android.app.backup.IBackupManager backupManager) {
        this.backupManager = backupManager;
    }

    /**
     * The service is looked up on every call, so this throws whenever "backup" is unavailable,
     * even after an instance was cached. The cached instance keeps the binder from the first
     * successful call.
     */
    public static BackupManagerHelper getInstance() throws NoSuchServiceException {
        android.app.backup.IBackupManager backupManager = null;

        // Where the hidden IBackupManager class is absent, the lookup fails with
        // NoClassDefFoundError and ends up as NoSuchServiceException below.
        try {
            backupManager = android.app.backup.IBackupManager.Stub
                    .asInterface(ServiceManager.getService("backup"));
        } catch (NoClassDefFoundError e) {
            // 该异常为兼容没有该hide类的情况
        }

        if (backupManager == null) {
            throw new NoSuchServiceException("missing BackupManagerService");
        }

        if (instance == null) {
            instance = new BackupManagerHelper(backupManager);
        }
        return instance;
    }

    // 备份
    public void fullBackup(ParcelFileDescriptor fd, boolean includeApks, boolean includeObbs,
                           boolean includeShared, boolean doWallpaper, boolean doAllApps, boolean allIncludesSystem,
                           boolean doCompress, String[] includes, BackupCallback callback)
            throws RemoteException {
        // Each call wraps the callback in a fresh observer; a null callback is allowed and its
        // events are simply dropped.
        backupManager.fullBackupWithObserver(fd, includeApks, includeObbs, includeShared, doWallpaper,
                doAllApps, allIncludesSystem, doCompress, includes, new FullBackupObserver(callback));
    }

    // 恢复
    public void fullRestore(ParcelFileDescriptor fd, RestoreCallback callback)
            throws RemoteException {
        // Resolves to the RestoreCallback constructor, so backup-side events for this run are
        // dropped.
        backupManager.fullRestoreWithObserver(fd, new FullBackupObserver(callback));
    }

    /**
     * Adapts the binder observer to one of the two callback types. Exactly one field is set per
     * instance, depending on the constructor; events for the other side are ignored. Calls arrive
     * on a binder thread.
     */
    private final class FullBackupObserver extends android.app.backup.IFullBackupRestoreObserver.Stub {
        private BackupCallback backupCallback;
        private RestoreCallback restoreCallback;

        public FullBackupObserver(BackupCallback callback) {
            this.backupCallback = callback;
        }

        public FullBackupObserver(RestoreCallback callback) {
            this.restoreCallback = callback;
        }

        public void onBackupStart() throws RemoteException {
            if (backupCallback != null) {
                backupCallback.onBackupStarted();
            }
        }

        public void onBackupPackage(String name) throws RemoteException {
            if (backupCallback != null) {
                backupCallback.onBackupItem(name);
            }
        }

        public void onBackupPackageEnd(String name, boolean success, int errorCode) throws RemoteException {
            if (backupCallback != null) {
                backupCallback.onBackupItemFinished(name, success, errorCode);
            }
        }

        /**
         * A timeout from the service reaches the client as an abort.
         */
        public void onBackupTimeout() throws RemoteException {
            if (backupCallback != null) {
                backupCallback.onBackupAborted();
            }
        }

        public void onRestoreStart() throws RemoteException {
            if (restoreCallback != null) {
                restoreCallback.onRestoreStarted();
            }
        }

        /**
         * The sequence number from the service is handed on as the progress value.
         */
        public void onRestorePackage(String packageName, int sequence) throws RemoteException {
            if (restoreCallback != null) {
                restoreCallback.onRestoreProgress(packageName, sequence);
            }
        }

        public void onRestoreFile(String fileName) throws RemoteException {
            if (restoreCallback != null) {
                restoreCallback.onRestoreItem(fileName);
            }
        }

        public void onRestoreEnd(String fileName, String msg, boolean success) throws RemoteException {
            if (restoreCallback != null) {
                restoreCallback.onRestoreFinishedItem(fileName, msg, success);
            }
        }

        public void onRestoreFinished() throws RemoteException {
        }

        public void onRestoreTimeout() throws RemoteException {
            if (restoreCallback != null) {
                restoreCallback.onRestoreAborted();
            }
        }
    }

    public interface BackupCallback {
        /**
         * Notifies you that full-backup has begun.
         */
        public void onBackupStarted();

        /**
         * Callback: the package currently being backed up.
         *
         * @param currentPackageName Which package is currently being backed up.
         */
        public void onBackupItem(String currentPackageName);

        /**
         * Callback: a single packages of backup has finished.
         *
         * @param packageName The name of the package which finished backup
         * @param success If success
         * @param errorCode The error informations.
         */
        public void onBackupItemFinished(String packageName, boolean success, int errorCode);

        /**
         * Callback: a backup-all has been halted
         */
        public void onBackupAborted();
    }

    public interface RestoreCallback {
        /**
         * Notifies you that full-restore has begun.
         */
        public void onRestoreStarted();

        /**
         * Callback: restore progress of a package.
         *
         * @param packageName The name of the package being restored
         * @param progress Current progress value
         */
        public void onRestoreProgress(String packageName, int progress);

        /**
         * Callback: a package is being restored.
         *
         * @param packageName The name of the package being restored
         */
        public void onRestoreItem(String packageName);

        /**
         * Callback: a single restore operation has completed.
         *
         * @param packageName The name of the package being restored
         * @param msg The error msg used when failed, otherwise can be ignored.
         * @param success If success
         */
        public void onRestoreFinishedItem(String packageName, String msg, boolean success);

        /**
         * Callback: a restore-all operation has been halted
         */
        public void onRestoreAborted();
    }

    /*************************** 如下为可直接调用的 *************************/

    public int isAppEligibleForFullBackup(String packageName) throws RemoteException {
        // Returns the service's int result unchanged; it is not mapped to the constants above.
        return backupManager.isAppEligibleForFullBackup(packageName);
    }

    public boolean isApkFileEligibleForBackup(String packageName) throws RemoteException {
        return backupManager.isApkFileEligibleForBackup(packageName);
    }
}
