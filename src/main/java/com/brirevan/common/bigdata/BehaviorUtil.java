package com.brirevan.common.bigdata;

import android.content.Context;

import com.brirevan.bigdata.collector.BehaviorCollector;
import com.brirevan.log.LogUtil;

import java.util.HashMap;

/**
 * The app's entry to behaviour tracking: hands click and custom events to the collector given to
 * {@link #init(BehaviorCollector)}; before that they are dropped with a warning.
 */
public class BehaviorUtil {
    private static final String TAG = "BehaviorUtil";
    private static BehaviorCollector collector;

    public static void init(BehaviorCollector behaviorCollector) {
        collector = behaviorCollector;
    }

    public static void clickEvent(Context context, String eventId) {
        if (collector == null) {
            LogUtil.w(TAG, "not initialised, click dropped: " + eventId);
            return;
        }
        collector.onClick(eventId);
    }

    public static void customEvent(Context context, String eventId, HashMap<String, String> data) {
        if (collector == null) {
            LogUtil.w(TAG, "not initialised, event dropped: " + eventId);
            return;
        }
        collector.onCustom(eventId, data);
    }
}
