/*
 * Navigation constants shared across the process: request and result codes, string keys, GPS
 * configuration action names, handler message codes, Chinese tip texts and one mutable running
 * flag.
 */
package com.brirevan.baidu.map.navi.constants;

public class NaviConstants {

    /**
     * Request codes 115 to 117 sit just above the message codes 100 to 114, so no two codes below
     * share a value.
     */
    public static final int REQUEST_ROUTE_PLAN = 115;
    public static final int REQUEST_ROUTE_CANCEL = 116;
    public static final int REQUEST_ROUTE_RESUME = 117;

    public static final String KEY_SEARCH = "search";
    public static final String KEY_ROUTE = "route";
    public static final String KEY_TIME = "time";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NODE_LIST = "nodeList";
    public static final String KEY_ROUTE_RESULT_TYPE = "routeResultType";
    public static final String KEY_CURRENT_NAME = "currentName";
    public static final String VALUE_TRUE = "true";

    /**
     * Action names and keys for GPS configuration; the set and reset interval actions extend the
     * base action name.
     */
    public static final String ACTION_CONFIG_GPS = "xtc.action.Config_Gps";
    public static final String ACTION_CONFIG_GPS_SET_INTERVAL = "xtc.action.Config_Gps.Set_Interval";
    public static final String ACTION_CONFIG_GPS_RESET_INTERVAL = "xtc.action.Config_Gps.Reset_Interval";
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_REQUEST_CODE = "requestCode";
    public static final String KEY_IS_OPEN = "isOpen";
    public static final String KEY_REMAIN_TIME_MILLIS = "remainTimeMillis";

    public static final String ARRIVED_DESTINATION_TIP = "您已到达目的地";

    /**
     * Mutable static flag, not a constant; any class may read or change whether navigation is
     * running.
     */
    public static boolean naviRunning;

    public static final int MSG_START_NAVI = 100;
    public static final int MSG_STOP_NAVI = 101;
    public static final int MSG_ROUTE_UPDATE = 110;
    public static final int MSG_LOCATION_UPDATE = 111;
    public static final int MSG_COMPASS_UPDATE = 112;
    public static final int MSG_TIMER_TICK = 113;
    public static final int MSG_REFRESH = 114;
    public static final String NAVI_END_TIP = "导航结束";

    public static final int RESULT_CODE_OK = 4;
}
