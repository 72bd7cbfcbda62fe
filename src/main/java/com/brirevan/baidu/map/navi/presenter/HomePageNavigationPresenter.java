/*
 * Sets an exact wake-up alarm that fires a kill_app broadcast five minutes later, and holds a
 * two-minute timer that stops XtcLocationManager locating. scheduleAppKill sets the alarmManager
 * field, and cancelAppKill does nothing until that field is set. Cancelling matches because
 * createKillIntent rebuilds a PendingIntent with the same action and request code 1.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.XtcLocationManager;
import com.brirevan.baidu.map.navi.view.RouteRefreshView;
import com.brirevan.log.LogUtil;

public class HomePageNavigationPresenter extends BasePresenter<RouteRefreshView> {
    private String logTag  = "HomePageNavigationPresenter";
    private Context context;
    /**
     * 1000 * 60 * 5 = 300000 ms, added to the current wall-clock time when the alarm is set.
     */
    private static final long KILL_DELAY_MS = 1000 * 60 * 5;

    private AlarmManager alarmManager;

    public HomePageNavigationPresenter(Context context) {
        this.context = context;
    }


    public void scheduleAppKill() {
        if (null != context) {
            this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null) {
                LogUtil.i(logTag, "addAlarmManager fail, alarmManager is null");
                return;
            }
            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires. setExact
            // asks for delivery at that moment.
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + KILL_DELAY_MS,
                    createKillIntent());
        }
    }

    public void cancelAppKill() {
        if (null != alarmManager) {
            // Only an existing alarm with an equal PendingIntent is removed.
            alarmManager.cancel(createKillIntent());
        }
    }

    public PendingIntent createKillIntent() {
        if (null != context) {
            Intent intent = new Intent();
            intent.setAction("com.brirevan.navi.ordinary.kill_app");
            return PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return null;
    }

    /**
     * Public, so callers start and cancel it. After 120000 ms without being cancelled, locating
     * stops.
     */
    public CountDownTimer stopLocatingTimer = new CountDownTimer(2*60 * 1000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            XtcLocationManager.getInstance().stopLocating();
        }
    };



}
