/*
 * Callback interface with one no-argument method signalling an action.
 */
package com.brirevan.baidu.map.navi.callback;

public interface ActionCallback {

    void onAction();
}
