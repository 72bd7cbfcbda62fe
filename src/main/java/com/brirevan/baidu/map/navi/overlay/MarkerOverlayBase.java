package com.brirevan.baidu.map.navi.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;

import com.baidu.mapapi.search.route.BikingRouteLine;

/**
 * A biking route on the map, with its start and end icons.
 */
public abstract class MarkerOverlayBase extends RouteLineOverlay<BikingRouteLine> {

    public MarkerOverlayBase(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BikingRouteLine routeLine) {
        setLine(routeLine);
    }

    /**
     * The start marker's icon; null keeps the default start drawable.
     */
    public BitmapDescriptor getStartIcon() {
        return null;
    }

    /**
     * The end marker's icon; null keeps the default end drawable.
     */
    public BitmapDescriptor getEndIcon() {
        return null;
    }

    @Override
    BitmapDescriptor startIcon() {
        BitmapDescriptor icon = getStartIcon();
        return icon != null ? icon : super.startIcon();
    }

    @Override
    BitmapDescriptor endIcon() {
        BitmapDescriptor icon = getEndIcon();
        return icon != null ? icon : super.endIcon();
    }

}
