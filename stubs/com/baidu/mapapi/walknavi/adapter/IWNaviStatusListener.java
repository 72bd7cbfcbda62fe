// Stand-in for the walk navigation SDK's status callback (com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener).
package com.baidu.mapapi.walknavi.adapter;

import com.baidu.mapapi.search.core.LocalGuide;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public interface IWNaviStatusListener extends LocalGuide.StatusListener {
    void onWalkNaviModeChange(int mode, WalkNaviModeSwitchListener listener);
}
