// Stand-in for the bike navigation SDK's guidance callback (com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener).
package com.baidu.mapapi.bikenavi.adapter;

import com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo;
import com.baidu.mapapi.bikenavi.model.IBRouteIconInfo;
import com.baidu.mapapi.search.core.LocalGuide;

public interface IBRouteGuidanceListener extends LocalGuide.GuidanceListener {
    void onRouteGuideIconInfoUpdate(IBRouteIconInfo info);

    void onGetRouteDetailInfo(BikeRouteDetailInfo info);
}
