/*
 * Listener told of each new latitude and longitude, and of resets.
 */
package com.brirevan.baidu.map.navi.callback;

/**
 * <p> Description : 位置变换监听回调
 */
public interface LocationListener {

    void onLocationChanged(double lat, double lon);

    void onReset();
}
