/*
 * Presenter over NaviRouteView for the navigation end page; it only stores the Context it is
 * given.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.view.NaviRouteView;

/**
 * Description : 导航结束页
 */
public class NaviEndPresenter extends BasePresenter<NaviRouteView> {
    private Context context;

    public NaviEndPresenter(Context context) {
        this.context = context;

    }
}
