package com.brirevan.baidu.map.navi.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevan.architecture.mvp.core.MvpView;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;

/**
 * A presenter fills in the icon and titles here and passes on panel actions (2 = timeout).
 */
public interface RoutingPlanView extends MvpView {

    void handlePanelAction(int action);

    void setIcon(Drawable icon);

    void setTitle(String title);

    void setTitleAndSubtitle(String title, String signInfo);

    void finishNavigation();

    TextView getTitleView();

    ImageView getIconView();

    RoutingPlanBean getRoutingPlan();

}
