package com.brirevan.downloadlib.util;

/**
 * Contains the Constants value.
 */
public class Constants {

    /**
     * Holds only constants, so it is never instantiated. CONNECT_TIMEOUT and READ_TIMEOUT are 20 *
     * 1000 = 20000 each; MIN_FREE_SPACE is 5 * 1024 * 1024 = 5242880 bytes.
     */
    private Constants() {
    }

    /** connect timeout. */
    public static final int CONNECT_TIMEOUT = 20 * 1000;

    /** read timeout. */
    public static final int READ_TIMEOUT = 20 * 1000;

    /** 最小剩余空间大小（字节）5*1024*1024=5M. */
    public static final int MIN_FREE_SPACE = 5 * 1024 * 1024;

    /** Log tag. */
    public static final String LOG_TAG = "downloadlib";

    /** Thread count. */
    public static final int THREAD_COUNT = 4;

    /** Min thread count. */
    public static final int MIN_THREAD_COUNT = 1;

    /** Range. */
    public static final String HEADER_RANGE = "Range";

    /** user-agent. */
    public static final String HEADER_USER_AGENT = "User-Agent";

    /** 任务运行状态. */
    public static final String STATE_RUNNING = "running";

    /** 任务暂停状态. */
    public static final String STATE_PAUSE = "pause";

    /** 307 重定向状态码. */
    public static final int HTTP_TEMPORARY_REDIRECT = 307;

    /** 308 永久重定向状态码. */
    public static final int HTTP_PERMANENT_REDIRECT = 308;

    /** ETag header. */
    public static final String HEADER_ETAG = "ETag";

    /** HTTP_RANGE_NOT_SATISFIABLE. */
    public static final int HTTP_RANGE_NOT_SATISFIABLE = 416;

    /** db_tag. */
    public static final String DB_TAG = "downloadlib_tag";

    /** db_tag_demo. */
    public static final String DB_TAG_DEMO = "downloadlib_tag_demo";

}
