package com.brirevan.downloadlib.callback;

import com.brirevan.downloadlib.Progress;

/**
 * 下载进度回调
 */
public interface ProgressCallback {

    /**
     * 下载进度回调
     * 下载中
     * @param progress  下载进度
     */
    void onProgress(Progress progress);

}
