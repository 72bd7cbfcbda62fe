/*
 * Hosts the navigation_show_activity layout with a NaviEndPresenter as its presenter. initView and
 * initData are empty, so the screen's behaviour comes only from the layout, the base activity and
 * the presenter.
 */
package com.brirevan.baidu.map.navi.ui;

import android.os.Bundle;

import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.presenter.NaviEndPresenter;
import com.brirevan.baidu.map.navi.view.NaviRouteView;
import com.brirevan.baidu.navimap.R;

public class NavigationShowActivity extends BaseNavigationActivity implements NaviRouteView{


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public NaviEndPresenter newPresenter() {
        return new NaviEndPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why this call
        // comes first.
        requestWindowFeature(20);
        setContentView(R.layout.navigation_show_activity);
    }

}
