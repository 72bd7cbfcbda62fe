package com.brirevan.downloadlib.callback;

/**
 * 下载取消回调
 */
public interface CancelCallback {

    /**
     * 下载取消回调
     * 取消下载
     */
    void onCancel();

}
