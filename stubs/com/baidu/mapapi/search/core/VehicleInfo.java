// Stand-in for the map SDK's transit vehicle info (com.baidu.mapapi.search.core.VehicleInfo).
package com.baidu.mapapi.search.core;

public class VehicleInfo {
    private String title;
    /**
     * Unlike the SDK, no getPassStationNum exposes this.
     */
    private int passStationNum;

    public VehicleInfo(String title, int passStationNum) {
        this.title = title;
        this.passStationNum = passStationNum;
    }

    public String getTitle() {
        return title;
    }
}
