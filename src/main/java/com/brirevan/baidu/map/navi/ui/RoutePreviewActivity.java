/*
 * Previews a planned walking, biking or driving route on a Baidu map and starts navigation from
 * it. onCreate reads the plan, travel mode and result code from the Intent, several into static
 * fields that other code can read. initData then either draws the route when the code is 100, or
 * sets up the map and shows a toast for the failure code. The start button is gated by the static
 * isRouting flag and by startPending: a tap during routing is deferred, and reRoutePlanEvent later
 * delivers a new code and retries. Other events switch travel mode, rebuild the route-name marquee
 * and mark the route for replanning.
 */
package com.brirevan.baidu.map.navi.ui;

import android.content.Context;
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

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.NaviRouteManager;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.model.CodeHolder;
import com.brirevan.baidu.map.navi.model.CounterHolder;
import com.brirevan.baidu.map.navi.model.NamedValue;
import com.brirevan.baidu.map.navi.model.ZoneInfo;
import com.brirevan.baidu.map.navi.presenter.RoutePreviewPresenter;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.view.LoadingRefreshView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.toast.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slideback.SlideBackCallBack;
import slideback.SlideBackManager;

public class RoutePreviewActivity extends BaseNavigationActivity implements LoadingRefreshView {

    /**
     * Static preview state that other code can read; onDestroy resets travelMode and
     * routeResultType to -1 and isPreviewing to false.
     */
    public static int                 travelMode;
    public static boolean             isPreviewing;
    public static int                 routeResultType;
    /**
     * startNavigation proceeds only when this flag is false, and this class never changes it.
     */
    public static boolean             isRouting       = true;
    private static final String       TAG             = "RoutePreviewActivity";

    public RoutingPlanBean            routePlan;
    private MapView                   mapView;
    private BaiduMap                  baiduMap;
    private ImageView                 travelModeIcon;
    private ImageView                 travelModeIconAlt;
    private TextView                  startButton;
    private ViewFlipper               marqueeView;
    private LinearLayout              startNaviLayout;

    /**
     * Makes sure the end markers are added at most once, while the camera still moves to the end
     * point on every call to moveToEndPoint.
     */
    private boolean                   hasMovedToEnd   = false;
    /**
     * Set when a start tap arrives during routing or when a ZoneInfo event asks for a refresh.
     * While it is set, the start button replans the route instead of starting navigation, and
     * reRoutePlanEvent clears it.
     */
    private boolean                   startPending    = false;
    /**
     * Texts for the marquee flipper, rebuilt on each routeTime event: the start label first, then
     * the route name.
     */
    private List<String>              marqueeItems    = new ArrayList<String>();

