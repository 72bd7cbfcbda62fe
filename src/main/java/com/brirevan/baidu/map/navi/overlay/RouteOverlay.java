/*
 * Draws a transit route line and claims taps on its own end markers. Its own marker hooks
 * getStartMarker and getTerminalMarker feed the base class icon hooks, so a subclass overrides
 * those two to change the icons.
 */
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

    /**
     * The start marker's icon; null keeps the default start drawable.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * The terminal marker's icon; null keeps the default end drawable.
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public BitmapDescriptor getStartIcon() {
        return getStartMarker();
    }

    @Override
    public BitmapDescriptor getEndIcon() {
        return getTerminalMarker();
    }

    /**
     * A tap on one of this route's end markers is taken here; other markers are left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true consumes the tap only for markers this overlay added; any other marker
        // returns false and is left to the map.
        return owns(marker);
    }
}
