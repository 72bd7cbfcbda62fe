/*
 * Presenter over NaviStatusView that only stores the Context it is given and adds no behaviour of
 * its own.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.view.NaviStatusView;

/**
 * Description : 路线规划
 */
public class NaviRouteMapPresenter extends BasePresenter<NaviStatusView> {

    private Context context;

    public NaviRouteMapPresenter(Context context) {
        this.context = context;
    }
}
