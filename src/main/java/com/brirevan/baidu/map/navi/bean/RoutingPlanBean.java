/*
 * A Serializable holder for one route plan: the travel mode, start and end coordinates with city
 * and place names, an updated position, distance, stop time, zoom level, duration and a bus route
 * string. Every field has a plain getter and setter with no checks, so values stay exactly as set
 * and each field is independent of the others.
 */
package com.brirevan.baidu.map.navi.bean;

import java.io.Serializable;

public class RoutingPlanBean implements Serializable {

    /**
     * Null until set, like every String field in this class.
     */
    private String uid;

    private int travelModeType; //出行方式

    /**
     * The coordinates are separate doubles that default to 0.0, so an unset pair reads as latitude
     * 0 and longitude 0; callers must set longitude and latitude together.
     */
    private double startLon;    //起点经度

    private double startLat;    //起点纬度

    private double endLon;      //终点经度

    private double endLat;      //终点纬度

    /**
     * city, startCity and endCity are stored separately, and setting one does not fill the others.
     */
    private String city;        //城市

    private String startCity;   //起点城市

    private String endCity;     //终点城市

    /**
     * The update position has its own fields and does not replace the start coordinates.
     */
    private double updateLon;   //更新位置经度

    private double updateLat;   //更新位置纬度

    private String startPlaceName;  //起点地址名称

    private String endPlaceName;    //终点地址名称

    private double distance;    //距离

    /**
     * Holds 0 when no stop time was set.
     */
    private long naviStopTime;  //导航停留时间，时间戳

    private float zoomLevel;    //地图缩放级别

    /**
     * duration and busRoute carry no unit or format rule in this class.
     */
    private int duration;

    private String busRoute;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTravelModeType() {
        return travelModeType;
    }

    public void setTravelModeType(int travelModeType) {
        this.travelModeType = travelModeType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    /**
     * The getters and setters list latitude before longitude, the reverse of the field
     * declarations, but each accessor still touches only its own field.
     */
    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public String getEndCity() {
        return endCity;
    }

    public void setEndCity(String endCity) {
        this.endCity = endCity;
    }

    public String getStartPlaceName() {
        return startPlaceName;
    }

    public void setStartPlaceName(String startPlaceName) {
        this.startPlaceName = startPlaceName;
    }

    public String getEndPlaceName() {
        return endPlaceName;
    }

    public void setEndPlaceName(String endPlaceName) {
        this.endPlaceName = endPlaceName;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getUpdateLat() {
        return updateLat;
    }

    public void setUpdateLat(double updateLat) {
        this.updateLat = updateLat;
    }

    public double getUpdateLon() {
        return updateLon;
    }

    public void setUpdateLon(double updateLon) {
        this.updateLon = updateLon;
    }

    public long getNaviStopTime() {
        return naviStopTime;
    }

    public void setNaviStopTime(long naviStopTime) {
        this.naviStopTime = naviStopTime;
    }

    public String getBusRoute() {
        return busRoute;
    }

    public void setBusRoute(String busRoute) {
        this.busRoute = busRoute;
    }
}
