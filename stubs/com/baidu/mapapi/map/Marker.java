// Stand-in for the map SDK's point marker (com.baidu.mapapi.map.Marker).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * There is no setPosition here, unlike the SDK's Marker.
 */
public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f, anchorY = 1f;
    float rotate;

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
