package com.brirevan.baidu.map.navi.tts.util;

import android.content.Context;

import com.brirevan.baidu.map.navi.BaiduNaviHelper;

/**
 * The speech engine's credentials: the app id, key and secret the navigation helper is given,
 * and the licence serial (none is given).
 */
public class Auth {

    private static volatile Auth instance;

    private final String appId;
    private final String appKey;
    private final String secretKey;
    private final String authSn;

    private Auth(Context context) {
        appId = BaiduNaviHelper.appId;
        appKey = BaiduNaviHelper.appKey;
        secretKey = BaiduNaviHelper.secretKey;
        authSn = "";
    }

    public static Auth getInstance(Context context) {
        if (instance == null) {
            synchronized (Auth.class) {
                if (instance == null) {
                    instance = new Auth(context);
                }
            }
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getAuthSn() {
        return authSn;
    }
}
