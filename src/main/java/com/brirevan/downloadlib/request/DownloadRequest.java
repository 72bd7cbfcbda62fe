/*
 * Holds one download's settings, its live state and the listener callbacks. The settings are
 * copied from a DownloadRequestBuilder, and zero thread or connection counts are replaced by
 * DatabaseManager defaults. enqueue derives the id from directory, url and file name, then hands
 * the request to the DownloadRequestQueue singleton, which checks it and submits a DownloadTask.
 * Each notify method posts its callback to DownloadManager's callback executor and is skipped once
 * the status is CANCELLED. The complete and error paths also drop all callbacks and remove the
 * request from the queue. cancel marks the request cancelled before interrupting its future and
 * deleting the temp file.
 */
package com.brirevan.downloadlib.request;

import com.brirevan.downloadlib.Priority;
import com.brirevan.downloadlib.Status;
import com.brirevan.downloadlib.callback.CancelCallback;
import com.brirevan.downloadlib.callback.CompleteCallback;
import com.brirevan.downloadlib.callback.FailCallback;
import com.brirevan.downloadlib.callback.PauseCallback;
import com.brirevan.downloadlib.callback.ProgressCallback;
import com.brirevan.downloadlib.callback.StartCallback;
import com.brirevan.downloadlib.data.DatabaseManager;
import com.brirevan.downloadlib.core.DownloadError;
import com.brirevan.downloadlib.manager.DownloadManager;
import com.brirevan.downloadlib.util.DownloadFileCleaner;
import com.brirevan.downloadlib.util.FileUtil;
import com.brirevan.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 下载Request类
 */
public class DownloadRequest {

    //下载所需内容：
    //基本属性:下载地址，存放路径，文件名
    //属性配置:priority优先级，sizeLimit文件大小限制，poolType指定线程池
    //下载回调

    /**
     * 基本数据
     */
    private String url;

    private String fileDir;

    private String fileName;

    /**
     * Set by enqueue from a hash of fileDir, url and fileName, so the same three values always
     * give the same id; the queue uses it as its map key and in its duplicate check.
     */
    private int downloadId;

    /**
     * Null until the queue accepts the request and sets QUEUED; the notify methods compare it
     * against CANCELLED.
     */
    private Status status;

    /**
     * Reset to 0 by the queue each time the request is added.
     */
    private int retryCount;

    /**
     * Handle returned by the pool's submit; replaced on every resume and used by cancel to
     * interrupt the running task.
     */
    private Future future;

    /**
     * 下载进度相关
     */
    private long totalSize;

    private  long downloadedSize;

    /**
     * A Boolean object, so it reads as null until setFinished is called.
     */
    private Boolean finished;

    /**
     * 下载配置项
     */
    private Priority priority;

    /**
     * Read by the queue's storage check as the most this download may need on disk.
     */
    private long sizeLimit;

    /**
     * Zero here means no value was given, and the constructor substitutes the stored default.
     */
    private int threadCount;

    private int connectionCount;

    private String userAgent;

    private Object tag;

    private HashMap<String, List<String>> headers;

    /**
     * Passed to NetworkUtil.isNetworkAllowed by the queue; requests holding 2 are paused when the
     * network changes to mobile.
     */
    private int networkType;

    private int maxRetries;

    /**
     * The queue submits to the single pool for 1 and the multi pool for 2.
     */
    private int poolType;

    /**
     * 下载回调
     */
    private ProgressCallback progressCallback;

    /**
     * Set only through enqueue's argument and receives both success and error.
     */
    private CompleteCallback resultCallback;

    private FailCallback failCallback;

    private StartCallback startCallback;

    private PauseCallback pauseCallback;

    private CancelCallback cancelCallback;

    /**
     * 通过builder建造者类构造出此对象
     */
    public DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.fileDir = builder.fileDir;
        this.fileName = builder.fileName;
        this.priority = builder.priority;

        //判定threadCount from builder or default
        if (builder.threadCount != 0) {
            this.threadCount = builder.threadCount;
        } else {
            this.threadCount = defaultThreadCount();
        }

        //判定connectionCount from builder or default
        if (builder.connectionCount != 0) {
            this.connectionCount = builder.connectionCount;
        } else {
            this.connectionCount = defaultConnectionCount();
        }

