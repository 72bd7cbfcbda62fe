// Stand-in for the navigation SDK's map manager (com.baidu.navisdk.adapter.IBNMapManager).
package com.baidu.navisdk.adapter;

import com.baidu.mapapi.map.MapView;

public interface IBNMapManager {
    MapView getMapView();
}
