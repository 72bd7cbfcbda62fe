package com.brirevan.baidu.map.navi.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * A walking route on the map, with its start and end icons.
 */
public abstract class WalkingRouteOverlayBase extends RouteLineOverlay<WalkingRouteLine> implements BaiduMap.OnMarkerClickListener {

    public WalkingRouteOverlayBase(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine routeLine) {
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

    /**
     * A tap on one of this route's end markers is taken here; other markers are left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return owns(marker);
    }
}
