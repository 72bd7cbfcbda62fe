/*
 * Bus guidance view: the presenter passes panel actions, toggles the tips on a map tap and reaches
 * the tips text.
 */
package com.brirevan.baidu.map.navi.view;

import android.widget.TextView;

import com.brirevan.architecture.mvp.core.MvpView;

/**
 * Bus guidance: panel actions (2 = timeout), the tips toggled by a map tap, and the tips text.
 */
public interface BusRouteNaviView extends MvpView {
    void handlePanelAction(int action);

    void toggleNaviTips();

    TextView getNaviTipsText();
}
