package com.brirevan.httplib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.brirevan.httplib";

    /**
     * @deprecated Use {@link #LIBRARY_PACKAGE_NAME} instead
     */
    @Deprecated
    public static final String APPLICATION_ID = "com.brirevan.httplib";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = -1;

    public static final String VERSION_NAME = "";

    public static final int IMSDK_VERSION_CODE = 102;

    // Fields from default config.

    public static final boolean DEBUG = false;

    public static final String GitSHA = "0674ea1";

    public static final String GitTag = "v3.6.8_http-watch-3-g0674ea1";

    public static final String GitBranch = "origin/master";

    public static final String JenkinsName = "AL_Http";

    public static final String JenkinsRevision = "44";

}