    private View.OnClickListener      clickListener   = new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(
                                                                  View v) {
                                                              int id = v
                                                                      .getId();
                                                              // A tap on the mode icon logs the current mode and
                                                              // opens TravelModeActivity with the plan, mode and
                                                              // result code, where routes for all types are
                                                              // planned.
                                                              if (id == R.id.route_travel_mode_ico) {
                                                                  NaviBehaviorLogger
                                                                          .trackTravelMode(
                                                                                  context,
                                                                                  travelMode
                                                                                          + "");
                                                                  Intent toModeChooser = new Intent(
                                                                          context,
                                                                          TravelModeActivity.class);
                                                                  toModeChooser
                                                                          .putExtra(
                                                                                  "route",
                                                                                  routePlan);
                                                                  toModeChooser
                                                                          .putExtra(
                                                                                  "type",
                                                                                  travelMode);
                                                                  toModeChooser
                                                                          .putExtra(
                                                                                  "routeResultType",
                                                                                  routeResultType);
                                                                  startActivity(toModeChooser);
                                                              } else if (id == R.id.navi_btn_start) {
                                                                  startNavigation();
                                                              }
                                                          }
                                                      };


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public RoutePreviewPresenter newPresenter() {
        return new RoutePreviewPresenter(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The MapView must save its own state along with the activity's.
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onStart() {
        super.onStart();

        // Null until initView runs; the marquee flips only between onStart and onStop.
        if(marqueeView != null) {
            marqueeView.startFlipping();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    @Override
    public void onBackPressed() {
        // Back releases the routing state and destroys the map at once; onDestroy then finds
        // mapView null and skips a second destroy.
        RoutingManager.getInstance().release();
        if(mapView != null) {
            LogUtil.i(TAG, "onBackPressed，步骑行导航预览路线地图销毁");
            mapView.onDestroy();
            mapView = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "onDestroy，步骑行导航路线预览销毁，对导航引擎进行销毁");
        LogUtil.i(TAG, "onDestroy，步骑行预览路线销毁");
        // Cleared so that code reading the static fields no longer sees an active preview; -1
        // matches no case in showErrorToast.
        keepAliveOnPowerOff = false;
        isPreviewing = false;
        routePlan = null;
        travelMode = -1;
        routeResultType = -1;
        if(mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features cannot be added after the
        // content is set.
        requestWindowFeature(20);
        setContentView(R.layout.route_preview_activity);
        // Registered on the shared activity stack; TravelModeActivity registers itself the same
        // way.
        ActivityStackManager.getInstance().push(RoutePreviewActivity.this);
        isPreviewing = true;
        keepAliveOnPowerOff = true;
        SlideBackManager.getInstance().setCallBack(new SlideBackCallBack(RoutePreviewActivity.this)).attach(RoutePreviewActivity.this);

        routePlan = (RoutingPlanBean)getIntent().getSerializableExtra("route");
        travelMode = getIntent().getIntExtra("type", RoutingManager.TYPE_WALKING);
        // Defaults to 100, the code treated as a normal routing result, so a missing extra leads
        // to the route being drawn.
        routeResultType = getIntent().getIntExtra("routeResultType", 100);
    }

    @Override
    public void initView() {
        travelModeIcon = findViewById(R.id.route_travel_mode_ico);
        travelModeIconAlt = findViewById(R.id.route_travel_mode_ico1);
        startButton = findViewById(R.id.navi_btn_start);
        marqueeView = findViewById(R.id.marquee_view);
        startNaviLayout = findViewById(R.id.route_start_navi_layout);
        mapView = findViewById(R.id.map);
        baiduMap = mapView.getMap();
        if (baiduMap != null) {
            LatLng ll = new LatLng(42.24994,91.12076);
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll).build());
            baiduMap.setMapStatus(u);
        }
        // The MapView child at index 1 is hidden only if it is an image or a zoom control; a child
        // of any other type stays visible.
        View child = mapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showZoomControls(false);//隐藏地图缩放组件
        mapView.showScaleControl(false);
        // Padding of 20 on the left and bottom edges only, in the order left, top, right, bottom.
        mapView.getMap().setViewPadding(20,0,0,20);

        travelModeIcon.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Each map tap shows or hides the start panel and the start button together.
                if(startNaviLayout.getVisibility() == View.VISIBLE) {
                    startNaviLayout.setVisibility(View.GONE);
                    startButton.setVisibility(View.GONE);
                } else {
                    startNaviLayout.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

    }

    @Override
    public void initData() {
        updateRouteView();
    }


    private void updateRouteView() {
        // Only these three modes set the icon; any other value keeps the layout's default image.
        if (travelMode == RoutingManager.TYPE_BIKING) {
            travelModeIconAlt.setImageResource(R.drawable.ic_navigation_rideic_navigation_walk_w);
        } else if (travelMode == RoutingManager.TYPE_WALKING) {
            travelModeIconAlt.setImageResource(R.drawable.ic_navigation_walk_w);
        } else if (travelMode == RoutingManager.TYPE_DRIVING) {
            travelModeIconAlt.setImageResource(R.drawable.ic_navigation_caric_navigation_walk_w);
        }
        // With code 100 the presenter draws the route. Any other code still sets up the map and
        // binds the plan, then explains the failure with a toast.
        if (routeResultType == 100) {
            ((RoutePreviewPresenter) getPresenter()).showRoute(baiduMap, routePlan, travelMode);
        } else {
            RoutingManager.getInstance().setupMap(context, baiduMap, routePlan);
            ((RoutePreviewPresenter) getPresenter()).bindRouteAndMap(routePlan, baiduMap);
            showErrorToast(context); // 算路失败提示用户
        }
    }

    private void showErrorToast(Context context) {
        // Maps each result code to a toast text. 115, 4 and 116 also fly the camera to the
        // destination, the other listed codes only show text, and unknown codes are only logged.
        // For example, 116 shows the too-far text and then calls moveToEndPoint.
        switch (routeResultType) {
            case 115:
                ToastUtil.showShortCover(context,
                        getResources().getString(R.string.route_preview_too_close));
                moveToEndPoint();
                break;
            case 117:
                ToastUtil.showShortCover(context, getResources().getString(R.string.route_preview_not_supported_indoor_navigation));
                break;
            case 4:
            case 116:
                ToastUtil.showShortCover(context, getResources().getString(R.string.route_preview_too_far_away));
                moveToEndPoint();
                break;
            case 112:
                ToastUtil.showShortCover(context, getResources().getString(R.string.route_preview_server_exception));
                break;
            case 101:
            case 111:
                ToastUtil.showShortCover(context, getResources().getString(R.string.route_preview_parsing_failed));
                break;
            case 110:
                ToastUtil.showShortCover(context, getResources().getString(R.string.route_preview_no_network));
                break;
            case 114:
                ToastUtil.showShortCover(context, getResources().getString(R.string.route_preview_permission_not_opened));
                break;
            case 113:
                ToastUtil.showShortCover(context, getResources().getString(R.string.route_preview_authentication_failed));
                break;
            default:
                LogUtil.i(TAG, "showErrorToast，算路异常，没有相关定义返回值。或者默认值设置为 routeResultType ： "+routeResultType);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Hiding the loading state closes this screen.
        finish();
    }


    /**
     * Has three outcomes. While startPending is set, the route is replanned for biking or walking,
     * driving does nothing, and the method returns. While isRouting is true, the tap is remembered
     * in startPending and a wait toast is shown. Otherwise, code 100 saves the plan to history and
     * starts navigation, and any other code repeats the error toast and restores the start label.
     */
    private void startNavigation() {

        if(startPending){
            if(travelMode == RoutingManager.TYPE_BIKING) {
                NaviRouteManager.getInstance().restartBikeRoutePlan(context, routePlan);
            } else if (travelMode == RoutingManager.TYPE_WALKING) {
                NaviRouteManager.getInstance().restartWalkRoutePlan(context, routePlan);
            }
            return;
        }
        if(!isRouting){
            if(routeResultType == 100) { //算路结果正常
                startButton.setText("");
                // The travel mode is written into the plan before the plan is saved to history.
                routePlan.setTravelModeType(travelMode);
                RoutingManager.getInstance().saveHistoryAddress(context, routePlan);
                ((RoutePreviewPresenter) getPresenter()).startNavigation();
            } else {
                showErrorToast(context);
                startButton.setText(getResources().getString(R.string.route_preview_start_navigation));
            }
        }else {
            startPending = true;
            ToastUtil.showLongCover(context, getResources().getString(R.string.route_preview_routing_please_wait));
        }
    }

    private void moveToEndPoint() {
        if(routePlan != null){
            // Centres on the plan's end coordinates at three zoom levels below the map's maximum;
            // the animation runs on every call, even after the markers exist.
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(routePlan.getEndLat(), routePlan.getEndLon())).zoom(baiduMap.getMaxZoomLevel() - 3).build());
            baiduMap.animateMapStatus(u);
            if(hasMovedToEnd){
                return ;
            }
            hasMovedToEnd = true;
            ((RoutePreviewPresenter)getPresenter()).addEndMarkers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTravelModeType(CounterHolder counter){
        // Clears isPreviewing, quits the navigation helper for the current mode, then closes the
        // screen; driving has no helper to quit here.
        isPreviewing = false;
        if(travelMode == RoutingManager.TYPE_BIKING) {
            BikeNavigateHelper.getInstance().quit();
        } else if(travelMode == RoutingManager.TYPE_WALKING) {
            WalkNavigateHelper.getInstance().quit();
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRoute(ZoneInfo zoneInfo){
        // Only marks the route as needing a replan; the next start tap does the replanning.
        if(!startPending){
            startPending = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void routeTime(NamedValue routeTime){
        LogUtil.i(TAG, "EventPreviewRoutingTime," + routeTime.getLabel() + "  ,  " + routeTime.getValue());
        // Cleared first so that repeated events do not pile up entries; the flipper's views are
        // also removed and rebuilt from the list.
        marqueeItems.clear();
        ((RoutePreviewPresenter)getPresenter()).setRouteName(routeTime.getLabel());
        marqueeItems.add(getResources().getString(R.string.route_preview_start_navigation));
        marqueeItems.add(((RoutePreviewPresenter)getPresenter()).getRouteName());
        if(marqueeView != null){
            marqueeView.removeAllViews();
        }
        for(int i = 0; i < marqueeItems.size(); i++){
            TextView tv = new TextView(context);
            tv.setText(marqueeItems.get(i));
            tv.setTextColor(Color.parseColor("#ffffff"));
            // The first item, the start label, uses a larger text size than the route name.
            if(i == 0) {
                tv.setTextSize(17);
            } else {
                tv.setTextSize(14);
            }
            tv.setGravity(Gravity.CENTER);
            marqueeView.addView(tv);
        }
        startButton.setText("");
        marqueeView.startFlipping();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reRoutePlanEvent(CodeHolder codeHolder) {
        // Stores the new code and clears startPending so startNavigation takes the normal path; if
        // isRouting is still true, the start is deferred again.
        routeResultType = codeHolder.getCode();
        startPending = false;
        startNavigation();
    }


}
