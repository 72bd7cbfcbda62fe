/*
 * Draws a driving route line and its end markers through the shared route overlay logic, adding
 * nothing of its own.
 */
package com.brirevan.baidu.map.navi.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * A driving route on the map, with its start and end icons.
 */
public abstract class DrivingRouteOverlayBase extends RouteLineOverlay<DrivingRouteLine> {

    public DrivingRouteOverlayBase(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
