/*
 * Reports recognition-session analytics through BehaviorUtil.customEvent. Every report method
 * builds a HashMap of string values keyed by AnalyticsKeys and sends it under one
 * IntelligentSeeEvents id. Three static fields link the calls of a session: reportStartIdentify
 * stores the start time and temperature and zeroes the count, increaseIdentifyCount adds one per
 * recognition, and reportTotalTimeAndCount and reportEndIdentify later read those values. The
 * state is per process, so a new reportStartIdentify overwrites the previous session's values.
 */
package com.brirevan.baidu.map.navi.analytics;

import android.content.Context;

import com.brirevan.common.bigdata.BehaviorUtil;
import com.brirevan.log.LogUtil;

import java.util.HashMap;

/**
 * 打点类
 */

public class IdentifyEventReporter {

    /**
     * Tagged with the fully qualified class name, so log lines carry the package as well.
     */
    private final static String TAG = IdentifyEventReporter.class.getName();

    /**
     * Set only by reportStartIdentify; until then it is 0, and reportTotalTimeAndCount would
     * measure from zero.
     */
    private static long startTime;//识别启动时间戳
    private static int identifyCount;//当前识别次数
    /**
     * Kept as the same string already sent in the enter event, so the exit event can report it as
     * its enter temperature.
     */
    private static String startTemperature;

    /**
     * Maps the integer from NetworkUtil.getNetworkState to a label: 0 is no network, 1 is WIFI,
     * and 2, 3 and 4 give the 2G, 3G and 4G labels. Any other value keeps the initial 无网络 label.
     */
    public static String getNetworkType(Context context) {
        int netStateFlag = NetworkUtil.getNetworkState(context);
        String netStateString = "无网络";
        switch (netStateFlag) {
            case 0:
                netStateString = "无网络";
                break;
            case 1:
                netStateString = "WIFI";
                break;
            case 2:
                netStateString = "2G";
                break;
            case 3:
                netStateString = "3G";
                break;
            case 4:
                netStateString = "4G";
                break;
        }
        return netStateString;
    }

    /**
     * Gives -1 as text when SystemInfoUtils cannot read a cell signal, for example without fine
     * location permission.
     */
    public static String getMobileDbmString(Context context) {
        return String.valueOf(SystemInfoUtils.getMobileDbm(context));
    }

    /**
     * Whole degrees Celsius as text, taken from SystemInfoUtils.getBatteryTemperature.
     */
    public static String getTemperatureString(Context context) {
        return String.valueOf(SystemInfoUtils.getBatteryTemperature(context));
    }

