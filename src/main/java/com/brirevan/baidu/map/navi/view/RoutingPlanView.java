package com.brirevan.baidu.map.navi.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevan.architecture.mvp.core.MvpView;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;

/**
 * A presenter fills in the step count, icon and titles here, then calls refresh.
 */
public interface RoutingPlanView extends MvpView {

    void setStepCount(int stepCount);

    void setIcon(Drawable icon);

    void setTitle(String title);

    void setTitleAndSubtitle(String title, String signInfo);

    void refresh();

    TextView getTitleView();

    ImageView getIconView();

    RoutingPlanBean getRoutingPlan();

}
