/*
 * The driving guidance screen as its presenter sees it: panel actions, tips text and turn icon,
 * the tips title and subtitle, and a call when navigation ends.
 */
package com.brirevan.baidu.map.navi.view;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevan.architecture.mvp.core.MvpView;

/**
 * Driving guidance: panel actions (2 = timeout), tips, turn icon and road line, and the end.
 */
public interface DrivingNavigationView extends MvpView {
    void handlePanelAction(int val);

    void setNaviTips(String text);

    void onNavigationEnd();

    TextView getNaviTipsText();

    ImageView getNaviTipsIcon();

    void setTipsIcon(Bitmap tipsIcon);

    void setTipsData(String tipsTitle, String tipsSubTitle);
}
