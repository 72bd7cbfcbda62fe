package com.brirevan.baidu.map.navi.callback;

/**
 * <p> Description : 坐标点位修正监听
 */
public interface CoordinateListener {

    /**
     * The order is x then y.
     */
    void onCoordinateChanged(double x,double y);
}
