package com.brirevan.baidu.map.navi.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.brirevan.baidu.map.navi.analytics.SystemInfoUtils;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.callback.LocationListener;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.utils.encode.JsonEncoder;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Trip reports: the start, updates and stop of a guided trip are posted to the trip-report
 * server, whose address is the setting {@code navi.report.url} (a system property) or else the
 * string resource {@code navi_report_url}.
 */
public class HttpNaviUtils {

    private static final String TAG = "HttpNaviUtils";
    private static final Pattern DURATION_PART = Pattern.compile("(\\d+)\\s*(天|小时|分|秒)");

    private static volatile HttpNaviUtils instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context appContext;
    private RoutingPlanBean currentTrip;

    private HttpNaviUtils() {
    }

    public static HttpNaviUtils getInstance() {
        if (instance == null) {
            synchronized (HttpNaviUtils.class) {
                if (instance == null) {
                    instance = new HttpNaviUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Turns a duration text such as "1小时2分" or "25分钟" into the time it ends, counted from now.
     * Text with no number and unit in it gives 0.
     */
    public long stringToTimestamp(Context context, String durationText) {
        if (durationText == null) {
            return 0;
        }
        long seconds = 0;
        boolean parsed = false;
        Matcher matcher = DURATION_PART.matcher(durationText);
        while (matcher.find()) {
            long value = Long.parseLong(matcher.group(1));
            switch (matcher.group(2)) {
                case "天":
                    seconds += value * 86400;
                    break;
                case "小时":
                    seconds += value * 3600;
                    break;
                case "分":
                    seconds += value * 60;
                    break;
                default:
                    seconds += value;
                    break;
            }
            parsed = true;
        }
        if (!parsed) {
            LogUtil.i(TAG, "stringToTimestamp，无法解析时间：" + durationText);
            return 0;
        }
        return System.currentTimeMillis() + seconds * 1000;
    }

    /**
     * 上报导航开始
     */
    public void sendNaviStartInfo(Context context, RoutingPlanBean routingPlan) {
        currentTrip = routingPlan;
        report(context, "start", routingPlan);
    }

    /**
     * 上报导航中的位置和剩余时间
     */
    public void sendNaviUpdateInfo(Context context, RoutingPlanBean routingPlan) {
        currentTrip = routingPlan;
        report(context, "update", routingPlan);
    }

    /**
     * 上报导航结束
     */
    public void sendNaviStopInfo() {
        if (currentTrip == null || appContext == null) {
            return;
        }
        report(appContext, "stop", currentTrip);
        currentTrip = null;
    }

    /**
     * Sends the running trip again, after the privacy (GDPR) switch changed.
     */
    public void reReportNaviInfo(Context context) {
        if (currentTrip != null) {
            report(context, "start", currentTrip);
        }
    }

    /**
     * The watch's last GPS fix goes to onLocationChanged; without one, onReset.
     */
    @SuppressLint("MissingPermission")
    public void getGpsLocations(Context context, LocationListener listener) {
        Location location = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException e) {
            LogUtil.e(TAG, "getGpsLocations", e);
        }
        if (location != null) {
            listener.onLocationChanged(location.getLatitude(), location.getLongitude());
        } else {
            listener.onReset();
        }
    }

    private void report(Context context, final String event, RoutingPlanBean routingPlan) {
        appContext = context.getApplicationContext();
        final String url = System.getProperty("navi.report.url", context.getString(R.string.navi_report_url));
        final String body;
        try {
            body = new JSONObject()
                    .put("event", event)
                    .put("watchId", SystemInfoUtils.getWatchId(context))
                    .put("route", new JSONObject(JsonEncoder.toJson(routingPlan)))
                    .toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "report " + event, e);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url + "/" + event).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                    LogUtil.i(TAG, "report " + event + " -> " + connection.getResponseCode());
                } catch (Exception e) {
                    LogUtil.e(TAG, "report " + event + " failed", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
