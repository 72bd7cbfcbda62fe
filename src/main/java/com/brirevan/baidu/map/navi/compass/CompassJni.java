/*
 * Static JNI bridge to a native compass library: Java feeds it timestamped IMU and magnetometer
 * samples and reads back a computed yaw.
 */
package com.brirevan.baidu.map.navi.compass;

import com.brirevan.log.LogUtil;

public class CompassJni {

    private final static String TAG = "CompassJni";

    static {
        // A load failure is only logged; any native method called afterwards throws
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("appLibCompassAuto");
        } catch (Exception | UnsatisfiedLinkError e) {
            LogUtil.e(TAG, "Load CompassAuto fail", e);
        }
    }

    public static native int compassRun();

    public static native void inputIMU(float accX, float accY, float accZ, float gyrX, float gyrY, float gyrZ, long timestamp);

    public static native void inputMag(float MagX, float MagY, float MagZ, long timestamp);

    public static native void autoMagCalInit(float fPerlev, float fSngMax, float fAccMax, float fAccMin);

    public static native float getCompassYaw();

    public static native void getMagBias();
}
