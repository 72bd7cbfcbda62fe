/*
 * Callback interface receiving one float orientation value per update.
 */
package com.brirevan.baidu.map.navi.sensor;

/**
 * <p> Description : 方向数据回调接口
 */
public interface OrientationListener {

    void onOrientation(float orientation);
}
