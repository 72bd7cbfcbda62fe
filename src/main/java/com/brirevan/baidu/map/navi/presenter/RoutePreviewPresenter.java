/*
 * Draws a planned route on a Baidu map, adds end-point markers and starts the matching navigation
 * screen. showRoute or bindRouteAndMap stores the route and map that addEndMarkers and
 * startNavigation read, so one of them must run first. Only showRoute also records the travel
 * mode. startNavigation sends driving to DrivingNavigationActivity; every other mode goes to
 * WalkBikeNavigationActivity with the route, the mode and the node list held by RoutingManager.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.ui.DrivingNavigationActivity;
import com.brirevan.baidu.map.navi.ui.WalkBikeNavigationActivity;
import com.brirevan.baidu.map.navi.helper.HttpNaviUtils;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.view.LoadingRefreshView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;

import java.io.Serializable;

/**
 * 路线详情预览 Presenter
 */
public class RoutePreviewPresenter extends BasePresenter<LoadingRefreshView> {

    private static String TAG = "RoutePreviewPresenter";

    private static int defaultMode = 1;
    private static int pendingMode = 0;

    private Context context;
    /**
     * Parsed by stringToTimestamp into the navigation stop time for walk and bike navigation; it
     * is empty until setRouteName is called.
     */
    private String routeName = "";

    private RoutingPlanBean routingPlan;
    private BaiduMap baiduMap;
    /**
     * Set only by showRoute; it stays 0 if only bindRouteAndMap was called.
     */
    private int travelMode;

    public RoutePreviewPresenter(Context context) {
        this.context = context;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }


    /**
     * Renders a layout into a bitmap for a map marker. Measuring with UNSPECIFIED lets the view
     * take its natural size, layout places it at that size, and the drawing cache captures the
     * pixels.
     */
    private Bitmap createMarkerBitmap(View view) {
        // Drops any earlier cache so the bitmap reflects the view's current content.
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    /**
     * Stores the route and map without drawing anything, so addEndMarkers and startNavigation can
     * run against a route drawn elsewhere.
     */
    public void bindRouteAndMap(RoutingPlanBean routeBean, BaiduMap baiduMap) {
        this.routingPlan = routeBean;
        this.baiduMap = baiduMap;
    }

    /**
     * 地图线路规划
     */
    public void showRoute(BaiduMap baiduMap, RoutingPlanBean routeBean, int type) {
        this.routingPlan = routeBean;
        this.baiduMap = baiduMap;
        this.travelMode = type;
        // Clears old overlays first so the new route is not drawn on top of the previous one.
        baiduMap.clear();
        RoutingManager.getInstance().routePlanning(context, baiduMap, routeBean, type);
    }

    /**
     * 开始导航
     */
    public void startNavigation() {
        NaviBehaviorLogger.trackStart(context, travelMode + "");
        if (travelMode == RoutingManager.TYPE_DRIVING) {
            LogUtil.i(TAG, "startNavigation，开始导航：驾车导航模式");
            Intent intent = new Intent(context, DrivingNavigationActivity.class);
            context.startActivity(intent);
        } else {
            // Walk and bike modes start tracking from the route's start point and get a stop time
            // derived from routeName; routingPlan must be non-null on this path.
            routingPlan.setUpdateLon(routingPlan.getStartLon());
            routingPlan.setUpdateLat(routingPlan.getStartLat());
            routingPlan.setNaviStopTime(HttpNaviUtils.getInstance().stringToTimestamp(context, routeName));
            if (travelMode == RoutingManager.TYPE_BIKING) {
                LogUtil.i(TAG, "startNavigation，开始导航：骑行导航模式");
                Intent intent = new Intent(context, WalkBikeNavigationActivity.class);
                intent.putExtra("route", routingPlan);
                intent.putExtra("type", RoutingManager.TYPE_BIKING);
                intent.putExtra("nodeList", (Serializable) RoutingManager.getInstance().getNaviNodes());
                context.startActivity(intent);
            } else {
                LogUtil.i(TAG, "startNavigation，开始导航：步行导航模式");
                Intent intent = new Intent(context, WalkBikeNavigationActivity.class);
                intent.putExtra("nodeList", (Serializable) RoutingManager.getInstance().getNaviNodes());
                intent.putExtra("route", routingPlan);
                // Modes other than driving and biking pass travelMode itself as the type extra.
                intent.putExtra("type", travelMode);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 绘制终点图标
     */
    public void addEndMarkers() {
        // Two markers share the route's end coordinate: a pin image and a small spot beneath it.
        View endMark = LayoutInflater.from(context).inflate(R.layout.ico_map_overlay, null);
        ((ImageView) endMark.findViewById(R.id.ico_map)).setImageResource(R.drawable.ic_navigation_end);
        View endSpot = LayoutInflater.from(context).inflate(R.layout.ico_map_overlay, null);
        ImageView endSpotImg = endSpot.findViewById(R.id.ico_map);
        // Fixed 30 by 30 pixel size, given directly as layout params.
        endSpotImg.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
        endSpotImg.setImageResource(R.drawable.ic_navigation_spot_end);
        // LatLng takes latitude first. Anchor 0.5,1 puts the pin's bottom centre on the point, and
        // zIndex 9 draws the pin above the spot.
        MarkerOptions endMarker = new MarkerOptions()
                .position(new LatLng(routingPlan.getEndLat(), routingPlan.getEndLon()))
                .zIndex(9)
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(endMark)))
                .anchor(0.5f, 1f);
        // The 0.1 vertical anchor pins the spot near its top edge, so most of it sits just below
        // the end coordinate.
        MarkerOptions endSpotMarker = new MarkerOptions()
                .position(new LatLng(routingPlan.getEndLat(), routingPlan.getEndLon()))
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(endSpot)))
                .anchor(0.5f, 0.1f);
        baiduMap.addOverlay(endMarker);
        baiduMap.addOverlay(endSpotMarker);
    }

}
