package com.brirevan.downloadlib.callback;

/**
 * 下载暂停回调
 */
public interface PauseCallback {

    /**
     * 下载暂停回调
     * 暂停下载
     */
    void onPause();

}
