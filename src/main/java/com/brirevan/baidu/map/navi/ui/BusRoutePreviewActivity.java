/*
 * Shows a chosen transit route on a Baidu map and lets the user either start navigation or go back
 * to change the travel mode. onCreate reads the route and a "time" string from the intent and
 * pushes the activity onto ActivityStackManager. initView builds the map and a two-line flipper
 * from a fixed prompt and that time string, and initData asks BusRoutePreviewPresenter to draw the
 * route. Starting navigation saves the route to history, fills in its navigation fields and passes
 * it to BusRouteNaviActivity. onDestroy clears the presenter's static selectedLine, which
 * BusRouteDetailsActivity reads.
 */
package com.brirevan.baidu.map.navi.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.helper.HttpNaviUtils;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.CounterHolder;
import com.brirevan.baidu.map.navi.presenter.BusRoutePreviewPresenter;
import com.brirevan.baidu.map.navi.view.BusRoutePreviewView;
import com.brirevan.baidu.navimap.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slideback.d;

/**
 * 公交路线信息页
 *
 */
public class BusRoutePreviewActivity extends BaseNavigationActivity<BusRoutePreviewView, BusRoutePreviewPresenter> implements
        BusRoutePreviewView {

    private final String TAG = "BusRoutePreviewActivity";

    private RoutingPlanBean routingPlan;
    // 顶部滚动消息提示
    private ViewFlipper marqueeView;
    // 开始导航提示框
    private LinearLayout startNaviLayout;
    /**
     * The raw "time" extra. It is shown as the second flipper line and later converted into the
     * navigation stop time.
     */
    private String time;
    /**
     * Flipper texts in order: index 0 is the start-navigation prompt and index 1 is the time
     * string.
     */
    private List<String> marqueeTexts = new ArrayList<>();

    // 地图相关
    private MapView mapView;
    private BaiduMap baiduMap;

    // 更改按钮
    private ImageView travelModeIcon;
    // 开始导航按钮
    private TextView startNaviButton;

    @Override
    public BusRoutePreviewPresenter createPresenter() {
        return new BusRoutePreviewPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(20);
        setContentView(R.layout.bus_route_preview_activity);

        // 入栈
        ActivityStackManager.getInstance().push(this);
        // 添加手势滑动
        d.a().a(new slideback.a(this)).a(this);

        // 解析路径数据
        routingPlan = (RoutingPlanBean)getIntent().getSerializableExtra("route");
        time = getIntent().getStringExtra("time");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != marqueeView) {
            // marqueeView is null until initView runs, which is why onStart and onStop check it.
            // Flipping stops while the screen is hidden and starts again when it returns.
            marqueeView.startFlipping();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != marqueeView) {
            marqueeView.stopFlipping();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }

        // 清除选中的路线
        if (null != BusRoutePreviewPresenter.selectedLine) {
            // Once this field is cleared, the details screen shows an empty list.
            BusRoutePreviewPresenter.selectedLine = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state together with the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void initView() {
        startNaviLayout = findViewById(R.id.route_start_navi_layout);
        marqueeView = findViewById(R.id.marquee_view);
        travelModeIcon = findViewById(R.id.route_travel_mode_ico);
        startNaviButton = findViewById(R.id.route_start_navi_btn);

        // 获取百度地图控件引用
        mapView = findViewById(R.id.map);
        baiduMap = mapView.getMap();

        // 隐藏地图自带的图片或缩放控件
        View child = mapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        // 不显示地图缩放控件
        mapView.showZoomControls(false);
        // 不显示比例尺控件
        mapView.showScaleControl(false);
        // 地图控制组件在的位置。
        baiduMap.setViewPadding(20,0,0,20);

        travelModeIcon.setOnClickListener(clickListener);
        startNaviButton.setOnClickListener(clickListener);


        // 添加地图单击事件监听
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                // A tap on the map toggles the start-navigation panel between visible and gone.
                if (startNaviLayout.getVisibility() == View.VISIBLE) {
                    startNaviLayout.setVisibility(View.GONE);
                } else {
                    startNaviLayout.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param mapPoi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });

        // 滚动提示
        marqueeTexts.add(getResources().getString(R.string.route_preview_start_navigation));
        marqueeTexts.add(time);
        for (int i = 0; i < marqueeTexts.size(); i++) {
            // 添加View
            TextView textView = new TextView(context);
            textView.setText(marqueeTexts.get(i));
            textView.setTextColor(Color.parseColor("#ffffff"));
            // The prompt line uses 17sp and the time line uses 14sp; both are white and centred.
            if (i == 0) {
                textView.setTextSize(17);
            } else {
                textView.setTextSize(14);
            }
            textView.setGravity(Gravity.CENTER);

            marqueeView.addView(textView);
        }
        marqueeView.startFlipping();
    }

    @Override
    public void initData() {
        // 路线展示
        getPresenter().showRoute(baiduMap, routingPlan);
    }

    /**
     * 更改出行方式和开始导航按钮监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.route_travel_mode_ico) {
                // 返回上一页（确认更改）
                NaviBehaviorLogger.trackTravelMode(context, "3");

                // Finishing returns to the previous screen so that another travel mode can be
                // picked.
                finish();
            } else if (id == R.id.route_start_navi_btn) {
                // 开始导航
                // 保存路线
                if (null != routingPlan) {
                    // The history entry is saved with the transit type already set.
                    routingPlan.setTravelModeType(RoutingManager.TYPE_TRANSIT);
                    RoutingManager.getInstance().saveHistoryAddress(context, routingPlan);
                }

                NaviBehaviorLogger.trackStart(context, "3");

                // 设置导航类型
                routingPlan.setTravelModeType(RoutingManager.TYPE_TRANSIT);
                // The update position starts at the route's start point, so navigation begins from
                // the planned origin.
                routingPlan.setUpdateLat(routingPlan.getStartLat());
                routingPlan.setUpdateLon(routingPlan.getStartLon());
                // HttpNaviUtils converts the time string into a timestamp, which is stored as the
                // navigation stop time.
                routingPlan.setNaviStopTime(HttpNaviUtils.getInstance().stringToTimestamp(context, time));

                // 跳转到公交导航页面
                Intent intent = new Intent(context, BusRouteNaviActivity.class);
                intent.putExtra("route", routingPlan);
                startActivity(intent);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTravelModeType(CounterHolder counterHolder) {
        // A CounterHolder event closes this preview.
        finish();
    }

}
