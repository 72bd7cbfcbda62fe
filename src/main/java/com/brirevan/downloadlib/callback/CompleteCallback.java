package com.brirevan.downloadlib.callback;

import com.brirevan.downloadlib.core.DownloadError;

/**
 * 下载完成回调
 */
public interface CompleteCallback {

    /**
     * 下载完成回调
     * 下载成功
     */
    void onComplete();

    /**
     * 下载完成回调
     * 下载失败
     */
    void onError(DownloadError error);

}
