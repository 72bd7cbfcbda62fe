// Stand-in for the walk navigation SDK's guidance callback (com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener).
package com.baidu.mapapi.walknavi.adapter;

import android.os.Message;

import com.baidu.mapapi.search.core.LocalGuide;
import com.baidu.mapapi.walknavi.model.IWRouteIconInfo;

public interface IWRouteGuidanceListener extends LocalGuide.GuidanceListener {
    void onRouteGuideIconInfoUpdate(IWRouteIconInfo info);

    void onIndoorEnd(Message message);

    void onFinalEnd(Message message);
}
