/*
 * Driving route overlay whose start and end markers are the plain navigation start and end
 * drawables, loaded straight from resources with no view inflation.
 */
package com.brirevan.baidu.map.navi.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.brirevan.baidu.navimap.R;

public class IconMarkerOverlay extends DrivingRouteOverlayBase {

    public IconMarkerOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation_start);
    }

    @Override
    public BitmapDescriptor getEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation_end);
    }
}
