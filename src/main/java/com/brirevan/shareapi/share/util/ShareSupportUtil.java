/*
 * Static answers about which share features are available, each returning a fixed value with no
 * device or package lookup.
 */
package com.brirevan.shareapi.share.util;

/**
 * 查询u-share分享功能是否支持
 *
 */
public class ShareSupportUtil {


    private static final String TAG = "Share_ShareSupportUtil";

    public static boolean isAppSupported() {
        // TODO: 判断是否支持发起小聊
        return false;
    }

    public static boolean isMomentSupported() {
        // TODO: 判断是否支持发起朋友圈
        return false;
    }

    public static int getSupportedVersion() {
        return  9;
    }

}
