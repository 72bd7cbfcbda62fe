package com.brirevan.baidu.map.navi.helper;

import android.content.Context;

import com.brirevan.utils.storage.SharedStorage;

/**
 * Each key is shared by one put method (named has...) and one get method. Changing the key string
 * in only one of them makes the getter find nothing and return its default.
 */
public class LocationPrefs {

    /**
     * The second argument is the default returned when nothing is stored under "watchId".
     */
    public static String getWatchId(Context context, String string) {
        return SharedStorage.getInstance(context).getString("watchId", string);
    }

    /**
     * This stores the string under "watchId" rather than testing for it, and returns
     * SharedStorage.putString's result.
     */
    public static boolean hasWatchId(Context context, String string) {
        return SharedStorage.getInstance(context).putString("watchId", string);
    }



    /**
     * "current_lat_lon" is a separate key from "lat" and "lon", so writing one leaves the others
     * unchanged.
     */
    public static boolean hasCurrentLatLon(Context context, String string) {
        return SharedStorage.getInstance(context).putString("current_lat_lon", string);
    }

    public static String getCurrentLatLon(Context context, String string) {
        return SharedStorage.getInstance(context).getString("current_lat_lon",string);
    }


    public static boolean hasCurrentAddress(Context context, String string) {
        return SharedStorage.getInstance(context).putString("current_address", string);
    }

    public static String getCurrentAddress(Context context, String string) {
        return SharedStorage.getInstance(context).getString("current_address",string);
    }

    public static boolean hasCurrentCity(Context context, String string) {
        return SharedStorage.getInstance(context).putString("current_city", string);
    }

    public static String getCurrentCity(Context context, String string) {
        return SharedStorage.getInstance(context).getString("current_city",string);
    }

    public static boolean hasHistoryAddress(Context context, String string) {
        return SharedStorage.getInstance(context).putString("history_address", string);
    }

    public static String getHistoryAddress(Context context, String string) {
        return SharedStorage.getInstance(context).getString("history_address",string);
    }


    /**
     * Latitude and longitude are stored as strings, so any number parsing falls to callers.
     */
    public static boolean hasLat(Context context, String string) {
        return SharedStorage.getInstance(context).putString("lat", string);
    }

    public static String getLat(Context context, String string) {
        return SharedStorage.getInstance(context).getString("lat",string);
    }


    public static boolean hasLon(Context context, String string) {
        return SharedStorage.getInstance(context).putString("lon", string);
    }

    public static String getLon(Context context, String string) {
        return SharedStorage.getInstance(context).getString("lon",string);
    }

    public static boolean hasServiceAgreement(Context context, String string) {
        return SharedStorage.getInstance(context).putString("service_agreement", string);
    }

    public static String getServiceAgreement(Context context, String string) {
        return SharedStorage.getInstance(context).getString("service_agreement",string);
    }


    public static boolean hasCalibrationGuidelines(Context context, String string) {
        return SharedStorage.getInstance(context).putString("calibration_guidelines", string);
    }

    public static String getCalibrationGuidelines(Context context, String string) {
        return SharedStorage.getInstance(context).getString("calibration_guidelines",string);
    }


}
