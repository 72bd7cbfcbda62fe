// Stand-in for the bike navigation SDK's route summary (com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo).
package com.baidu.mapapi.bikenavi.model;

public class BikeRouteDetailInfo {
    private final int distance;
    private final int duration;

    public BikeRouteDetailInfo(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "BikeRouteDetailInfo{distance=" + distance + ", duration=" + duration + "}";
    }
}
