// Stand-in for the map SDK's info window (com.baidu.mapapi.map.InfoWindow): a view pinned to a
// point, which the plain renderer stand-in does not draw.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    /**
     * All three arguments are ignored and nothing is stored, while the SDK's InfoWindow keeps the
     * view and position to show.
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
    }
}
