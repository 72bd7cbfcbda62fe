package com.brirevan.baidu.map.navi.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * A transit line on the map, with its start and terminal markers.
 */
public abstract class RouteOverlay extends RouteLineOverlay<TransitRouteLine> implements BaiduMap.OnMarkerClickListener {

    public RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine routeLine) {
        setLine(routeLine);
    }

    /**
     * The start marker's icon; null keeps the default start drawable.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * The end marker's icon; null keeps the default end drawable.
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    BitmapDescriptor startIcon() {
        BitmapDescriptor icon = getStartMarker();
        return icon != null ? icon : super.startIcon();
    }

    @Override
    BitmapDescriptor endIcon() {
        BitmapDescriptor icon = getTerminalMarker();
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
