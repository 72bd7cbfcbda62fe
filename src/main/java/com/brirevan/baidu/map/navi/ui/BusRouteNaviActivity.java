/*
 * Runs transit navigation on a Baidu map for the RoutingPlanBean passed in the "route" extra.
 * onCreate keeps the screen on, starts orientation updates and reports the start; initData hands
 * the map to BusRouteNaviPresenter to start location. onDestroy undoes these steps in turn: stop
 * report, orientation, presenter release, map teardown, location stop and timeout cancel. The top
 * panel has three states: tips with a close icon, the cancel/stop button pair, or all hidden. Most
 * user actions call keepScreenOn and restart the presenter's timeout.
 */
package com.brirevan.baidu.map.navi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brirevan.baidu.map.navi.XtcLocationManager;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.helper.GeoDistanceUtil;
import com.brirevan.baidu.map.navi.helper.HttpNaviUtils;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.model.RouteSummary;
import com.brirevan.baidu.map.navi.model.TypeHolder;
import com.brirevan.baidu.map.navi.presenter.BusRouteNaviPresenter;
import com.brirevan.baidu.map.navi.view.BusRouteNaviView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.UiConstants;
import com.brirevan.ui.widget.button.DoubleFlatButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公交模式导航页面
 *
 */
public class BusRouteNaviActivity extends BaseNavigationActivity<BusRouteNaviView, BusRouteNaviPresenter>
        implements BusRouteNaviView {

    /**
     * Log tag for LogUtil messages from this screen.
     */
    private static final String TAG = "BusRouteNaviActivity";

    /**
     * The route received from the preview screen. If the extra is missing it is null, and no start
     * info is sent.
     */
    private RoutingPlanBean routingPlan;
    private TextView naviTipsText;
    private ImageView naviTipsIcon;
    private LinearLayout naviTipsLayout;

    // 地图相关
    private MapView mapView;
    private BaiduMap baiduMap;

    private ImageView closeNaviIcon;
    private DoubleFlatButton closeNaviButton;

    @Override
    public BusRouteNaviPresenter createPresenter() {
        return new BusRouteNaviPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(20);
        setContentView(R.layout.bus_route_navi_activity);

        keepScreenOn();
        // Set true here and back to false in onDestroy, so it stays set only while this screen
        // exists.
        keepAliveOnPowerOff = true;
        // Privacy consent is given to LocationClient before initData asks the presenter to start
        // location.
        LocationClient.setAgreePrivacy(true);
        // 启动方向监听
        XtcLocationManager.getInstance().startOrientation();

        // 解析路径数据
        routingPlan = (RoutingPlanBean)getIntent().getSerializableExtra("route");

        if (null != routingPlan) {
            HttpNaviUtils.getInstance().sendNaviStartInfo(context, routingPlan);
        }
    }

    @Override
    protected void onResume() {
        // mapView is assigned only in initView and set to null in onDestroy, so this check covers
        // calls made outside that window.
        if (null != mapView) {
            mapView.onResume();
        }

        super.onResume();

        keepScreenOn();
        // Each resume keeps the screen on and restarts the presenter's timeout.
        getPresenter().startTimeout();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The stop info is sent first, before the presenter and the map are torn down.
        HttpNaviUtils.getInstance().sendNaviStopInfo();
        keepAliveOnPowerOff = false;
        // 停止方向监听
        XtcLocationManager.getInstance().stopOrientation();
        getPresenter().release();
        if (baiduMap != null) {
            // Turns off the my-location layer before the MapView is destroyed.
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
            // Nulling mapView makes the checks in onResume and onPause skip it after destruction.
            mapView = null;
        }

        // 终止定位
        getPresenter().stopLocation();

        allowScreenOff();

        // Cancelled before super.onDestroy, so no timeout started by earlier touches is left
        // running.
        getPresenter().cancelTimeout();
        super.onDestroy();
    }

    @Override
    public void initView() {
        // 获取地图控件引用
        mapView = findViewById(R.id.map_layout);
        naviTipsText = findViewById(R.id.navi_tips_text);
        naviTipsIcon = findViewById(R.id.navi_tips_ico);
        naviTipsLayout = findViewById(R.id.navi_tips_lay);
        closeNaviIcon = findViewById(R.id.close_navi_ico);
        closeNaviButton = findViewById(R.id.close_navi_btn);

        baiduMap = mapView.getMap();
        closeNaviButton.setRightBgColorIdArray(UiConstants.Color.BLUE);
        TextView leftButton = closeNaviButton.getLeftButton();
        TextView rightButton = closeNaviButton.getRightButton();
        // Both labels get the same size, which GeoDistanceUtil.pxToDp computes from 25 px for this
        // context.
        leftButton.setTextSize(GeoDistanceUtil.pxToDp(context, 25.0F));
        rightButton.setTextSize(GeoDistanceUtil.pxToDp(context, 25.0F));

        leftButton.setText(getResources().getString(R.string.bus_route_navi_cancel));
        rightButton.setText(getResources().getString(R.string.bus_route_navi_stop));

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button hides the whole panel and keeps navigation running.
                hideNaviTips();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button ends navigation: it cancels the timeout, logs the stop with
                // codes 1 and 3, and finishes, which runs the teardown in onDestroy.
                getPresenter().cancelTimeout();
                NaviBehaviorLogger.trackStop(context, 1, 3);
                // 结束导航
                finish();
            }
        });

        naviTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviBehaviorLogger.trackRouteDetail(context);
                // Tapping the tips opens the step list of the transit line.
                openRouteDetails();
            }
        });

        closeNaviIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon switches the panel from the tips to the cancel/stop button pair.
                setNaviTipsVisible(2);
            }
        });

        // 触摸地图时保持亮屏并重新计时
        mapView.getMap().setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Any touch on the map counts as activity, so the screen stays lit and the timeout
                // starts again.
                keepScreenOn();
                getPresenter().startTimeout();
            }
        });

        mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                // 弹出操作
                if (closeNaviIcon.getVisibility() == View.GONE) {
                    setNaviTipsVisible(1);
                } else {
                    hideNaviTips();
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });

    }

    @Override
    public void initData() {
        // 开始定位
        getPresenter().startLocation(mapView, baiduMap);
    }

    /**
     * 查看路线详情
     */
    private void openRouteDetails() {
        // No extras are passed, because BusRouteDetailsActivity reads the line from
        // BusRoutePreviewPresenter.selectedLine.
        startActivity(new Intent(context, BusRouteDetailsActivity.class));
    }

    /**
     * 设置顶部导航提示是否可见
     *
     * @param value 1-显示提示 其他-显示关闭按钮并隐藏提示
     */
    private void setNaviTipsVisible(int value) {
        // Value 1 shows the tips and the close icon, hides the button pair and restarts the
        // timeout. Value 2, sent by the close icon, shows only the button pair and leaves the
        // timeout alone.
        if (value == 1) {
            closeNaviButton.setVisibility(View.GONE);
            closeNaviIcon.setVisibility(View.VISIBLE);
            naviTipsLayout.setVisibility(View.VISIBLE);

            keepScreenOn();
            getPresenter().startTimeout();
        } else {
            closeNaviButton.setVisibility(View.VISIBLE);
            naviTipsLayout.setVisibility(View.GONE);
            closeNaviIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭顶部的提示弹窗
     */
    private void hideNaviTips() {
        closeNaviButton.setVisibility(View.GONE);
        closeNaviIcon.setVisibility(View.GONE);
        naviTipsLayout.setVisibility(View.GONE);

        keepScreenOn();
        getPresenter().startTimeout();
    }

    @Override
    public void handlePanelAction(int type) {
        // Type 1 hides the panel. Type 2 lets the screen turn off and opens the route details. Any
        // other value does nothing.
        if (type == 1) {
            hideNaviTips();
        } else if (type == 2) {
            allowScreenOff();
            openRouteDetails();
        }
    }

    @Override
    public void toggleNaviTips() {
        // 显示和隐藏按钮切换操作
        if (closeNaviIcon.getVisibility() == View.GONE) {
            setNaviTipsVisible(1);
        } else {
            hideNaviTips();
        }
    }

    @Override
    public TextView getNaviTipsText() {
        return naviTipsText;
    }

    @Override
    public void onBackPressed() {
        // Finishes every activity held by ActivityStackManager, which includes the preview and
        // destination screens that pushed themselves there. This activity does not push itself, so
        // it is finished separately.
        ActivityStackManager.getInstance().finishAllActivities();
        finish();
    }

    /**
     * 监听电源变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPower(TypeHolder type) {
        LogUtil.i(TAG, "接收到电源变化广播");
        // On a power event the screen is allowed to turn off and the route details are opened.
        allowScreenOff();
        openRouteDetails();
    }

    /**
     * 监听GDPR变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGdpr(RouteSummary type) {
        LogUtil.i(TAG, "eventGdpr，公交地铁接收到GDPR变化广播");
        // On a RouteSummary event, the navigation info is reported again through HttpNaviUtils.
        HttpNaviUtils.getInstance().reReportNaviInfo(context);
    }

}
