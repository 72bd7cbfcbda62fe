/*
 * Fluent setters for download settings, implemented by DownloadRequestBuilder, where each one
 * forwards to the matching with method. The interface has no build method, so a caller holding
 * only this type cannot produce a request.
 */
package com.brirevan.downloadlib.request;

import com.brirevan.downloadlib.Priority;

/**
 * 构建Request的抽象类
 */
public interface RequestBuilder {

    RequestBuilder setSizeLimit(long sizeLimit);//要下载文件的大小限制

    RequestBuilder setPriority(Priority priority); //任务优先级

    RequestBuilder setTag(Object tag); //标签

    RequestBuilder setUserAgent(String userAgent); //user_agent

    RequestBuilder addHeader(String key, String value);

    RequestBuilder setNetworkType(int networkType); //要求的网络类型

    RequestBuilder setMaxRetries(int maxRetries); //最大下载重试次数

    RequestBuilder setPoolType(int poolType); //指定线程池

    RequestBuilder setConnectionCount(int connectionCount);

    RequestBuilder setThreadCount(int threadCount);

}
