/*
 * Plans walking, biking, driving and transit routes between a plan's start and end coordinates
 * through the map SDK's route search, draws the chosen route on a shared map, and keeps a
 * step-by-step instruction list for navigation screens. One shared instance holds the current map,
 * context, plan, search object and overlays, and setupMap or routePlanning must store the map,
 * context and plan before the result callbacks run, because those callbacks read them.
 * routePlanning issues one search whose result comes back to this class's own callbacks.
 * routePlanAllTypes issues up to three searches to a separate listener that only posts formatted
 * durations on the event bus. Driving results also start a route calculation in the navigation
 * SDK, transit results open a line-selection screen, and destinations are kept as a JSON history
 * list in preferences.
 */
package com.brirevan.baidu.map.navi.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRoutePlanManager;
import com.brirevan.baidu.map.navi.bean.NaviNodeBean;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.model.LabelledValue;
import com.brirevan.baidu.map.navi.model.NamedValue;
import com.brirevan.baidu.map.navi.model.TrafficInfo;
import com.brirevan.baidu.map.navi.overlay.CustomMarkerOverlay;
import com.brirevan.baidu.map.navi.overlay.DrivingRouteOverlayBase;
import com.brirevan.baidu.map.navi.overlay.IconMarkerOverlay;
import com.brirevan.baidu.map.navi.overlay.MarkerOverlayBase;
import com.brirevan.baidu.map.navi.overlay.WalkingRouteOverlay;
import com.brirevan.baidu.map.navi.overlay.WalkingRouteOverlayBase;
import com.brirevan.baidu.map.navi.ui.BusLinesSelectActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.toast.view.ToastUtil;
import com.brirevan.utils.encode.JsonEncoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc : 路线规划
 */
public class RoutingManager implements OnGetRoutePlanResultListener {

    /**
     * Tag passed to every log call in this class.
     */
    public static String logTag = "RoutingManager";
    /**
     * 路线规划方式：
     * 1 步行 2 骑行  3 驾车 4 公交
     */
    public static int TYPE_WALKING = 1;
    /**
     * These values are compared against the type argument of routePlanning and travel as the mode
     * tag in the duration events posted by both planners; TYPE_WALKING above is 1.
     */
    public static int TYPE_BIKING = 2;
    public static int TYPE_DRIVING = 3;
    public static int TYPE_TRANSIT = 4;
    /**
     * Created lazily by getInstance and then shared, so every field below is shared by all
     * callers.
     */
    private static RoutingManager instance;

    /**
     * 当前的路线规划
     */
    private RoutingPlanBean routingPlan;

    /**
     * 当前地图上规划的路线
     */
    private RoutingPlanBean activePlan;
    /**
     * Current search object; each planning call destroys the previous one and creates a new one
     * with its own listener, and release destroys it.
     */
    private RoutePlanSearch routePlanSearch;
    /**
     * Map that receives overlays and zoom changes; set by setupMap and routePlanning, and checked
     * for null only in the walking callback and clearOverlays.
     */
    private BaiduMap baiduMap;

    /**
     * 终点地址名称
     */
    private String endPlaceName;
    /**
     * 起点、终点经纬度坐标
     */
    private LatLng startLatLng;
    /**
     * Start and end coordinates of the last planned route; adjustMapZoom fits the view to these
     * two points when the active plan has no saved zoom level.
     */
    private LatLng endLatLng;
    /**
     * 自定义的覆盖物基类
     */
    private MarkerOverlayBase bikingOverlay;                   // 骑行路线规划
    /**
     * 自定义的覆盖物基类
     */
    private DrivingRouteOverlayBase drivingOverlay;            //驾车路线规划
    /**
     * Each overlay field holds the route last drawn for its mode until clearOverlays removes it;
     * the walking overlay is also registered as the map's marker click listener.
     */
    private WalkingRouteOverlayBase walkingOverlay;            //步行路线规划
    /**
     * Context used for strings, toasts and starting screens in the result callbacks; it is null
     * until setupMap or routePlanning runs, and the callbacks read it without a null check, so one
     * of those calls must come first.
     */
    private Context context;
    /**
     * Instruction list read through getNaviNodes; each successful walking, biking or driving
     * result clears it and refills it with a start node, one node per route step and an end node.
     */
    private List<NaviNodeBean> naviNodes = new ArrayList<>();

