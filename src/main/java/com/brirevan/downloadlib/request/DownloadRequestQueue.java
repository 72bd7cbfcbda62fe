/*
 * Keeps every accepted request in a process-wide map keyed by downloadId. addRequest passes a
 * request only if the network, duplicate and storage checks all succeed. It then stores the
 * request, marks it QUEUED and submits a DownloadTask to the single or multi pool chosen by
 * poolType, keeping the returned future. Pausing only changes the status, while resuming repeats
 * the network and storage checks and submits a new task. The cancel paths call request.cancel,
 * remove the entry, and then call DownloadLibrary.release once the map is empty. A switch to
 * mobile network pauses wifi-only requests in memory and in the database.
 */
package com.brirevan.downloadlib.request;

import com.brirevan.downloadlib.DownloadLibrary;
import com.brirevan.downloadlib.Status;
import com.brirevan.downloadlib.data.DatabaseManager;
import com.brirevan.downloadlib.core.DownloadTask;
import com.brirevan.downloadlib.manager.DownloadManager;
import com.brirevan.downloadlib.model.DownloadInfo;
import com.brirevan.downloadlib.util.Constants;
import com.brirevan.downloadlib.util.FileUtil;
import com.brirevan.downloadlib.util.NetworkUtil;
import com.brirevan.log.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载队列管理：下载对象添加删除，任务状态管理
 */
public class DownloadRequestQueue {

    /**
     * Created lazily by getInstance; destroy clears it so that the next getInstance builds a new,
     * empty queue.
     */
    private static DownloadRequestQueue instance;//单例

    private final Map<Integer, DownloadRequest> downloadMap;//添加到下载队列里的对象，以ID为键值对

    /**
     * Starts at 0, so the first nextId returns 1.
     */
    private final AtomicInteger idCounter;//下载对象ID自增长

    /**
     * 初始化下载队列
     */
    private DownloadRequestQueue() {
        downloadMap = new ConcurrentHashMap<>();
        idCounter = new AtomicInteger(0);
    }

