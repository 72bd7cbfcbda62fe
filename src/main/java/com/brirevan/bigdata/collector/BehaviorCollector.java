/*
 * Writes app behaviour events as one JSON object per line, appended to a file in the app's private
 * files directory. A Builder sets the host id, device type, debug logging and optional activity
 * timing, and build makes the collector that getInstance returns afterwards. The public event
 * methods all go through record, which is synchronized so concurrent lines do not interleave; when
 * timing is on, a lifecycle callback measures each resume-to-pause span and records it as a
 * duration event.
 */
package com.brirevan.bigdata.collector;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.brirevan.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Records the app's behaviour events (clicks, custom events, crashes and, when the builder turns
 * it on, how long each activity stays in front) as JSON lines in a local file of the app.
 */
public class BehaviorCollector {
    private static final String TAG = "BehaviorCollector";
    static final String EVENT_FILE = "behavior_events.log";

    private static volatile BehaviorCollector instance;

    /**
     * Fixed at construction from the builder's context; every record call reopens it in append
     * mode.
     */
    private final File eventFile;
    private final String hostAppId;
    private final String deviceType;
    private final boolean debugMode;

    private BehaviorCollector(Builder builder) {
        eventFile = new File(builder.context.getFilesDir(), EVENT_FILE);
        hostAppId = builder.hostAppId;
        deviceType = builder.deviceType;
        debugMode = builder.debugMode;
    }

    /**
     * The collector the last {@link Builder#build()} made; null before that.
     */
    public static BehaviorCollector getInstance() {
        return instance;
    }

    public void onClick(String eventId) {
        record("click", eventId, null);
    }

    public void onCustom(String eventId, Map<String, String> data) {
        record("custom", eventId, data);
    }

    /**
     * The event id is the throwable's class name and the full stack trace goes under data.stack.
     */
    public void onCrash(Throwable throwable) {
        Map<String, String> data = new HashMap<>();
        data.put("stack", Log.getStackTraceString(throwable));
        record("crash", throwable.getClass().getName(), data);
    }

    private void onActivityDuration(Activity activity, long durationMillis) {
        Map<String, String> data = new HashMap<>();
        data.put("duration", String.valueOf(durationMillis));
        record("duration", activity.getClass().getName(), data);
    }

    /**
     * Builds the line from time, host, device, type, event and optional data, and appends it with
     * a newline. A JSON or file failure is logged and the event dropped, so callers never see an
     * exception; the debug log shows only lines that were written.
     */
    private synchronized void record(String type, String eventId, Map<String, String> data) {
        String line;
        try {
            JSONObject event = new JSONObject()
                    .put("time", System.currentTimeMillis())
                    .put("host", hostAppId)
                    .put("device", deviceType)
                    .put("type", type)
                    .put("event", eventId);
            if (data != null) {
                event.put("data", new JSONObject(data));
            }
            line = event.toString();
        } catch (JSONException e) {
            LogUtil.e(TAG, "event not recorded: " + eventId, e);
            return;
        }
        // Append mode keeps earlier events; try-with-resources closes the writer even when a write
        // fails.
        try (FileWriter writer = new FileWriter(eventFile, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            LogUtil.e(TAG, "event not recorded: " + eventId, e);
            return;
        }
        if (debugMode) {
            LogUtil.d(TAG, line);
        }
    }

    public static class Builder {
        private final Context context;
        private String hostAppId;
        private String deviceType;
        private boolean activityDurationTrack;
        private boolean debugMode;

        public Builder(Context context) {
            // Keeps the application context when there is one, so the collector does not hold an
            // activity and the duration tracker can be registered on it.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setHostAppId(String hostAppId) {
            this.hostAppId = hostAppId;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder openActivityDurationTrack(boolean open) {
            this.activityDurationTrack = open;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public BehaviorCollector build() {
            BehaviorCollector collector = new BehaviorCollector(this);
            // Timing is registered only when the kept context is an Application; otherwise
            // openActivityDurationTrack has no effect.
            if (activityDurationTrack && context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(new DurationTracker(collector));
            }
            // Each build replaces the instance getInstance returns; earlier collectors remain
            // usable by code that kept them.
            instance = collector;
            return collector;
        }
    }

    /**
     * Times each activity from resume to pause.
     */
    private static class DurationTracker implements Application.ActivityLifecycleCallbacks {
        private final BehaviorCollector collector;
        /**
         * Resume time per activity, taken from the elapsedRealtime clock so wall-clock changes do
         * not skew durations.
         */
        private final Map<Activity, Long> resumedAt = new HashMap<>();

        DurationTracker(BehaviorCollector collector) {
            this.collector = collector;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedAt.put(activity, SystemClock.elapsedRealtime());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Removing the entry pairs each pause with its own resume; a pause with no recorded
            // resume records nothing. Example: resumed at 5000 ms and paused at 8200 ms gives a
            // duration of 3200.
            Long start = resumedAt.remove(activity);
            if (start != null) {
                collector.onActivityDuration(activity, SystemClock.elapsedRealtime() - start);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
