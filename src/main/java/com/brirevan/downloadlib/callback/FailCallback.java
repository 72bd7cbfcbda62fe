package com.brirevan.downloadlib.callback;

/**
 * 添加下载请求失败回调
 */
public interface FailCallback {

    /**
     * 添加下载task失败
     */
    void onFail();

}
