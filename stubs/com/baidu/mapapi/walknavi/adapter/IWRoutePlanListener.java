// Stand-in for the walk navigation SDK's route planning callback (com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener).
package com.baidu.mapapi.walknavi.adapter;

import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;

public interface IWRoutePlanListener {
    void onRoutePlanStart();

    void onRoutePlanSuccess();

    void onRoutePlanFail(WalkRoutePlanError error);
}