    /**
     * Double-checked creation: the lock is taken only while no instance exists, and the second
     * null check inside it keeps two threads from each creating one.
     */
    public static RoutingManager getInstance() {
        if (instance == null) {
            synchronized (RoutingManager.class) {
                if (instance == null) {
                    instance = new RoutingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the plan that routePlanAllTypes later reads its transit city from, and posts a new
     * TrafficInfo event on the default event bus.
     */
    public void setRoutingPlan(RoutingPlanBean routingPlan) {
        this.routingPlan = routingPlan;
        EventBus.getDefault().post(new TrafficInfo());
    }

    /**
     * Returns the plan last passed to setRoutingPlan, or null if none was set.
     */
    public RoutingPlanBean getRoutingPlan() {
        return routingPlan;
    }

    /**
     * 步行、骑行、公交三种方式都规划一下
     *
     * @param context
     * @param routingPlan
     */
    public void routePlanAllTypes(final Context context, RoutingPlanBean routingPlan) {
        // 初始化RoutePlanSearch对象
        if (this.routePlanSearch != null) {
            // Any earlier search object is destroyed and replaced, so this method and
            // routePlanning never keep two search objects at once.
            this.routePlanSearch.destroy();
            this.routePlanSearch = null;
        }
        this.routePlanSearch = RoutePlanSearch.newInstance();
        // This listener only reports durations: for walking, transit and biking it takes the first
        // route line of a successful result and posts a LabelledValue with its formatted duration
        // and mode type. Failures, empty results and the other three result kinds post nothing,
        // and no overlay or instruction list is touched.
        this.routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR &&
                        walkingRouteResult.getRouteLines() != null && walkingRouteResult.getRouteLines().size() > 0) {
                    // 规划路线 时间 距离
                    RouteLine<WalkingRouteLine.WalkingStep> routeLine = walkingRouteResult.getRouteLines().get(0);
                    LabelledValue labelledValueEvent = new LabelledValue(formatRouteDuration(context, routeLine), TYPE_WALKING);
                    EventBus.getDefault().post(labelledValueEvent);
                }
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR
                        && transitRouteResult.getRouteLines() != null && transitRouteResult.getRouteLines().size() > 0) {
                    RouteLine<TransitRouteLine.TransitStep> routeLine = transitRouteResult.getRouteLines().get(0);
                    LabelledValue labelledValueEvent = new LabelledValue(formatRouteDuration(context, routeLine), TYPE_TRANSIT);
                    EventBus.getDefault().post(labelledValueEvent);
                }
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR
                        && bikingRouteResult.getRouteLines() != null && bikingRouteResult.getRouteLines().size() > 0) {
                    RouteLine<BikingRouteLine.BikingStep> routeLine = bikingRouteResult.getRouteLines().get(0);
                    LabelledValue labelledValueEvent = new LabelledValue(formatRouteDuration(context, routeLine), TYPE_BIKING);
                    EventBus.getDefault().post(labelledValueEvent);
                }
            }
        });

        // Coordinates come from the routingPlan argument, which must be non-null; the end name and
        // both coordinates are also stored, so a later adjustMapZoom or end node uses them.
        PlanNode stNode = PlanNode.withLocation(new LatLng(routingPlan.getStartLat(), routingPlan.getStartLon()));
        PlanNode enNode = PlanNode.withLocation(new LatLng(routingPlan.getEndLat(), routingPlan.getEndLon()));
        this.endPlaceName = routingPlan.getEndPlaceName();
        this.startLatLng = new LatLng(routingPlan.getStartLat(), routingPlan.getStartLon());
        this.endLatLng = new LatLng(routingPlan.getEndLat(), routingPlan.getEndLon());

        // The loop issues the searches in turn: walking on pass 0, biking on pass 1 and transit on
        // pass 2, so the returns below skip only transit after the other two are already sent.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                this.routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
            } else if (i == 1) {
                this.routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode).ridingType(0));
            } else {
                // Transit needs a city, which is taken from the plan stored through setRoutingPlan
                // rather than the argument; with no stored plan or an empty city no transit search
                // is made and no transit duration event follows.
                if (this.routingPlan == null) {
                    return;
                }
                String city = this.routingPlan.getCity();
                LogUtil.i(logTag, "routePlanAllTypeTime，公交地铁路线计算, city = " + city);
                if (TextUtils.isEmpty(city)) {
                    return;
                }
                this.routePlanSearch.transitSearch(new TransitRoutePlanOption().from(stNode).to(enNode).city(city));
            }
        }


    }

    /**
     * 地图设置
     *
     * @param context
     * @param baiduMap
     * @param routingPlan
     */
    public void setupMap(Context context, BaiduMap baiduMap, RoutingPlanBean routingPlan) {
        // Stores the map, context and plan that the callbacks and adjustMapZoom use, then zooms at
        // once: to the plan's saved zoom level if positive, otherwise to a fit around the start
        // and end last stored by a planning call.
        this.baiduMap = baiduMap;
        this.context = context;
        this.activePlan = routingPlan;
        adjustMapZoom(this.baiduMap);
    }

    /**
     * 路线规划
     *
     * @param context
     * @param baiduMap
     * @param routingPlan
     * @param type
     */
    public void routePlanning(Context context, BaiduMap baiduMap, RoutingPlanBean routingPlan, int type) {

        // These three fields must be set before the search is issued, because the result callbacks
        // read them to show toasts, draw overlays, start the navigation calculation and build the
        // end node.
        this.baiduMap = baiduMap;
        this.context = context;
        this.activePlan = routingPlan;

        // 初始化RoutePlanSearch对象
        if (this.routePlanSearch != null) {
            this.routePlanSearch.destroy();
            this.routePlanSearch = null;
        }
        this.routePlanSearch = RoutePlanSearch.newInstance();
        // Results of this search come back to this class's own callbacks, which draw the route and
        // build the instruction list.
        this.routePlanSearch.setOnGetRoutePlanResultListener(this);

        // 起点
        PlanNode stNode = PlanNode.withLocation(new LatLng(routingPlan.getStartLat(), routingPlan.getStartLon()));
        // 终点
        PlanNode enNode = PlanNode.withLocation(new LatLng(routingPlan.getEndLat(), routingPlan.getEndLon()));
        // Saved for the end node text and for the bounds fit in adjustMapZoom.
        this.endPlaceName = routingPlan.getEndPlaceName();
        this.startLatLng = new LatLng(routingPlan.getStartLat(), routingPlan.getStartLon());
        this.endLatLng = new LatLng(routingPlan.getEndLat(), routingPlan.getEndLon());

        LogUtil.i(logTag, "routePlanning,算路：起点 = " + routingPlan.getStartPlaceName() + " , " + startLatLng
                + " 终点 = " + routingPlan.getEndPlaceName() + " , " + endLatLng);


        // 步行路线规划
        if (type == TYPE_WALKING) {
            // Walking, driving and biking wipe the map and previous overlays before searching;
            // transit does not clear, and its result opens a separate screen rather than drawing
            // here.
            clearOverlays();
            LogUtil.i(logTag, "routePlanning，步行路线计算");
            this.routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
        }

        // 驾车路线规划
        if (type == TYPE_DRIVING) {
            clearOverlays();
            LogUtil.i(logTag, "routePlanning，驾车路线计算");
            // A successful driving result also hands the plan's start and end to the navigation
            // SDK in onGetDrivingRouteResult.
            this.routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        }

        // 骑行路线规划
        if (type == TYPE_BIKING) {
            clearOverlays();
            LogUtil.i(logTag, "routePlanning，骑行路线计算");
            this.routePlanSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode).ridingType(0));
        }

        // 公交地铁路线规划
        if (type == TYPE_TRANSIT) {
            // The city comes from stored location preferences with an empty default; an empty
            // value shows a toast and no search is made. A type matching none of the four
            // constants issues no search at all.
            String city = LocationPrefs.getCurrentCity(context, "");
            LogUtil.i(logTag, "routePlanning，公交地铁路线计算, city = " + city);
            if (TextUtils.isEmpty(city)) {
                ToastUtil.showShortCover(context, context.getResources().getString(R.string.routing_manager_no_search_bus));
                return;
            }
            this.routePlanSearch.transitSearch(new TransitRoutePlanOption().from(stNode).to(enNode).city(city));
        }
    }


    /**
     * 步行路线规划结果：保存导航节点并显示覆盖物
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        //获取步行线路规划结果
        if (walkingRouteResult == null || walkingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // A null result and RESULT_NOT_FOUND share one toast; the next checks cover an
            // ambiguous address and any other non-zero error, each ending with its own toast.
            LogUtil.i(logTag, "onGetWalkingRouteResult, walkingRouteResult is null");
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_no_search_result));
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_select_address_again));
            return;
        }

        if (walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细错误信息可以查看文档中SearchResult.ERRORNO类的值
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_sorry_not_search_result));
            return;
        }
        // Only the first route line is used; with no route lines nothing below runs, so the
        // instruction list from the previous route stays.
        if (walkingRouteResult.getRouteLines().size() > 0) {
            // 将结果存储起来
            naviNodes.clear();
            // 规划结果：可以有多种，先拿第一个规划结果即可
            RouteLine<WalkingRouteLine.WalkingStep> routeLine = walkingRouteResult.getRouteLines().get(0);
            // The duration goes out as a NamedValue, a different event class from the
            // LabelledValue posted by the routePlanAllTypes listener, so the event bus delivers
            // the two flows to different subscriber methods.
            NamedValue namedValueEvent = new NamedValue(formatRouteDuration(this.context, routeLine), TYPE_WALKING);
            EventBus.getDefault().post(namedValueEvent);

            // 构建navi_start节点
            NaviNodeBean naviNodeStart = new NaviNodeBean();
            naviNodeStart.setInstructions(this.context.getResources().getString(R.string.location_start));
            naviNodeStart.setExitInstructions(this.context.getResources().getString(R.string.location_start));
            naviNodeStart.setNaviCurrentNode(false);
            this.naviNodes.add(naviNodeStart);

            // 构建navi_node(s)
            for (int i = 0; i < routeLine.getAllStep().size(); i++) {
                NaviNodeBean naviNode = new NaviNodeBean();
                WalkingRouteLine.WalkingStep step = routeLine.getAllStep().get(i);
                naviNode.setInstructions(step.getInstructions());
                naviNode.setExitInstructions(step.getExitInstructions());
                naviNode.setNaviCurrentNode(false);
                this.naviNodes.add(naviNode);

                LogUtil.i(logTag, "步行路线详情：Instructions = " + step.getInstructions() + " , ExitInstructions = " + step.getExitInstructions() + " , exit = " + step.getExit());
            }

            // 构建navi_end节点
            NaviNodeBean naviNodeEnd = new NaviNodeBean();
            // The end label appends, in brackets, the destination name stored by the last planning
            // call.
            naviNodeEnd.setInstructions(this.context.getResources().getString(R.string.location_end) + "(" + endPlaceName + ")");
            naviNodeEnd.setExitInstructions(this.context.getResources().getString(R.string.location_end) + "(" + endPlaceName + ")");
            naviNodeEnd.setNaviCurrentNode(false);
            this.naviNodes.add(naviNodeEnd);

            // Drawing is skipped when no map is set, but the event and instruction list above are
            // still produced. zoomToSpan fits the route line, then adjustMapZoom sets its own
            // zoom, so the final zoom is the plan's saved level or the start-end fit.
            if (this.baiduMap != null) {
                this.walkingOverlay = new WalkingRouteOverlay(this.baiduMap);
                this.baiduMap.setOnMarkerClickListener(this.walkingOverlay);
                this.walkingOverlay.setData(walkingRouteResult.getRouteLines().get(0));
                this.walkingOverlay.addToMap();
                this.walkingOverlay.zoomToSpan();
                adjustMapZoom(this.baiduMap);
            }

        }
    }


    /**
     * 根据起终点搜索骑行路线
     *
     * @param bikingRouteResult
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        // Error codes other than not found, ambiguous address and none match no branch of this
        // chain and produce no toast and no change.
        if (bikingRouteResult == null || bikingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            LogUtil.i(logTag, "onGetBikingRouteResult, bikingRouteResult is null 或者没有找到结果");
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_no_search_result));
            return;
        } else if (bikingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，可通过result.getSuggestAddrInfo()获取建议查询信息
            LogUtil.i(logTag, "onGetBikingRouteResult,起终点或途经点地址有岐义，通过" +
                    "result.getSuggestAddrInfo()接口获取建议查询信息");
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_select_address_again));
            return;
        } else if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // The overlay is created from the current map before the route-count check; earlier
            // overlays were removed by clearOverlays in routePlanning before the search.
            this.bikingOverlay = new CustomMarkerOverlay(baiduMap);
            if (bikingRouteResult.getRouteLines().size() > 0) {
                // 规划结果：可以有多种，先拿第一个规划结果即可
                RouteLine<BikingRouteLine.BikingStep> routeLine = bikingRouteResult.getRouteLines().get(0);
                // 规划路线 时间 距离
                NamedValue namedValueEvent = new NamedValue(formatRouteDuration(this.context, routeLine), TYPE_BIKING);
                EventBus.getDefault().post(namedValueEvent);

                // The cast holds because biking results carry BikingRouteLine items. Unlike
                // walking, the overlay is drawn before the instruction list is rebuilt.
                this.bikingOverlay.setData((BikingRouteLine) routeLine);
                this.bikingOverlay.addToMap();
                this.bikingOverlay.zoomToSpan();
                adjustMapZoom(this.baiduMap);

                // 将结果存储起来
                naviNodes.clear();

                // 规划结果：可以有多种，先拿第一个规划结果即可
                RouteLine<BikingRouteLine.BikingStep> oneRouteLine = bikingRouteResult.getRouteLines().get(0);

                // 构建navi_start节点
                NaviNodeBean naviNodeStart = new NaviNodeBean();
                naviNodeStart.setInstructions(this.context.getResources().getString(R.string.location_start));
                naviNodeStart.setExitInstructions(this.context.getResources().getString(R.string.location_start));
                naviNodeStart.setNaviCurrentNode(false);
                this.naviNodes.add(naviNodeStart);

                // 构建navi_node(s)
                for (int i = 0; i < oneRouteLine.getAllStep().size(); i++) {

                    // Biking nodes also carry the step's turn type, which the walking and driving
                    // nodes do not set; both step variables are read from the same index and so
                    // refer to the same step.
                    BikingRouteLine.BikingStep bikingStepOne = oneRouteLine.getAllStep().get(i);
                    String turnType = bikingStepOne.getTurnType();
                    NaviNodeBean naviNode = new NaviNodeBean();
                    BikingRouteLine.BikingStep step = oneRouteLine.getAllStep().get(i);

                    naviNode.setInstructions(step.getInstructions());
                    naviNode.setExitInstructions(step.getExitInstructions());
                    naviNode.setTurnType(turnType);
                    naviNode.setNaviCurrentNode(false);
                    this.naviNodes.add(naviNode);

                    LogUtil.i(logTag, "骑行路线详情：Instructions = " + step.getInstructions() + " , ExitInstructions = " + step.getExitInstructions() + " , exit = " + step.getExit());
                }

                // 构建navi_end节点
                NaviNodeBean naviNodeEnd = new NaviNodeBean();
                naviNodeEnd.setInstructions(this.context.getResources().getString(R.string.location_end) + "(" + endPlaceName + ")");
                naviNodeEnd.setExitInstructions(this.context.getResources().getString(R.string.location_end) + "(" + endPlaceName + ")");
                naviNodeEnd.setNaviCurrentNode(false);
                this.naviNodes.add(naviNodeEnd);

            }

        }
    }

    /**
     * The ambiguity test runs first with its own null guard; a null result then falls into the
     * not-found toast below. Here no single route line is chosen: all lines are handed on for the
     * user to pick.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        //获取公交换乘路径规划结果
        if (transitRouteResult != null && transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，可通过result.getSuggestAddrInfo()获取建议查询信息
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_select_address_again));
            LogUtil.i(logTag, "onGetTransitRouteResult , 起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息");
            return;
        }
        if (transitRouteResult == null || transitRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            // Not found shows the sorry message, while the ST_EN_TOO_NEAR, NOT_SUPPORT_BUS_2CITY
            // and NOT_SUPPORT_BUS branches below each show their own; any other error code ends
            // with no message.
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_sorry_not_search_result));
            return;
        }

        // 查询成功
        if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // The route lines are placed on a static field of the selection screen before it is
            // started, while the active plan travels in the intent as the route extra.
            BusLinesSelectActivity.routeLines = transitRouteResult.getRouteLines();
            Intent busLines = new Intent(this.context, BusLinesSelectActivity.class);
            busLines.putExtra("route", this.activePlan);
            this.context.startActivity(busLines);

        } else if (transitRouteResult.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
            // 起终点太近
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_start_and_end_too_close));
        } else if (transitRouteResult.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY) {
            // 暂不支持跨城市公交
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_no_supported_cross_city_bus));
        } else if (transitRouteResult.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS) {
            // 暂不支持公交
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_no_supported_bus_search));
        }
    }


    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Null and not found end with a toast; after the ambiguity check only NO_ERROR continues,
        // and any other error code ends with no message.
        if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_sorry_not_search_result));
            return;
        }

        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            //起终点或途经点地址有岐义，可通过result.getSuggestAddrInfo()获取建议查询信息
            ToastUtil.showShortCover(this.context, this.context.getResources().getString(R.string.routing_manager_select_address_again));
            LogUtil.i(logTag, "onGetDrivingRouteResult , 起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息");
            return;
        } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // A new overlay is created for each successful result before checking that any route
            // line exists.
            this.drivingOverlay = new IconMarkerOverlay(baiduMap);
            if (drivingRouteResult.getRouteLines().size() > 0) {

                // 将结果存储起来
                naviNodes.clear();

                // 规划结果：可以有多种，先拿第一个规划结果即可
                RouteLine<DrivingRouteLine.DrivingStep> routeLine = drivingRouteResult.getRouteLines().get(0);

                // 构建navi_start节点
                NaviNodeBean naviNodeStart = new NaviNodeBean();
                // Node building matches the walking callback: start label, one node per step with
                // instruction and exit text, then the end label with the place name.
                naviNodeStart.setInstructions(this.context.getResources().getString(R.string.location_start));
                naviNodeStart.setExitInstructions(this.context.getResources().getString(R.string.location_start));
                naviNodeStart.setNaviCurrentNode(false);
                this.naviNodes.add(naviNodeStart);

                // 构建navi_node(s)
                for (int i = 0; i < routeLine.getAllStep().size(); i++) {
                    NaviNodeBean naviNode = new NaviNodeBean();
                    DrivingRouteLine.DrivingStep step = routeLine.getAllStep().get(i);
                    naviNode.setInstructions(step.getInstructions());
                    naviNode.setExitInstructions(step.getExitInstructions());
                    naviNode.setNaviCurrentNode(false);
                    this.naviNodes.add(naviNode);

                    LogUtil.i(logTag, "驾车路线详情：Instructions = " + step.getInstructions() + " , ExitInstructions = " + step.getExitInstructions() + " , exit = " + step.getExit());
                }

                // 构建navi_end节点
                NaviNodeBean naviNodeEnd = new NaviNodeBean();
                naviNodeEnd.setInstructions(this.context.getResources().getString(R.string.location_end) + "(" + endPlaceName + ")");
                naviNodeEnd.setExitInstructions(this.context.getResources().getString(R.string.location_end) + "(" + endPlaceName + ")");
                naviNodeEnd.setNaviCurrentNode(false);
                this.naviNodes.add(naviNodeEnd);

                //发起驾车算路
                if (this.activePlan != null) {
                    // 引导节点
                    BNRoutePlanNode startNode = new BNRoutePlanNode.Builder()
                            .latitude(this.activePlan.getStartLat())
                            .longitude(this.activePlan.getStartLon())
                            .build();
                    // The navigation SDK receives only the plan's start and end coordinates, not
                    // the searched route's steps, and this runs only when an active plan is
                    // stored.
                    BNRoutePlanNode endNode = new BNRoutePlanNode.Builder()
                            .latitude(this.activePlan.getEndLat())
                            .longitude(this.activePlan.getEndLon())
                            .build();
                    List<BNRoutePlanNode> planNodes = new ArrayList<>();
                    planNodes.add(startNode);
                    planNodes.add(endNode);
                    // The vehicle type value 1 is passed both in this bundle and as the second
                    // argument of routePlanToNavi.
                    Bundle bundle = new Bundle();
                    bundle.putInt("calc_route_vehicle_type", 1);
                    // The handler runs on the main looper. It sets the preview's isRouting as the
                    // walk/bike planners do, and the map overlay below is drawn whatever the
                    // outcome.
                    BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(planNodes,
                            1,
                            bundle, new Handler(Looper.getMainLooper()) {

                                @Override
                                public void handleMessage(Message msg) {
                                    LogUtil.i(logTag, "onGetDrivingRouteResult,驾车导航：" + " what = " + msg.what);
                                    switch (msg.what) {
                                        case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_SUCCESS:
                                            LogUtil.i(logTag, "onGetDrivingRouteResult,算路成功");
                                            RoutePreviewActivity.isRouting = false;
                                            break;
                                        case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_START:
                                            LogUtil.i(logTag, "onGetDrivingRouteResult,算路开始");
                                            RoutePreviewActivity.isRouting = true;
                                            break;
                                        // Failure clears the flag just as success does; any other
                                        // message code leaves it unchanged.
                                        case IBNRoutePlanManager.MSG_NAVI_ROUTE_PLAN_FAILED:
                                            LogUtil.i(logTag, "onGetDrivingRouteResult,算路失败");
                                            RoutePreviewActivity.isRouting = false;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                }

                // 设置覆盖物添加至地图
                this.drivingOverlay.setData(drivingRouteResult.getRouteLines().get(0));
                // zoomToSpan fits the route, then adjustMapZoom replaces that zoom with the plan's
                // saved level or a start-end fit, as in the walking and biking callbacks.
                this.drivingOverlay.addToMap();
                this.drivingOverlay.zoomToSpan();
                adjustMapZoom(this.baiduMap);
            }
        }
    }

    /**
     * Indoor and mass transit searches are never issued by this class, and these callbacks do
     * nothing.
     */
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    /**
     * Returns the live list, not a copy; the next successful walking, biking or driving result
     * clears and refills it in place, so a caller holding it sees the change.
     */
    public List<NaviNodeBean> getNaviNodes() {
        return naviNodes;
    }


    /**
     * Destroys only the search object; map, context, plans, overlays and instruction list stay
     * set, and the next planning call creates a new search.
     */
    public void release() {
        if (this.routePlanSearch != null) {
            this.routePlanSearch.destroy();
            this.routePlanSearch = null;
        }
    }


    /**
     * 清除已存在的各种覆盖物
     */
    private void clearOverlays() {

        // The map is cleared first and each overlay is then also removed and nulled, so the next
        // result starts without references to old overlays.
        if (this.baiduMap != null) {
            this.baiduMap.clear();
        }
        // 清除已存在的覆盖图
        if (this.bikingOverlay != null) {
            this.bikingOverlay.removeFromMap();
            this.bikingOverlay = null;
        }
        if (this.drivingOverlay != null) {
            this.drivingOverlay.removeFromMap();
            this.drivingOverlay = null;
        }
        if (this.walkingOverlay != null) {
            this.walkingOverlay.removeFromMap();
            this.walkingOverlay = null;
        }
    }

    /**
     * Returns a fixed text under one minute; otherwise hours and leftover minutes, each part only
     * when non-zero, and leftover seconds are dropped. For 3660 seconds: 61 minutes, so 1 hour and
     * 1 minute; for 7200 seconds: 120 minutes, so 2 hours and no minute part.
     */
    private String formatDuration(Context context, int durationSeconds) {
        String durationStr = "";

        int minutes = durationSeconds / 60;

        // 距离时间：多少分
        if (minutes < 1) {
            durationStr = "不足一分钟";
            return durationStr;
        }

        // 距离时间：多少时，多少分
        int hours = minutes / 60;
        int remainingMinutes = minutes % 60;

        durationStr = "";
        if (hours > 0) {
            durationStr += hours;
            durationStr += context.getResources().getString(R.string.line_select_hour);
        }
        if (remainingMinutes != 0) {
            durationStr += remainingMinutes;
            durationStr += context.getResources().getString(R.string.line_select_minute);
        }
        return durationStr;
    }

    /**
     * Unlike formatDuration, the minute part is always present and there is no under-a-minute
     * text. For 1500 seconds: 25 minutes, under an hour, so 25 plus the minute label; for 3900
     * seconds: 65 minutes, so 1 plus the hour label, then 3900 % 3600 = 300 seconds gives 5 plus
     * the minute label; under 60 seconds gives 0 minutes.
     */
    private String formatRouteDuration(Context context, RouteLine routeLine) {
        int durationSeconds = routeLine.getDuration();
        String routeDuration;

        int totalMinutes = durationSeconds / 60;
        if (totalMinutes / 60 == 0) {
            // 距离时间：多少分
            routeDuration = totalMinutes + context.getResources().getString(R.string.line_select_minute);
        } else {
            // 距离时间：多少时，多少分
            routeDuration = totalMinutes / 60 + context.getResources().getString(R.string.line_select_hour);
            routeDuration += durationSeconds % 3600 / 60 + context.getResources().getString(R.string.line_select_minute);
        }
        return routeDuration;
    }

    /**
     * 保存历史目的地地址列表，列表达到10个时删除最早的地址
     *
     * @param context
     * @param activeRoutingPlan
     */
    public void saveHistoryAddress(Context context, RoutingPlanBean activeRoutingPlan) {
        // 从sp中拿出保存的 地址列表
        String historyAddresses = LocationPrefs.getHistoryAddress(context, "");
        List<RoutingPlanBean> historyList;
        if (!TextUtils.isEmpty(historyAddresses)) {
            // Stored JSON that cannot be parsed stops the save entirely, leaving the stored
            // history unchanged and the new address unsaved.
            historyList = (List<RoutingPlanBean>) JsonEncoder.fromJson(historyAddresses, List.class, RoutingPlanBean.class);
            if (historyList == null) {
                LogUtil.i(logTag, "saveHistoryAddressList,historyList is null");
                return;
            }

            // Only the first entry with the same non-empty uid is removed and the loop stops
            // there, so re-saving a destination moves it to the end instead of adding a duplicate;
            // entries with an empty uid are never matched.
            for (int i = 0; i < historyList.size(); i++) {
                RoutingPlanBean routingPlanBeanOne = historyList.get(i);
                String uid = routingPlanBeanOne.getUid();

                if (!TextUtils.isEmpty(uid) && uid.equals(activeRoutingPlan.getUid())) {
                    // 有相同的 地址记录，删除，然后添加最新到列表尾部
                    historyList.remove(i);
                    break;
                }
            }
        } else {
            historyList = new ArrayList<>();
        }
        // 将新地址添加至列表尾部
        historyList.add(activeRoutingPlan);
        // 列表达到10个时，删除最早的地址
        if (historyList.size() == 10) {
            // The check runs after the append: nine stored plus one new distinct address makes
            // ten, and the oldest at index 0 is dropped, leaving nine; when a repeated address was
            // removed above, the size stays as before.
            historyList.remove(0);
        }
        // The whole list is serialised and written back; the returned success flag is only logged.
        boolean saveDestinationResult = LocationPrefs.setHistoryAddress(context, JsonEncoder.toJson(historyList));
        LogUtil.d(logTag, "saveHistoryAddressList,saveDestinationResult = " + saveDestinationResult);
    }


    /**
     * 获取历史目的地地址列表，最新的在前
     *
     * @param context
     * @return
     */
    public List<RoutingPlanBean> getHistoryAddresses(Context context) {

        // An empty or missing stored string returns this empty list.
        List<RoutingPlanBean> list = new ArrayList<>();

        String historyAddresses = LocationPrefs.getHistoryAddress(context, "");

        if (TextUtils.isEmpty(historyAddresses)) {
            return list;
        }
        // The parsed list is oldest first because saveHistoryAddress appends new addresses, and
        // the reversal below turns it newest first.
        list = (List<RoutingPlanBean>) JsonEncoder.fromJson(historyAddresses, List.class, RoutingPlanBean.class);
        // Stored JSON that cannot be parsed reads as no history, as the save path treats it.
        if (list == null) {
            return new ArrayList<>();
        }
        // 反序
        Collections.reverse(list);
        return list;
    }


    /**
     * 确定路线最佳比例尺
     *
     * @param baiduMap 地图对象
     */
    private void adjustMapZoom(BaiduMap baiduMap) {
        // Requires activePlan to be set. A positive saved zoom is reused as is, so the bounds fit
        // below runs once per plan and later calls for that plan return here.
        if (this.activePlan.getZoomLevel() > 0) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(this.activePlan.getZoomLevel()).build()));
            return;
        }
        // 地图设置缩放最佳比例尺
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(baiduMap.getMaxZoomLevel()));
        // 确定缩放的地理范围
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The view is first zoomed in by the map's maximum level, then fitted to a box holding
        // only the start and end points, not the drawn route.
        builder.include(startLatLng);
        builder.include(endLatLng);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        // 取缩放级别,减2.5 微调，基本上可以展示目的地址全境
        float bestZoomRate = baiduMap.getMapStatus().zoom - 2.5f;
        LogUtil.d(logTag, "bestPerspectives,经纬度分别是：" + startLatLng + " 和 " + endLatLng);
        // The fitted zoom minus 2.5 is applied and saved on the plan; a fitted zoom of 15 shows
        // 12.5, and the next call for this plan reuses 12.5.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(bestZoomRate).build()));
        LogUtil.d(logTag, "bestPerspectives，当前的缩放等级：" + bestZoomRate);
        this.activePlan.setZoomLevel(bestZoomRate);
    }
}
