/*
 * Shows the list of navigation nodes for a route, with a tips banner on top that events keep
 * current. The node list and route type come from the launching Intent and are handed to
 * NormalNaviPresenter in initView. initData fills the banner from the static tips fields, and each
 * MarkerInfo event refills it through setTipsData. A GuideTip event clears the presenter's handler
 * and closes the screen, and onDestroy clears the handler as well.
 */
package com.brirevan.baidu.map.navi.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.NaviNodeBean;
import com.brirevan.baidu.map.navi.model.GuideTip;
import com.brirevan.baidu.map.navi.model.MarkerInfo;
import com.brirevan.baidu.map.navi.presenter.NormalNaviPresenter;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.view.NaviSettingsView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;
import com.brirevan.ui.widget.scalablecontainer.ScaleEdgeLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slideback.SlideBackCallBack;
import slideback.SlideBackManager;

public class RouteDetailsActivity extends BaseNavigationActivity implements NaviSettingsView {
    /**
     * Static so that a caller can set the first banner icon and texts before this activity starts;
     * initData reads all three fields.
     */
    public static Drawable tipsIcon;
    public static String tipsTitle;
    public static String tipsSubTitle;
    private static final String            TAG = "RouteDetailsActivity";

    private AppRecyclerView                recyclerView;
    private List<NaviNodeBean>             naviNodes;
    private int                            routeType;


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public NormalNaviPresenter newPresenter() {
        return new NormalNaviPresenter(this);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ScaleEdgeLayoutManager(this));
        // Unchecked cast of the serialized "nodeList" extra; it is null when the extra is missing.
        naviNodes = (List<NaviNodeBean>) getIntent().getSerializableExtra("nodeList");
        // Defaults to walking when no "type" extra is given.
        routeType = getIntent().getIntExtra("type", RoutingManager.TYPE_WALKING);
        ((NormalNaviPresenter) getPresenter()).showNodes(recyclerView, naviNodes, routeType);

    }

    @Override
    public void initData() {
        setTipsData(tipsIcon, tipsTitle, tipsSubTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window show over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.normal_navi_activity);
        SlideBackManager.getInstance().setCallBack(new SlideBackCallBack(RouteDetailsActivity.this)).attach(RouteDetailsActivity.this);
        context = RouteDetailsActivity.this;
    }
    @Override
    protected void onDestroy() {
        ((NormalNaviPresenter) getPresenter()).clearHandler();
        super.onDestroy();
    }

    /**
     * Chooses the text lines by which values are present. With a title, the title goes in the main
     * line and the subtitle, if any, goes in the child line, which is hidden when there is no
     * subtitle. Without a title, the subtitle moves up to the main line and the child line is
     * hidden. For example, an empty title with subtitle "200 m" puts "200 m" in the main line. A
     * null icon leaves the previous image in place.
     */
    private void setTipsData(Drawable tipsIcon, String tipsTitle, String tipsSubTitle) {
        LogUtil.i(TAG, "setTipsData , title =: " + tipsTitle + "   subTitle = : " + tipsSubTitle);
        if (null != tipsIcon) {
            ((NormalNaviPresenter) getPresenter()).setNavigationImage(tipsIcon);
        }
        if (!TextUtils.isEmpty(tipsTitle)) {
            ((NormalNaviPresenter) getPresenter()).setNavigationText(tipsTitle);
            if (!TextUtils.isEmpty(tipsSubTitle)) {
                ((NormalNaviPresenter) getPresenter()).setNavigationChildText(tipsSubTitle);
                ((NormalNaviPresenter) getPresenter()).getNavigationChildText().setVisibility(View.VISIBLE);
            } else {
                ((NormalNaviPresenter) getPresenter()).setNavigationChildText("");
                ((NormalNaviPresenter) getPresenter()).getNavigationChildText().setVisibility(View.GONE);
            }
        } else {
            // When both texts are empty, the main line is set to an empty string so no stale text
            // stays on screen.
            if (!TextUtils.isEmpty(tipsSubTitle)) {
                ((NormalNaviPresenter) getPresenter()).setNavigationText(tipsSubTitle);
            } else {
                ((NormalNaviPresenter) getPresenter()).setNavigationText("");
            }
            ((NormalNaviPresenter) getPresenter()).getNavigationChildText().setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void naviTipsEvent(final MarkerInfo markerInfo) {
        final String title = markerInfo.getTitle();
        final String subTitle = markerInfo.getSubtitle();
        setTipsData(markerInfo.getIcon(),title,subTitle);
        LogUtil.i(TAG, "naviTipsEvent , title=: " + title + "   subTitle = : " + subTitle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void naviFinish(GuideTip guideTip) {
        ((NormalNaviPresenter) getPresenter()).clearHandler();
        finish();
    }

}
