/*
 * Gathers the settings for one download and turns them into a DownloadRequest through build().
 * Defaults: priority MEDIUM, network type 1, max retries 4, pool type 1, and a 5MB size limit when
 * the constructor receives 0. threadCount and connectionCount stay 0 unless set, and
 * DownloadRequest then swaps in stored defaults. The fields are package-private because the
 * DownloadRequest constructor reads them directly. The RequestBuilder set methods only forward to
 * the matching with methods.
 */
package com.brirevan.downloadlib.request;

import com.brirevan.downloadlib.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 构建Request对象
 */

public class DownloadRequestBuilder implements RequestBuilder {

    /**
     * 下载地址
     */
    String url;
    /**
     * 存放路径
     */
    String fileDir;
    /**
     * 文件名称
     */
    String fileName;
    /**
     * 优先级
     */
    Priority priority = Priority.MEDIUM;
    /**
     * 文件大小限制
     */
    long sizeLimit;
    /**
     * 每个任务启动线程个数
     */
    int threadCount;

    /**
     * 每个线程连接个数
     */
    int connectionCount;

    /**
     * User-Agent
     */
    String userAgent;
    /**
     * 标签
     */
    Object tag;
    /**
     * 请求头
     */
    HashMap<String, List<String>> headers;
    /**
     * 网络类型
     */
    int networkType = 1;

    /**
     * 下载的最大重试次数
     */
    int maxRetries = 4;

    /**
     * 指定线程池
     */
    int poolType = 1;

    /**
     * The 0 check applies only here. For example, 0 becomes 5242880 (5MB) and 1000 stays 1000, but
     * a later withSizeLimit(0) stores 0 unchanged.
     */
    public DownloadRequestBuilder(String url, String fileDir, String fileName, long sizeLimit) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
        //默认大小限制5MB
        this.sizeLimit = sizeLimit == 0 ? 5242880L : sizeLimit;
    }

    /**
     * 指定线程池，默认单线程池
     */
    public DownloadRequestBuilder withPoolType(int poolType) {
        // The queue dispatches 1 to its single pool and 2 to its multi pool; it submits nothing
        // for other values.
        this.poolType = poolType;
        return this;
    }
    /**
     * 指定下载的最大重试次数
     */
    public DownloadRequestBuilder withMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }
    /**
     * 指定网络
     */
    public DownloadRequestBuilder withNetworkType(int networkType) {
        // The queue checks this value against the current network, and it pauses requests holding
        // 2 when the device switches to mobile.
        this.networkType = networkType;
        return this;
    }

    /**
     * 指定最大文件大小
     */
    public DownloadRequestBuilder withSizeLimit(long sizeLimit) {
        this.sizeLimit = sizeLimit;
        return this;
    }

    /**
     * 指定优先级
     */
    public DownloadRequestBuilder withPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    /**
     * 指定每个任务线程个数
     */
    public DownloadRequestBuilder withThreadCount(int threadCount) {
        // Leaving this at 0 makes DownloadRequest fall back to the stored default count.
        this.threadCount = threadCount;
        return this;
    }

    /**
     * 指定每个线程连接个数
     */
    public DownloadRequestBuilder withConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
        return this;
    }

    /**
     * 指定userAgent
     */
    public DownloadRequestBuilder withUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * 任务tag
     */
    public DownloadRequestBuilder withTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * 请求头
     */
    public DownloadRequestBuilder withHeader(String name, String value) {
        // The map is created on the first header, and each name gets its own value list. Repeated
        // name/value pairs are ignored. For example, adding ("Accept","a") twice keeps ["a"], and
        // then adding ("Accept","b") gives ["a","b"].
        if (headers == null) {
            headers = new HashMap<>();
        }

        List<String> values = headers.get(name);
        if (values == null) {
            values = new ArrayList<>();
            headers.put(name, values);
        }
        if (!values.contains(value)) {
            values.add(value);
        }
        return this;
    }

    /**
     * 构成DownloadRequest对象
     */
    public DownloadRequest build() {
        // Every call makes a new request, but all of them share this builder's headers map.
        return new DownloadRequest(this);
    }

    /**
     * Each set method returns the interface type, so callers chaining through these need the
     * concrete builder to reach build().
     */
    @Override
    public RequestBuilder setSizeLimit(long sizeLimit) {
        return withSizeLimit(sizeLimit);
    }

    @Override
    public RequestBuilder setPriority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public RequestBuilder setTag(Object tag) {
        return withTag(tag);
    }

    @Override
    public RequestBuilder setUserAgent(String userAgent) {
        return withUserAgent(userAgent);
    }

    @Override
    public RequestBuilder addHeader(String key, String value) {
        return withHeader(key, value);
    }

    @Override
    public RequestBuilder setNetworkType(int networkType) {
        return withNetworkType(networkType);
    }

    @Override
    public RequestBuilder setMaxRetries(int maxRetries) {
        return withMaxRetries(maxRetries);
    }

    @Override
    public RequestBuilder setPoolType(int poolType) {
        return withPoolType(poolType);
    }

    @Override
    public RequestBuilder setConnectionCount(int connectionCount) {
        return withConnectionCount(connectionCount);
    }

    @Override
    public RequestBuilder setThreadCount(int threadCount) {
        return withThreadCount(threadCount);
    }

}