        this.userAgent = builder.userAgent;
        this.tag = builder.tag;
        // The builder's map reference is stored, so later withHeader calls on the same builder
        // also change this request's headers.
        this.headers = builder.headers;
        this.networkType = builder.networkType;
        this.maxRetries = builder.maxRetries;
        this.poolType = builder.poolType;
        this.sizeLimit = builder.sizeLimit;
    }

    /**
     * 生成下载ID，将对象添加到下载队列，返回ID
     */
    public int enqueue(CompleteCallback completeCallback) {
        // The callback is stored before addRequest, because addRequest may submit the task right
        // away and the task can report completion before enqueue returns.
        this.resultCallback = completeCallback;
        //下载对象（task）生成下载ID
        int id = FileUtil.getTaskHashCode(fileDir, url, fileName);
        this.downloadId = id;
        LogUtil.d("downloadlib_tag","downloadRequestQueue addRequest : downlaodId = " + downloadId + " , fileName = " + fileName);
        // Any failCallback must already be set at this point, because a rejected request calls
        // notifyAddFailed synchronously inside addRequest.
        DownloadRequestQueue.getInstance().addRequest(this);
        return id;
    }

    /**
     * 下载任务在下载开始或恢复产生的回调
     */
    public void notifyStart() {
        // The callback field is read inside run(), so a clearCallbacks that runs first turns this
        // post into a no-op.
        if (status != Status.CANCELLED) {
            DownloadManager.getInstance().getThreadPools().getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (startCallback != null) {
                        startCallback.onStart();
                        LogUtil.d("downloadlib_tag","download start," + "callback onStartOrResume");
                    }
                }
            });
        }
    }

    /**
     * 下载任务在下载完成之后产生的回调
     */
    public void notifyComplete() {
        if (status != Status.CANCELLED) {
            // The status is set on the calling thread before posting, so getStatus reports
            // COMPLETED even before the callback has run.
            setStatus(Status.COMPLETED);
            DownloadManager.getInstance().getThreadPools().getCallbackExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onComplete();
                        LogUtil.d("downloadlib_tag","download success," + "callback onDownloadComplete");
                    }
                    // Runs even when no result callback is set, so a finished request always
                    // leaves the queue map.
                    finishRequest();
                }
            });
        }
    }

    /**
     * 下载任务在暂停时产生的回调
     */
    public void notifyPause() {
        if (status != Status.CANCELLED) {
            DownloadManager.getInstance().getThreadPools().getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (pauseCallback != null) {
                        pauseCallback.onPause();
                        LogUtil.d("downloadlib_tag","download pause," + "callback onPause");
                    }
                }
            });
        }
    }

    /**
     * 下载任务在下载出错之后产生的回调
     */
    public void notifyError(final DownloadError error) {
        // Unlike notifyComplete, this leaves the status unchanged.
        if (status != Status.CANCELLED) {
            DownloadManager.getInstance().getThreadPools().getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onError(error);
                        LogUtil.d("downloadlib_tag","download error," + "callback onError");
                    }
                    finishRequest();
                }
            });
        }
    }

    /**
     * 下载未完成任务取消
     */
    public void cancel() {
        // Setting CANCELLED first makes any notify call from the interrupted task see the
        // cancelled state and skip its callback.
        setStatus(Status.CANCELLED);
        if (future != null) {
            // true lets the running task be interrupted; a task still waiting in the pool is not
            // started.
            future.cancel(true);
        }
        // Posted without a status check, since the status was just set to CANCELLED.
        notifyCancel();
        DownloadFileCleaner.cancelDownload(FileUtil.getTempFilePath(fileDir, fileName), downloadId);//取消删除临时文件
    }

    /**
     * Runs the fail callback directly on the caller's thread rather than on the callback executor,
     * and does not clear callbacks.
     */
    public void notifyAddFailed() {
        LogUtil.d("downloadlib_tag","addTaskFail");
        if (failCallback != null) {
            failCallback.onFail();
        }
    }

    /**
     * 下载任务在取消时产生的回调
     */
    private void notifyCancel() {
        DownloadManager.getInstance().getThreadPools().getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (cancelCallback != null) {
                    LogUtil.d("downloadlib_tag","cancel download ," + "callback onCancel");
                    cancelCallback.onCancel();
                }
            }
        });
    }

    /**
     * Clears callbacks first, so any later posts for this request find null fields and do nothing.
     */
    private void finishRequest() {
        clearCallbacks();
        DownloadRequestQueue.getInstance().removeRequest(this);
    }

    /**
     * Drops every listener reference so that a finished request no longer holds on to caller
     * objects.
     */
    private void clearCallbacks() {
        progressCallback = null;
        resultCallback = null;
        startCallback = null;
        pauseCallback = null;
        cancelCallback = null;
        failCallback = null;
    }

    /**
     * 默认线程个数
     */
    private int defaultThreadCount() {
        return DatabaseManager.getInstance().getDefaultThreadCount();
    }

    /**
     * 默认每个线程连接个数
     */
    private int defaultConnectionCount() {
        return DatabaseManager.getInstance().getDefaultConnectionCount();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public long getSizeLimit() {
        return sizeLimit;
    }

    public void setSizeLimit(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public void setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
    }

    /**
     * Lazy: the first call that finds null caches the DatabaseManager default in the field, so
     * later changes to that default are not seen by this request.
     */
    public String getUserAgent() {
        if (userAgent == null) {
            userAgent = DatabaseManager.getInstance().getDefaultUserAgent();
        }
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Null when the builder never received a header.
     */
    public HashMap<String, List<String>> getHeaders() {
        return headers;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Future getFuture() {
        return future;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public Boolean getFinished() {
        return finished;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    /**
     * The setters return this for chaining and are meant to be called before enqueue, so the
     * listeners are in place when the task starts reporting.
     */
    public DownloadRequest setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;//下载进度回调
        return this;
    }

    public DownloadRequest setStartCallback(StartCallback callback) {
        startCallback = callback;
        return this;
    }

    public DownloadRequest setPauseCallback(PauseCallback callback) {
        pauseCallback = callback;
        return this;
    }

    public DownloadRequest setCancelCallback(CancelCallback callback) {
        cancelCallback = callback;
        return this;
    }

    public DownloadRequest setFailCallback(FailCallback callback) {
        failCallback = callback;
        return this;
    }
}
