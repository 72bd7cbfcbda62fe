/*
 * A ready-to-use walking route overlay that keeps the default start and end drawables.
 */
package com.brirevan.baidu.map.navi.overlay;

import com.baidu.mapapi.map.BaiduMap;

/**
 * A walking route with the default start and end icons.
 */
public class WalkingRouteOverlay extends WalkingRouteOverlayBase {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
