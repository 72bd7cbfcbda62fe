/*
 * Pairs a Baidu map PoiInfo with a distance and a selection flag; the class does not compute the
 * distance, so callers set it.
 */
package com.brirevan.baidu.map.navi.bean;

import com.baidu.mapapi.search.core.PoiInfo;

public class NaviPoiBean {

    private PoiInfo poiInfo;

    private double distance;

    /**
     * Starts unselected, and only setSelected changes it.
     */
    private boolean selected = false;

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
