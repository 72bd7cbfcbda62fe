/*
 * Keeps the context it is given and adds no behaviour of its own to BasePresenter for
 * NaviHomeView.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.view.NaviHomeView;

public class NaviHomePresenter extends BasePresenter<NaviHomeView> {

    private Context context;

    public NaviHomePresenter(Context context) {
        this.context = context;
    }
}
