/*
 * Prepares the app process before any screen runs. When the base context is attached, MultiDex is
 * installed. onCreate then accepts the Baidu map SDK privacy terms, registers one
 * NavigationReceiver for navigation and screen broadcasts, and starts behavior analytics with a
 * crash hook. Last, it configures file logging at Debug level with console output off.
 */
package com.brirevan.baidu.map.navi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.brirevan.baidu.map.navi.broadcast.NavigationReceiver;
import com.brirevan.bigdata.collector.BehaviorCollector;
import com.brirevan.common.bigdata.BehaviorUtil;
import com.brirevan.log.ILogger;
import com.brirevan.log.LogConfig;
import com.brirevan.log.crash.CrashHandler;
import com.brirevan.log.crash.CrashListener;

public class MainApplication extends Application {
    private static final String TAG = "MainApplication";
    private NavigationReceiver navigationReceiver;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after super.attachBaseContext so that classes in secondary
        // dex files can load before onCreate and anything it calls.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 同意百度地图SDK隐私政策
         * */
        SDKInitializer.setAgreePrivacy(this, true);

        /**
         * 注册与导航有关的广播
         */
        if (navigationReceiver == null) {
            // The null guard keeps to one receiver per Application instance. The filter mixes
            // custom string actions with the system screen on/off broadcasts, and all of them go
            // to the same NavigationReceiver.
            navigationReceiver = new NavigationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.brirevan.i3launcher.module.powerkey.event.broadcast");
            filter.addAction("com.brirevan.navi.ordinary.kill_app");
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction("com.brirevan.intent.action.GDPR_SWITCH_CHANGED");
            registerReceiver(navigationReceiver, filter);
        }

        // Analytics is set up before the log configuration below, so the crash listener is in
        // place before onCreate finishes.
        initAnalytics();

        /*
         * 初始化日志构造器
         */
        LogConfig.builder()
                .isPrintConsole(false)
                .saveLog(true)
                .module("ibwatch")    //子模块名
                .appName("com.brirevan.navi.ordinary")      //当前App名
                .setSaveLevel(ILogger.Level.Debug)
                .isDebugVersion(false)   //是否为debug版本
                .build(LogConfig.Builder.BuildMode.Android);
    }

    private void initAnalytics() {
        // Builds a behavior collector tied to this Application, with activity duration tracking on
        // and debug mode off, and hands it to BehaviorUtil.
        com.brirevan.common.bigdata.BehaviorUtil.init(new BehaviorCollector.Builder(this)
                .setHostAppId("com.brirevan.i3launcher")
                .setDeviceType("watch")
                .openActivityDurationTrack(true)
                .setDebugMode(false)
                .build());
        // Each uncaught exception that CrashHandler reports is forwarded to the behavior
        // collector's onCrash, so crashes are recorded alongside behavior events.
        CrashHandler.setCrashListener(new CrashListener() {
            @Override
            public void onUncaughtException(Thread t, Throwable e) {
                BehaviorCollector.getInstance().onCrash(e);
            }
        });
    }

}
