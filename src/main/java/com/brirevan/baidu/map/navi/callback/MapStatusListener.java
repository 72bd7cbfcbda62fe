/*
 * Listener handed the Baidu map SDK's MapStatus when map state changes.
 */
package com.brirevan.baidu.map.navi.callback;

import com.baidu.mapapi.map.MapStatus;

/**
 * <p> Description : 地图状态监听器
 */
public interface MapStatusListener {

    void onMapStatusChanged(MapStatus mapStatus);
}
