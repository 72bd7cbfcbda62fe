/*
 * Gives the speech engine its credentials through one shared instance made on first request. The
 * app id, key and secret are read from the navigation helper's static fields on every call, so
 * values set there later are what callers get.
 */
package com.brirevan.baidu.map.navi.tts.util;

import android.content.Context;

import com.brirevan.baidu.map.navi.BaiduNaviHelper;

/**
 * The speech engine's credentials: the app id, key and secret the navigation helper holds when
 * they are asked for, and the licence serial (none is given).
 */
public class Auth {

    private static volatile Auth instance;

    private final String authSn = "";

    private Auth(Context context) {
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even under
     * concurrent first calls.
     */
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
        return BaiduNaviHelper.appId;
    }

    public String getAppKey() {
        return BaiduNaviHelper.appKey;
    }

    public String getSecretKey() {
        return BaiduNaviHelper.secretKey;
    }

    public String getAuthSn() {
        return authSn;
    }
}
