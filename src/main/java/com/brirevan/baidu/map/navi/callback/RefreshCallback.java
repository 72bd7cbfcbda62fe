package com.brirevan.baidu.map.navi.callback;

/**
 * <p> Description : 刷新数据回调
 */
public interface RefreshCallback {

    void onRefresh();
}
