/*
 * Presenter over NaviHomeView2 that only stores the given Context and adds no behaviour.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.view.NaviHomeView2;

public class NaviHomePresenter2 extends BasePresenter<NaviHomeView2> {

    private Context context;

    public NaviHomePresenter2(Context context) {
        this.context = context;
    }
}
