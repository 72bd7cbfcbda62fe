/*
 * Listener that receives a corrected coordinate, latitude first, then longitude.
 */
package com.brirevan.baidu.map.navi.callback;

/**
 * <p> Description : 坐标点位修正监听
 */
public interface CoordinateListener {

    void onCoordinateChanged(double lat,double lon);
}
