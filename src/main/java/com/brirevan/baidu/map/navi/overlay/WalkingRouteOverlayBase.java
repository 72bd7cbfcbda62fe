/*
 * Draws a walking route line and, as a marker click listener, reports a tap as handled only when
 * the tapped marker is one this overlay added to the map.
 */
package com.brirevan.baidu.map.navi.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * A walking route on the map, with its start and end icons.
 */
public abstract class WalkingRouteOverlayBase extends RouteLineOverlay<WalkingRouteLine>
        implements BaiduMap.OnMarkerClickListener {

    public WalkingRouteOverlayBase(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * A tap on one of this route's end markers is taken here; other markers are left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return owns(marker);
    }
}
