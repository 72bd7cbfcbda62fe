/*
 * Wraps setters on a Camera.Parameters object, one static method per setting, so callers can try a
 * camera mode, ZSL mode, contrast, saturation or brightness without handling failures themselves.
 * Each method catches every Throwable, so an Error such as NoSuchMethodError from a setter absent
 * at runtime, or an exception for a rejected value, becomes a false return. True only means the
 * setter returned normally. The private constructor blocks instantiation.
 */
package com.brirevan.ultraframework.hardware;

import android.hardware.Camera;

public class CameraParametersHelper {

    public static boolean tryCamera2Mode(Camera.Parameters parameters, int mode) {
        try {
            parameters.setCameraMode(mode);
            return true;
        } catch (Throwable ignore) {}
        return false;
    }

    public static boolean trySetZslMode(Camera.Parameters parameters, String onOrOff) {
        try {
            parameters.setZSLMode(onOrOff);
            return true;
        } catch (Throwable ignore) {}
        return false;
    }

    private CameraParametersHelper(){}

    public static boolean trySetContrast(Camera.Parameters parameters, String value) {
        try {
            parameters.setContrast(value);
            return true;
        } catch (Throwable ignore) {}
        return false;
    }

    public static boolean trySetSaturation(Camera.Parameters parameters, String value) {
        try {
            parameters.setSaturation(value);
            return true;
        } catch (Throwable ignore) {}
        return false;
    }

    public static boolean trySetBrightness(Camera.Parameters parameters, String value) {
        try {
            parameters.setBrightness(value);
            return true;
        } catch (Throwable ignore) {}
        return false;
    }
}