    /**
     * Must run first in a session: besides sending the enter event, it seeds the three static
     * fields that the later reports read. The startTime passed here is the base for the duration
     * in reportTotalTimeAndCount.
     */
    public static void reportStartIdentify(Context context, long startTime, String enterType) {
        HashMap<String, String> pairs = new HashMap();
        pairs.put(AnalyticsKeys.KEY_NETWORK_TYPE, getNetworkType(context));
        pairs.put(AnalyticsKeys.KEY_DBM, getMobileDbmString(context));
        String temperature = getTemperatureString(context);
        pairs.put(AnalyticsKeys.KEY_TEMPERATURE, temperature);
        pairs.put(AnalyticsKeys.KEY_ENTER_TYPE, enterType);

        // Qualified by the class because the parameter of the same name hides the static field.
        IdentifyEventReporter.startTime = startTime;
        startTemperature = temperature;
        // Resetting here makes the count cover only increaseIdentifyCount calls made after this
        // start.
        identifyCount = 0;

        LogUtil.i(TAG, "startIdentifyEvent:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_ENTER, pairs);

    }

    public static void ignoreIdentifyEvent(Context context, int identifyType) {
        // 空实现
    }

    public static void increaseIdentifyCount() {
        identifyCount++;
    }

    /**
     * The enter temperature comes from the start call; if no start ran in this process it is null,
     * which HashMap accepts as a value.
     */
    public static void reportEndIdentify(Context context, String exitType) {
        HashMap<String, String> pairs = new HashMap();
        pairs.put(AnalyticsKeys.KEY_DBM, getMobileDbmString(context));
        pairs.put(AnalyticsKeys.KEY_ENTER_TEMPERATURE, startTemperature);
        pairs.put(AnalyticsKeys.KEY_EXIT_TEMPERATURE, getTemperatureString(context));
        pairs.put(AnalyticsKeys.KEY_EXIT_TYPE, exitType);

        LogUtil.i(TAG, "endIdentifyEvent:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_EXIT, pairs);

    }

    public static void reportTotalTimeAndCount(Context context, long endTime) {
        HashMap<String, String> pairs = new HashMap();
        // Assumes both times are in milliseconds; integer division drops the remainder, so a start
        // of 1000 and an end of 65500 give 64500 / 1000 = 64 seconds.
        int durationTime = (int) ((endTime - startTime) / 1000);
        pairs.put(AnalyticsKeys.KEY_DURATION, String.valueOf(durationTime));
        pairs.put(AnalyticsKeys.KEY_COUNT, String.valueOf(identifyCount));

        LogUtil.i(TAG, "totalTimeAndCountEvent:" + pairs.toString());
        // The same map is logged again under a second tag.
        LogUtil.i("PwrHistorian Identify", "XtcPwrIdentify:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_DURATION_COUNT, pairs);

    }

    public static void reportIdentifyResult(
            Context context, long identifyResponseTime, String identifyType, String identifyName) {
        HashMap<String, String> pairs = new HashMap();
        pairs.put(AnalyticsKeys.KEY_NETWORK_TYPE, getNetworkType(context));
        pairs.put(AnalyticsKeys.KEY_DBM, getMobileDbmString(context));
        // The response time goes in unconverted, unlike the seconds computed for the duration
        // event.
        pairs.put(AnalyticsKeys.KEY_DURATION, String.valueOf(identifyResponseTime));
        pairs.put(AnalyticsKeys.KEY_TYPE, identifyType);
        pairs.put(AnalyticsKeys.KEY_NAME, identifyName);

        LogUtil.i(TAG, "identifyResultEvent:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_RESULT, pairs);

    }

    public static void reportPlayVoiceClick(Context context, String resultType, String name) {
        HashMap<String, String> pairs = new HashMap();
        pairs.put(AnalyticsKeys.KEY_TYPE, resultType);
        pairs.put(AnalyticsKeys.KEY_NAME, name);

        LogUtil.i(TAG, "playVoiceClickEvent:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_REPEAT, pairs);

    }


    /**
     * identifyType fills KEY_TYPE and seeIntroducetype fills KEY_NAME, the reverse of their order
     * in the parameter list.
     */
    public static void reportReadContent(
            Context context, String seeIntroducetype, String identifyType) {
        HashMap<String, String> pairs = new HashMap();
        pairs.put(AnalyticsKeys.KEY_TYPE, identifyType);
        pairs.put(AnalyticsKeys.KEY_NAME, seeIntroducetype);

        LogUtil.i(TAG, "readContentEvent:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_SEE_INTRODUCE, pairs);

    }

    public static void reportSwitchSlideMenu(Context context, boolean isSwitchOn) {
        HashMap<String, String> pairs = new HashMap();
        pairs.put(AnalyticsKeys.KEY_IS_SWITCH, String.valueOf(isSwitchOn));

        LogUtil.i(TAG, "switchSlideMenu:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_SWITCH, pairs);

    }

    public static void reportIsSuccessful(Context context, boolean isSuccessful) {
        HashMap<String, String> pairs = new HashMap();
        pairs.put(AnalyticsKeys.KEY_IS_SUCCESS, String.valueOf(isSuccessful));

        LogUtil.i(TAG, "isSuccessfulEvent:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_ISSUCCESS, pairs);

    }

    /**
     * Sends all three times as raw longs without converting them, and unlike the other reports it
     * writes no log line.
     */
    public static void reportResultCollection(Context context, boolean isSuccess,
                                              long startTime, long endTime,
                                              long uploadTime, int uploadImageCount) {
        // A capacity of 5 rounds up to a table of 8, whose 0.75 load factor allows 6 entries, so
        // the five puts below never resize.
        HashMap<String, String> pairs = new HashMap(5);
        pairs.put(AnalyticsKeys.KEY_IS_SUCCESS, String.valueOf(isSuccess));
        pairs.put(AnalyticsKeys.KEY_START_TIME, String.valueOf(startTime));
        pairs.put(AnalyticsKeys.KEY_END_TIME, String.valueOf(endTime));
        pairs.put(AnalyticsKeys.KEY_UPLOAD_TIME, String.valueOf(uploadTime));
        pairs.put(AnalyticsKeys.KEY_UPLOAD_IMAGE_COUNT, String.valueOf(uploadImageCount));

        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_RESULT_COLLECTION, pairs);

    }


    public static void reportFaceSwitch(Context context, boolean isFrontCamera) {
        HashMap<String, String> pairs = new HashMap(1);
        pairs.put(AnalyticsKeys.KEY_IS_FRONT_CAMERA, String.valueOf(isFrontCamera));

        LogUtil.i(TAG, "isFaceSwitchEvent:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_RESULT_FACE_SWITCH, pairs);

    }

    /**
     * Matches reportServerInterfaceCall except for the event id, so face calls and other server
     * calls are counted separately.
     */
    public static void reportFaceServerInterfaceCall(Context context, boolean isOwnServer) {
        HashMap<String, String> pairs = new HashMap(1);
        pairs.put(AnalyticsKeys.KEY_IS_OWN_SERVER, String.valueOf(isOwnServer));

        LogUtil.i(TAG, "isFaceServerInterfaceCallEvent:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_FACE_INTERFACE_CALL, pairs);

    }

    public static void reportServerInterfaceCall(Context context, boolean isOwnServer) {
        HashMap<String, String> pairs = new HashMap(1);
        pairs.put(AnalyticsKeys.KEY_IS_OWN_SERVER, String.valueOf(isOwnServer));

        LogUtil.i(TAG, "isServerInterfaceCallEvent:" + pairs.toString());
        BehaviorUtil.customEvent(context, AnalyticsKeys.IntelligentSeeEvents.EVENT_INTERFACE_CALL, pairs);

    }

}
