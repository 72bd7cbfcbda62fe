/*
 * Draws a biking route line with its end markers, using the shared route overlay logic unchanged.
 */
package com.brirevan.baidu.map.navi.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;

/**
 * A biking route on the map, with its start and end icons.
 */
public abstract class MarkerOverlayBase extends RouteLineOverlay<BikingRouteLine> {

    public MarkerOverlayBase(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
