// Stand-in for the location SDK's fix (com.baidu.location.BDLocation), made from an Android
// Location; without one it carries the failure type 62 and no coordinates.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalServer;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private int locType = TypeCriteriaException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private float direction = -1;
    private float speed;
    private String city;
    private long time;

    BDLocation(Location fix) {
        if (fix == null) {
            return;
        }
        locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        // Coordinates are the fix's own, not converted to the option's coordinate type as the SDK
        // does.
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
        radius = fix.getAccuracy();
        direction = fix.hasBearing() ? fix.getBearing() : -1;
        speed = fix.getSpeed() * 3.6f;
        time = fix.getTime();
        city = LocalServer.cityAt(new LatLng(latitude, longitude));
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public String getCity() {
        return city;
    }

    public String getTime() {
        // Gives epoch milliseconds as text, unlike the SDK, which gives a formatted date and time
        // string.
        return String.valueOf(time);
    }
}
