/*
 * Keeps a watch id, several location values and two other text entries as strings in
 * SharedStorage, one fixed key per value. Every method is static and calls
 * SharedStorage.getInstance(context) on each use, so the class holds no state of its own and calls
 * may be made in any order. Setters hand back putString's boolean, and getters pass the caller's
 * default to getString unchanged. Nothing links related keys: lat, lon and current_lat_lon are
 * written and read independently.
 */
package com.brirevan.baidu.map.navi.helper;

import android.content.Context;

import com.brirevan.utils.storage.SharedStorage;

/**
 * Each key is shared by one put method (named set...) and one get method. Changing the key string
 * in only one of them makes the getter find nothing and return its default.
 */
public class LocationPrefs {

    /**
     * Reads the key that setWatchId writes; the caller decides what a missing id looks like
     * through defaultValue.
     */
    public static String getWatchId(Context context, String defaultValue) {
        return SharedStorage.getInstance(context).getString("watchId", defaultValue);
    }

    /**
     * This stores the string under "watchId" and returns
     * SharedStorage.putString's result.
     */
    public static boolean setWatchId(Context context, String value) {
        return SharedStorage.getInstance(context).putString("watchId", value);
    }



    /**
     * The combined coordinate string goes to putString as given, so its layout is set entirely by
     * whoever calls this.
     */
    public static boolean setCurrentLatLon(Context context, String value) {
        return SharedStorage.getInstance(context).putString("current_lat_lon", value);
    }

    public static String getCurrentLatLon(Context context, String defaultValue) {
        return SharedStorage.getInstance(context).getString("current_lat_lon",defaultValue);
    }


    public static boolean setCurrentAddress(Context context, String value) {
        return SharedStorage.getInstance(context).putString("current_address", value);
    }

    public static String getCurrentAddress(Context context, String defaultValue) {
        return SharedStorage.getInstance(context).getString("current_address",defaultValue);
    }

    public static boolean setCurrentCity(Context context, String value) {
        return SharedStorage.getInstance(context).putString("current_city", value);
    }

    public static String getCurrentCity(Context context, String defaultValue) {
        return SharedStorage.getInstance(context).getString("current_city",defaultValue);
    }

    /**
     * history_address is one string; keeping more than one past address means the caller must
     * encode them into it.
     */
    public static boolean setHistoryAddress(Context context, String value) {
        return SharedStorage.getInstance(context).putString("history_address", value);
    }

    public static String getHistoryAddress(Context context, String defaultValue) {
        return SharedStorage.getInstance(context).getString("history_address",defaultValue);
    }


    /**
     * lat and lon sit under their own keys, apart from current_lat_lon, so updating one of these
     * leaves the combined value as it was.
     */
    public static boolean setLat(Context context, String value) {
        return SharedStorage.getInstance(context).putString("lat", value);
    }

    public static String getLat(Context context, String defaultValue) {
        return SharedStorage.getInstance(context).getString("lat",defaultValue);
    }


    public static boolean setLon(Context context, String value) {
        return SharedStorage.getInstance(context).putString("lon", value);
    }

    public static String getLon(Context context, String defaultValue) {
        return SharedStorage.getInstance(context).getString("lon",defaultValue);
    }

    public static boolean setServiceAgreement(Context context, String value) {
        return SharedStorage.getInstance(context).putString("service_agreement", value);
    }

    public static String getServiceAgreement(Context context, String defaultValue) {
        return SharedStorage.getInstance(context).getString("service_agreement",defaultValue);
    }


    public static boolean setCalibrationGuidelines(Context context, String value) {
        return SharedStorage.getInstance(context).putString("calibration_guidelines", value);
    }

    public static String getCalibrationGuidelines(Context context, String defaultValue) {
        return SharedStorage.getInstance(context).getString("calibration_guidelines",defaultValue);
    }


}
