/*
 * Reports navigation usage events through BehaviorUtil. Events with no extra detail go through
 * clickEvent with only the event id. Start, travel-mode and stop events go through customEvent
 * with a small map of string parameters. Every method is static and keeps no state, building a
 * fresh map on each call, so each needs only a Context and no call order is required.
 */
package com.brirevan.baidu.map.navi.helper;

import android.content.Context;

import com.brirevan.common.bigdata.BehaviorUtil;

import java.util.HashMap;

/**
 * description: 导航事件相关行为埋点类
 */
public class NaviBehaviorLogger {
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    private static final String TAG = "BehaviorUtil";
    //首页入口
    private static final String EVENT_JOIN_NUM = "navi_join_num";

    //输入页：输入框中的双箭头点击事件
    private static final String EVENT_CHANGE_ADDRESS = "navi_change_address";
    //输入页：点击到我的家
    private static final String EVENT_USE_CURRENT_LOCATION = "navi_use_to_current_location";
    //输入页：点击历史记录
    private static final String EVENT_HISTORY = "navi_history";
    //输入页：点击历史-路线
    private static final String EVENT_HISTORY_ROUTE = "navi_history_route";
    //规划页：开始导航  (navi_start_type)
    private static final String EVENT_START = "navi_start";
    //导航页：退出导航  (navi_stop_type)
    private static final String EVENT_STOP = "navi_stop";
    //规划页：切换交通方式 (navi_travel_mode_type)
    private static final String EVENT_TRAVEL_MODE = "navi_travel_mode";
    //导航页：详情
    private static final String EVENT_ROUTE_DETAIL = "navi_route_detail";

    /**
     * 导航首页入口点击事件
     * @param context
     */
    public static void trackJoinNum(Context context) {
        // The event ids are passed to BehaviorUtil unchanged, so renaming a constant's value
        // changes the id that gets reported.
        BehaviorUtil.clickEvent(context, EVENT_JOIN_NUM);
    }

    /**
     * 输入页：输入框中的双箭头点击事件
     * @param context
     */
    public static void trackChangeAddress(Context context) {
        BehaviorUtil.clickEvent(context, EVENT_CHANGE_ADDRESS);
    }

    /**
     * 输入页：点击到我的家
     * @param context
     */
    public static void trackUseCurrentLocation(Context context) {
        BehaviorUtil.clickEvent(context, EVENT_USE_CURRENT_LOCATION);
    }

    /**
     * 输入页：点击历史记录
     * @param context
     */
    public static void trackHistory(Context context) {
        BehaviorUtil.clickEvent(context, EVENT_HISTORY);
    }

    /**
     * 输入页：点击历史-路线
     * @param context
     */
    public static void trackHistoryRoute(Context context) {
        BehaviorUtil.clickEvent(context, EVENT_HISTORY_ROUTE);
    }

    /**
     * 规划页：开始导航
     *
     * @param context
     * @param type    开始导航的方式
     */
    public static void trackStart(Context context, String type) {
        HashMap<String, String> data = new HashMap<>();
        // The parameter key is written inline rather than kept as a constant, and type is stored
        // as given; HashMap accepts a null value.
        data.put("navi_start_type", type);
        // customEvent sends the map together with the event id, unlike clickEvent, which sends the
        // id alone.
        BehaviorUtil.customEvent(context, EVENT_START, data);
    }

    /**
     * 规划页：切换交通方式
     * @param context
     * @param type    交通方式
     */
    public static void trackTravelMode(Context context, String type) {
        HashMap<String, String> data = new HashMap<>();
        data.put("navi_travel_mode_type", type);
        // Uses the same one-entry map pattern as trackStart, under its own key for the mode.
        BehaviorUtil.customEvent(context, EVENT_TRAVEL_MODE, data);
    }

    /**
     * 规划页：导航中详情页
     * @param context
     */
    public static void trackRouteDetail(Context context) {
        // This detail event carries no parameters, so it goes through clickEvent like the
        // input-page events.
        BehaviorUtil.clickEvent(context, EVENT_ROUTE_DETAIL);
    }

    /**
     * 导航页：退出导航
     * @param context
     * @param stopType       退出方式
     * @param travelMode     交通方式类型
     */
    public static void trackStop(Context context, int stopType, int travelMode) {
        HashMap<String, String> data = new HashMap<>();
        // String concatenation turns each int into its decimal text, for example stopType 2
        // becomes 2, because the map holds only strings.
        data.put("navi_stop_type", "" + stopType);
        data.put("navi_travel_mode", "" + travelMode);
        BehaviorUtil.customEvent(context, EVENT_STOP, data);
    }
}
