// Stand-in for the map SDK's initializer (com.baidu.mapapi.SDKInitializer): it keeps the privacy
// consent and coordinate type; initialize refuses to run before consent, as the SDK does.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {

    private static boolean agreed;
    private static boolean initialized;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void initialize(Context context) {
        if (!agreed) {
            throw new BaiduMapSDKException("privacy agreement not given before initialize");
        }
        initialized = true;
    }

    public static void setCoordType(CoordType type) {
        if (!initialized) {
            throw new BaiduMapSDKException("SDK not initialized");
        }
        // Kept but never read, so no coordinate is converted, unlike the SDK.
        coordType = type;
    }
}