    /**
     *双重判定单例获取对象实例
     */
    public static DownloadRequestQueue getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (DownloadRequestQueue.class) {
                if (instance == null) {
                    instance = new DownloadRequestQueue();
                }
            }
        }
        return instance;
    }

    public static void init() {
        getInstance();

        LogUtil.d("downloadlib_tag","downloadRequestQueue init");
    }
    /**
     * 添加task对象
     */
    public void addRequest(DownloadRequest request) {
        // The checks run in order and stop at the first failure. The duplicate check scans the
        // map, so the put must come after it, and the request is therefore not in the map while it
        // is being checked.
        if (checkNetwork(request) && checkDuplicate(request) && checkMemory(request)) {
            // put replaces any entry with the same id, which happens when the duplicate check
            // allowed a paused download with that id.
            downloadMap.put(request.getDownloadId(), request);//download对象存入map
            request.setStatus(Status.QUEUED);
            request.setRetryCount(0);
            //1:单线程池 2:多线程池
            if(request.getPoolType() == 1) {
                request.setFuture(DownloadManager.getInstance().getThreadPools().getSinglePool().submit(new DownloadTask(request)));
            } else if (request.getPoolType() == 2) {
                request.setFuture(DownloadManager.getInstance().getThreadPools().getMultiPool().submit(new DownloadTask(request)));
            }
        } else {
            LogUtil.d("downloadlib_tag","downloadRequestQueue add fail : downloadId = " + request.getDownloadId() + " , fileName = " + request.getFileName());
            // The fail callback runs on this thread before addRequest returns.
            request.notifyAddFailed();
        }
    }
    /**
     * 移除request对象，下载队列移除
     */
    public void removeRequest(DownloadRequest request) {
        // Removes whatever request is currently stored under this id.
        downloadMap.remove(request.getDownloadId());
    }

    /**
     * 通过id，管理任务状态为pause（用于下载暂停在下载之前）
     */
    public void pauseDownload(int downloadId) {
        // Only the in-memory status changes: the future is not cancelled and the database is not
        // updated, so the running task has to notice PAUSED itself.
        DownloadRequest request = downloadMap.get(downloadId);
        if (request != null) {
            LogUtil.d("downloadlib_tag","pasue download , downloadId = " + downloadId + " , fileName = " + request.getFileName());
            request.setStatus(Status.PAUSED);
        }
    }

    /**
     * 下载恢复，
     */
    public void resumeDownload(int downloadId) {
        // No duplicate check is done, because the request is already in the map; the new future
        // replaces the old one, and a failed check leaves the request paused.
        DownloadRequest request = downloadMap.get(downloadId);
        if (request != null && checkNetwork(request) && checkMemory(request)) {
            request.setStatus(Status.QUEUED);
            if(request.getPoolType() == 1) {
                request.setFuture(DownloadManager.getInstance().getThreadPools().getSinglePool().submit(new DownloadTask(request)));
            } else if (request.getPoolType() == 2) {
                request.setFuture(DownloadManager.getInstance().getThreadPools().getMultiPool().submit(new DownloadTask(request)));
            }
            LogUtil.d("downloadlib_tag","resumeDownload , downloadId = " + downloadId + " , fileName = " + request.getFileName());
        } else if (request != null) {
            LogUtil.d("downloadlib_tag","resumeDownload fail , downloadId = " + downloadId + " , fileName = " + request.getFileName());
        }
    }

    /**
     * 取消任务未下载完成（通过ID取消对应下载）
     */
    public void cancelDownload(int downloadId) {
        DownloadRequest request = downloadMap.get(downloadId);
        if (request != null) {
            LogUtil.d("downloadlib_tag","cancel download , downloadId = " + downloadId + " , fileName = " + request.getFileName());
        } else {
            LogUtil.d("downloadlib_tag","cancel download , downloadId = null! ");
        }
        // Called even with null, so the release check still runs for an unknown id.
        cancelAndRemove(request);
    }

    /**
     *取消全部任务未下载完成
     */
    public void cancelAll() {
        // ConcurrentHashMap iterators allow removal during the loop; each cancel triggers the
        // release check, and the last one finds the map empty.
        for (Map.Entry<Integer, DownloadRequest> entry : downloadMap.entrySet()) {
            cancelAndRemove(entry.getValue());
        }
    }

    /**
     * 通过ID查询任务状态
     */
    public Status getStatus(int downloadId) {
        DownloadRequest request = downloadMap.get(downloadId);
        if (request != null) {
            LogUtil.d("downloadlib_tag","getStatus \uff1adownloadId = " + downloadId + " , Status = " + request.getStatus());
            return request.getStatus();
        } else {
            // Ids that finished, were cancelled or were never added all report UNKNOWN, since
            // those requests are gone from the map.
            return Status.UNKNOWN;
        }
    }

    /**
     * 取消对应任务，并且将对应键值对删除
     */
    private void cancelAndRemove(DownloadRequest request) {
        if (request != null) {

            // Cancelling before removal lets cancel's callback and temp-file cleanup use the
            // request's fields.
            request.cancel();//cancel方法内部取消下载并且删除对应临时文件

            LogUtil.d("downloadlib_tag","cancelAndRemoveFromMap , downlaodId = " + request.getDownloadId());
            downloadMap.remove(request.getDownloadId());
        }
        releaseIfIdle();//如果没有下载对象，则释放
    }
    /**
     * 获取自增长id
     */
    private int nextId() {
        return idCounter.incrementAndGet();
    }

    /**
     * downloadTask中检查网络状况
     */
    private Boolean checkNetwork(DownloadRequest request) {
        // The context comes from DatabaseManager, which must already hold one.
        Boolean conformsNetworkType = NetworkUtil.isNetworkAllowed(request.getNetworkType(), DatabaseManager.getInstance().getContext());
        if (conformsNetworkType == false) {
            LogUtil.d("downloadlib_tag","conformsNetworkTypre = " + conformsNetworkType);
        }
        return conformsNetworkType;
    }
    /**
     * downloadTask中检查重复下载
     */
    private Boolean checkDuplicate(DownloadRequest request) {
        //判定是否重复下载(数据库区分是否已经添加到表，正在下载，下载暂停)

        Boolean neverDown = true;
        //防止重复下载迭代map
        for (Map.Entry<Integer, DownloadRequest> entry : downloadMap.entrySet()) {
            // For an entry with the same id, a database record in the running state rejects the
            // new request and a record in any other state allows it. With no record at all, the
            // request is rejected as already queued.
            if(entry.getValue().getDownloadId() == request.getDownloadId()){
                //同样的下载正在下载,或正在排队
                DownloadInfo downloadInfo = DatabaseManager.getInstance().getDownloadDao().getInfo(request.getDownloadId());
                if (downloadInfo != null) {
                    if(downloadInfo.getStatus().equals(Constants.STATE_RUNNING)){
                        //正在running的就不再添加这次下载
                        neverDown = false;
                        LogUtil.d("downloadlib_tag"," same download running , downloadId = " + (entry.getValue().getDownloadId()));
                    } else { //数据已经存在，但是暂停状态，
                        LogUtil.d("downloadlib_tag","same download pause");
                    }
                } else {//正常队列中
                    neverDown = false;
                    LogUtil.d("downloadlib_tag","same download queue , downloadId = " + entry.getValue().getDownloadId());
                }
            }
        }

        if (neverDown == false) {
            LogUtil.d("downloadlib_tag","downloadRequest  neverDownlaod = " + neverDown);
        }
        return neverDown;
    }

    /**
     * downloadTask中检查存储空间
     */
    private Boolean checkMemory(DownloadRequest request) {
        Boolean memoryJudge = true;

        //下载记录临时存储
        long needMemoryQueue = 0;
        long needMemoryFile = 0;
        long systemFreeMemory = FileUtil.getFreeSpace();
        // Fast path: when free space is at least 300MB and the limit is at most 300MB, both needs
        // stay 0, so the final test only keeps the 20MB reserve.
        if(systemFreeMemory >= 314572800L && request.getSizeLimit() <= 314572800L){
            //剩余空间不小于300M且文件大小不超过300M，不统计队列与文件所需空间
            needMemoryQueue = 0;
            needMemoryFile = 0;
        } else {
            //最大可能的下载文件大小（文件总大小减去已下载数据）
            for (Map.Entry<Integer, DownloadRequest> entry : downloadMap.entrySet()) {
                // Each queued entry counts its limit minus its recorded downloaded bytes, or minus
                // its total if paused. For example, a 5MB limit with 2MB downloaded needs 3MB, and
                // a paused 5MB record needs 0.
                needMemoryQueue = needMemoryQueue + entry.getValue().getSizeLimit();
                DownloadInfo downloadInfo = DatabaseManager.getInstance().getDownloadDao().getInfo(entry.getValue().getDownloadId());
                if(downloadInfo != null){
                    if (downloadInfo.getStatus().equals(Constants.STATE_PAUSE)) {
                        needMemoryQueue = needMemoryQueue - downloadInfo.getTotalSize();
                    } else {
                        needMemoryQueue = needMemoryQueue - downloadInfo.getDownloadedSize();
                    }
                }
            }

            // For a paused request, the need is the remaining bytes from its pause record, or its
            // limit when it has no record; any other non-null status uses the limit.
            if (request.getStatus() != null) {
                if (request.getStatus() == Status.PAUSED) {
                    DownloadInfo downloadInfo = DatabaseManager.getInstance().getDownloadDao().getInfo(request.getDownloadId());
                    if(downloadInfo != null){
                        if (downloadInfo.getStatus().equals(Constants.STATE_PAUSE)) {
                            needMemoryFile = downloadInfo.getTotalSize() - downloadInfo.getDownloadedSize();
                        }
                    } else {
                        needMemoryFile = request.getSizeLimit();
                    }

                } else {
                    needMemoryFile = request.getSizeLimit();
                }
            }
        }

        //额外保留20M空间
        if (FileUtil.getFreeSpace() <= needMemoryFile + needMemoryQueue + 20971520L) {
            memoryJudge = false;
        }
        if (memoryJudge == false) {
            LogUtil.d("downloadlib_tag"," queueNeed = " + needMemoryQueue + " , fileNeed = " + needMemoryFile + " , systemFreeMemory = " + FileUtil.getFreeSpace() + " , memoryJudge = " + memoryJudge);
        }
        return memoryJudge;
    }

    /**
     * 网络类型变化：切换到移动网络时暂停仅限wifi的下载
     * @param networkType 0:无网络 1:移动网络 2:wifi
     */
    public void onNetworkChanged(int networkType) {
        // Only the mobile case acts. Wifi-only requests are paused without being resumed later
        // here, and their database state becomes STATE_PAUSE, which the duplicate and storage
        // checks then treat as paused.
        switch (networkType) {
            case 0://无网络
                break;

            case 1://移动网络
                for (Map.Entry<Integer, DownloadRequest> entry : downloadMap.entrySet()) {
                    if (entry.getValue().getNetworkType() == 2) {//该任务只能在wifi下进行
                        entry.getValue().setStatus(Status.PAUSED);//将该请求设置为暂停，
                        DatabaseManager.getInstance().getDownloadDao().updateStatus(entry.getValue().getDownloadId(), Constants.STATE_PAUSE);//更新数据库
                        LogUtil.d("downloadlib_tag","psuse onlyWifi download : DownloadId = " + entry.getValue().getDownloadId());
                    }
                }

                break;

            case 2://wifi
                break;

            default:
                LogUtil.d("downloadlib_tag","monitor networkType error");
                break;
        }
    }

    /** 下载队列为空时释放资源 */
    public void releaseIfIdle() {
        //如果下载队列中无id,则尝试释放
        if(downloadMap.size() == 0) {
            // Called after every cancel and removal through cancelAndRemove, and is also public.
            DownloadLibrary.release();
        }
    }

    /**
     * 清除单例
     */
    public void destroy() {
        // Only the static reference is dropped; the map, its requests and any running tasks are
        // left untouched.
        instance = null;
    }
}
