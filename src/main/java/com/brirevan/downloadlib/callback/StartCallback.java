package com.brirevan.downloadlib.callback;

/**
 * 下载开始或恢复回调
 */
public interface StartCallback {

    /**
     * 下载开始或恢复回调
     */
    void onStart();

}
