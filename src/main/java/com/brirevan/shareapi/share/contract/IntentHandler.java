package com.brirevan.shareapi.share.contract;

import android.content.Intent;

/**
 * share default intent handle
 *
 */
public interface IntentHandler {

    /**
     * 处理u-share发送的分享请求
     * @param intent 传递过来的Intent的值
     * @param listener 请求和响应的回调接口
     * @return boolean
     */
    boolean handleIntent(Intent intent, ShareEventListener listener);

}
