// Stand-in for the map SDK's line overlay (com.baidu.mapapi.map.Polyline).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    List<LatLng> points;
    int color;
    int width;

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }
}
