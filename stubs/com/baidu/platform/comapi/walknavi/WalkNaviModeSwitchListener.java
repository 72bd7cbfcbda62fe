// Stand-in for the walk navigation SDK's mode switch callback (com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener).
package com.baidu.platform.comapi.walknavi;

public interface WalkNaviModeSwitchListener {
    void onSuccess();

    void onFailed();
}
