/*
 * Runs a walking or cycling navigation session through the Baidu navigation SDK and passes its
 * events on to a RoutingPlanView and the EventBus. startNavi first installs the TTS service
 * callback. For walking or biking it then registers a TTS player, a status listener and a
 * route-guidance listener, and only after that starts the SDK session. Spoken text leaves as
 * TextHolder events, while turn icons and guidance text go both to the view and out as MarkerInfo
 * events. After a reroute the current position is sent with the view's routing plan, and each
 * positive remaining-time update is stored and sent with the plan once a location fix arrives. A
 * separate 120 s timer, started and cancelled by callers, sends panel action 2 to the view when it
 * expires.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer;
import com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo;
import com.baidu.mapapi.bikenavi.model.IBRouteIconInfo;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.IWRouteIconInfo;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.audio.player.AudioPlayer;
import com.brirevan.baidu.map.navi.XtcLocationManager;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.voice.TtsListener;
import com.brirevan.baidu.map.navi.voice.TtsServiceHolder;
import com.brirevan.baidu.map.navi.callback.CoordinateListener;
import com.brirevan.baidu.map.navi.callback.LocationListener;
import com.brirevan.baidu.map.navi.helper.HttpNaviUtils;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.helper.TurnIconMapper;
import com.brirevan.baidu.map.navi.model.MarkerInfo;
import com.brirevan.baidu.map.navi.model.TextHolder;
import com.brirevan.baidu.map.navi.view.RoutingPlanView;
import com.brirevan.log.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class WalkNavigationPresenter extends BasePresenter<RoutingPlanView> {

    /**
     * 日志标记
     */
    private static String TAG = "WalkNavigationPresenter";

    /**
     * 导航结束标志位
     */
    private boolean naviFinished = false;

    /**
     * 剩余总时间
     */
    private long remainTime;

    /**
     * Must be an Activity: startNavi casts it for runOnUiThread and for every SDK helper call, so
     * any other Context fails with a ClassCastException once startNavi reaches those casts.
     */
    private Context context;

    /**
     * Only stores the context; the timeout timer is built during field initialisation, before this
     * body runs.
     */
    public WalkNavigationPresenter(Context context) {
        this.context = context;
    }

    /**
     * One-shot 120 s timeout (ticks every 1 s are ignored). When it runs out, the view gets panel
     * action 2.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(120000L, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            getView().handlePanelAction(2);
        }
    };

    /**
     * 开始导航
     */
    public void startNavi(final int type) {

        // tts播报
        TtsServiceHolder.getTtsService(context).setCallback(new TtsListener() {
            @Override
            public void onStart() {

            }

            // The TTS service hands back a prepared player together with its text, and playback is
            // posted to the Activity's UI thread rather than run on the calling thread.
            @Override
            public void onPlayPrepared(final AudioPlayer player, final String text) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        player.play(text);
                    }
                });
            }


            @Override
            public void onFinish() {
                // naviFinished is set only by the end-of-route callbacks below, and here it only
                // decides whether a completion line is logged; playback is not affected.
                if (naviFinished) {
                    LogUtil.d(TAG, "completePlayVoice()结束");
                }
            }

            @Override
            public void onError() {

            }
        });

        // Only TYPE_WALKING and TYPE_BIKING start a session; driving, transit and any other value
        // set up nothing more, although the TTS callback above has already been replaced.
        if (type == RoutingManager.TYPE_WALKING) {
            //百度nav sdk tts播报
            WalkNavigateHelper.getInstance().setTTsPlayer(new IWTTSPlayer() {
                // The SDK's speech text is not played here: it is forwarded through speakText as
                // an EventBus event, isQueue is ignored and 0 is always returned.
                @Override
                public int playTTSText(String text, boolean isQueue) {
                    LogUtil.i(TAG, "步行语音播报：" + text);
                    speakText(text);
                    return 0;
                }
            });

            //设置步行导航状态监听
            WalkNavigateHelper.getInstance().setWalkNaviStatusListener(new IWNaviStatusListener() {
                @Override
                public void onWalkNaviModeChange(int mode, WalkNaviModeSwitchListener listener) {
                    LogUtil.d(TAG, "onWalkNaviModeChange : " + mode);
                    // The mode switch runs first, and only afterwards are the built-in controls of
                    // the navigation map hidden and the padding reapplied.
                    WalkNavigateHelper.getInstance().switchWalkNaviMode((Activity) context, mode, listener);
                    MapView mapView = WalkNavigateHelper.getInstance().getNaviMap();
                    // The second child of the MapView is hidden only when it is an ImageView or
                    // ZoomControls, so a child of any other type at that index stays visible.
                    View child = mapView.getChildAt(1);
                    if (child instanceof ImageView || child instanceof ZoomControls) {
                        child.setVisibility(View.INVISIBLE);
                    }
                    mapView.showZoomControls(false);
                    mapView.showScaleControl(false);
                    mapView.getMap().getUiSettings().setCompassEnabled(false);
                    // Arguments are left, top, right, bottom, giving 20 px of padding on the left
                    // and bottom edges only.
                    mapView.getMap().setViewPadding(20, 0, 0, 20);
                }

                @Override
                public void onNaviExit() {
                    LogUtil.d(TAG, "onNaviExit");
                }
            });

            WalkNavigateHelper.getInstance().setRouteGuidanceListener((Activity) context, new IWRouteGuidanceListener() {
                @Override
                public void onRouteGuideIconInfoUpdate(IWRouteIconInfo iwRouteIconInfo) {
                    // A null icon info is skipped; otherwise the SDK icon name is mapped to a
                    // drawable, shown in the view and posted as a MarkerInfo with empty texts.
                    if (iwRouteIconInfo != null) {
                        LogUtil.i(TAG, "步行导航图标名称：" + iwRouteIconInfo.getIconName());
                        Drawable turnDrawable = TurnIconMapper.getInstance().getDrawable(context, iwRouteIconInfo.getIconName());
                        getView().setIcon(turnDrawable);
                        EventBus.getDefault().post(new MarkerInfo(turnDrawable, "", ""));
                    }
                }

                @Override
                public void onRouteGuideIconUpdate(Drawable icon) {
                    LogUtil.i(TAG, "WalkNavigateHelper,诱导图标更改方法回调 " + icon.toString());
                }

                @Override
                public void onRoadGuideTextUpdate(CharSequence title, CharSequence subTitle) {
                    // String concatenation converts the CharSequences, so a null title or subtitle
                    // reaches the view as the text "null".
                    getView().setTitleAndSubtitle(title + "", subTitle + "");
                    LogUtil.i(TAG, "WalkNavigateHelper,onRoadGuideTextUpdate   title=: " + title + "   subTitle = : " + subTitle);
                    // This MarkerInfo carries only text with a null drawable, while icon updates
                    // carry only the drawable, so subscribers receive icon and text as separate
                    // events.
                    EventBus.getDefault().post(new MarkerInfo(null, title + "", subTitle + ""));
                }

                @Override
                public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
                    LogUtil.i(TAG, "WalkNavigateHelper,诱导类型枚举 = " + routeGuideKind);
                }

                @Override
                public void onRemainDistanceUpdate(CharSequence charSequence) {
                    LogUtil.i(TAG, "WalkNavigateHelper,总剩余距离回调onRemainDistanceUpdate " + charSequence);
                }

                @Override
                public void onRemainTimeUpdate(CharSequence charSequence) {
                    LogUtil.i(TAG, "WalkNavigateHelper,步行导航总剩余时间回调 onRemainDistanceUpdate " + charSequence);
                    // The displayed remaining-time text is converted to a number; a result of zero
                    // or less leaves remainTime unchanged and triggers no upload.
                    long totalRemainTime = HttpNaviUtils.getInstance().stringToTimestamp(context, charSequence.toString());
                    if (totalRemainTime > 0) {
                        remainTime = totalRemainTime;
                        uploadRemainTime();
                    }
                }

                @Override
                public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {
                    LogUtil.i(TAG, "WalkNavigateHelper,onGpsStatusChange  " + charSequence);
                }

                @Override
                public void onRouteFarAway(CharSequence charSequence, Drawable drawable) {
                    LogUtil.i(TAG, "WalkNavigateHelper,onRouteFarAway  " + charSequence);
                }

                @Override
                public void onRoutePlanYawing(CharSequence charSequence, Drawable drawable) {
                    LogUtil.i(TAG, "WalkNavigateHelper，步行导航，偏航规划中 :" + charSequence);
                    LogUtil.i(TAG, "WalkNavigateHelper，步行偏航通知定位获取当前位置");
                }

                @Override
                public void onReRouteComplete() {
                    LogUtil.i(TAG, "WalkNavigateHelper,重算路线成功");
                    // 偏航上报
                    uploadGpsLocation();
                }

                @Override
                public void onArriveDest() {
                    LogUtil.i(TAG, "WalkNavigateHelper,onArriveDest() 步行导航结束");
                }

                @Override
                public void onIndoorEnd(Message msg) {
                    LogUtil.i(TAG, "WalkNavigateHelper,onIndoorEnd message = " + msg.toString());
                }

                @Override
                public void onFinalEnd(Message msg) {
                    LogUtil.i(TAG, "WalkNavigateHelper,onFinalEnd message = " + msg.toString());
                    // For walking, the stop event is logged and the finished flag set on
                    // onFinalEnd, whereas cycling does both on onArriveDest.
                    NaviBehaviorLogger.trackStop(context, 0, type);
                    naviFinished = true;
                }

                @Override
                public void onVibrate() {
                    LogUtil.i(TAG, "WalkNavigateHelper,onVibrate = ");
                }
            });

            //开始导航
            WalkNavigateHelper.getInstance().startWalkNavi((Activity) context);
        } else if (type == RoutingManager.TYPE_BIKING) {

            //百度nav sdk tts播报
            BikeNavigateHelper.getInstance().setTTsPlayer(new IBTTSPlayer() {
                @Override
                public int playTTSText(String text, boolean isQueue) {
                    LogUtil.i(TAG, "骑行语音播报：" + text);
                    speakText(text);
                    return 0;
                }
            });

            //设置导航状态监听
            BikeNavigateHelper.getInstance().setBikeNaviStatusListener(new IBNaviStatusListener() {
                // Exiting cycling navigation is not acted on here.
                @Override
                public void onNaviExit() {

                }
            });

            BikeNavigateHelper.getInstance().setRouteGuidanceListener((Activity) context, new IBRouteGuidanceListener() {
                @Override
                public void onRouteGuideIconInfoUpdate(IBRouteIconInfo iBRouteIconInfo) {
                    if (iBRouteIconInfo != null) {
                        LogUtil.i(TAG, "骑行导航图标名称：" + iBRouteIconInfo.getIconName());
                        Drawable turnDrawable = TurnIconMapper.getInstance().getDrawable(context, iBRouteIconInfo.getIconName());
                        getView().setIcon(turnDrawable);
                        EventBus.getDefault().post(new MarkerInfo(turnDrawable, "", ""));
                    }
                }

                @Override
                public void onRouteGuideIconUpdate(Drawable drawable) {
                    LogUtil.i(TAG, "BikeNavigateHelper,drawable = " + drawable);
                }

                @Override
                public void onRouteGuideKind(RouteGuideKind routeGuideKind) {
                    LogUtil.i(TAG, "BikeNavigateHelper,routeGuideKind = " + routeGuideKind.toString());
                }

                @Override
                public void onRoadGuideTextUpdate(CharSequence title, CharSequence subTitle) {
                    LogUtil.i(TAG, "BikeNavigateHelper,onRoadGuideTextUpdate   title=: " + title + "   subTitle = : " + subTitle);
                    // Same text path as walking: shown in the view and posted as a text-only
                    // MarkerInfo.
                    getView().setTitleAndSubtitle(title + "", subTitle + "");
                    EventBus.getDefault().post(new MarkerInfo(null, title + "", subTitle + ""));
                }

                @Override
                public void onRemainDistanceUpdate(CharSequence remainDist) {
                    LogUtil.i(TAG, "BikeNavigateHelper,onRemainDistanceUpdate,charSequence = " + remainDist.toString());
                }

                @Override
                public void onRemainTimeUpdate(CharSequence charSequence) {
                    LogUtil.i(TAG, "BikeNavigateHelper,onRemainTimeUpdate,骑行导航总剩余时间回调 = " + charSequence.toString());
                    // Handled exactly like the walking remaining-time update: only positive
                    // conversions are stored and uploaded.
                    long totalRemainTime = HttpNaviUtils.getInstance().stringToTimestamp(context, charSequence.toString());
                    if (totalRemainTime > 0) {
                        remainTime = totalRemainTime;
                        uploadRemainTime();
                    }
                }

                @Override
                public void onGpsStatusChange(CharSequence charSequence, Drawable drawable) {
                    LogUtil.i(TAG, "BikeNavigateHelper,onGpsStatusChange,charSequence = " + charSequence.toString());
                }

                @Override
                public void onRouteFarAway(CharSequence charSequence, Drawable drawable) {
                    LogUtil.i(TAG, "BikeNavigateHelper,onRouteFarAway,charSequence = " + charSequence.toString());
                }

                @Override
                public void onRoutePlanYawing(CharSequence charSequence, Drawable drawable) {
                    LogUtil.i(TAG, "BikeNavigateHelper，骑行导航，偏航规划中 :" + charSequence.toString());
                    LogUtil.i(TAG, "BikeNavigateHelper，骑行偏航通知定位获取当前位置");
                }

                @Override
                public void onReRouteComplete() {
                    LogUtil.i(TAG, "BikeNavigateHelper,onReRouteComplete 骑行导航，偏航重新规划路线完成");
                    // 偏航上报
                    uploadGpsLocation();
                }

                @Override
                public void onArriveDest() {
                    LogUtil.i(TAG, "BikeNavigateHelper，onArriveDest,骑行导航结束");
                    // Cycling marks the end at arrival; there is no onFinalEnd in this listener.
                    NaviBehaviorLogger.trackStop(context, 0, type);
                    naviFinished = true;
                }

                @Override
                public void onVibrate() {
                    LogUtil.i(TAG, "BikeNavigateHelper,onVibrate ");
                }

                @Override
                public void onGetRouteDetailInfo(BikeRouteDetailInfo bikeRouteDetailInfo) {
                    LogUtil.i(TAG, "BikeNavigateHelper,onGetRouteDetailInfo " + bikeRouteDetailInfo.toString());
                }
            });

            //开始导航
            BikeNavigateHelper.getInstance().startBikeNavi((Activity) context);
        } else if (type == RoutingManager.TYPE_DRIVING) {

        } else if (type == RoutingManager.TYPE_TRANSIT) {

        }
    }

    /**
     * Posts the text as a TextHolder event; the speaking itself is left to whichever subscriber
     * receives it.
     */
    private void speakText(String text) {
        EventBus.getDefault().post(new TextHolder(text));
    }

    /**
     * 开始倒计时。
     */
    public void startTimer() {
        // Cancelling first matters because CountDownTimer.start does not clear a running
        // countdown, so a repeated start would otherwise leave two countdowns pending; with the
        // cancel, each call restarts a single full 120 s countdown.
        cancelTimer();
        if (timeoutTimer != null) {
            timeoutTimer.start();
        }
    }

    /**
     * 终止计时。
     */
    public void cancelTimer() {
        // Stops any pending countdown so onFinish, and with it panel action 2, does not fire.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }


    /**
     * 获取手表定位，用于偏航上报
     */
    private void uploadGpsLocation() {
        // The watch GPS fix is tried first; when the helper calls onReset instead, the position
        // comes from a one-shot location SDK fix.
        HttpNaviUtils.getInstance().getGpsLocations(context, new LocationListener() {
            @Override
            public void onLocationChanged(double latitude, double longitude) {
                LogUtil.i(TAG, "getWatchGPS，手表当前经纬度：latitude = " + latitude + " , longitude = " + longitude);
                uploadRoutingLocation(latitude, longitude);
            }

            @Override
            public void onReset() {
                uploadSdkLocation();
            }
        });
    }

    /**
     * 获取SDK定位，用于偏航上报
     */
    private void uploadSdkLocation() {
        // Asks for a single location fix, and each coordinate it reports is sent through
        // uploadRoutingLocation.
        XtcLocationManager.getInstance().locateOnce(context, new CoordinateListener() {
            @Override
            public void onCoordinateChanged(double lat, double lon) {
                LogUtil.i(TAG, "uploadNaviUpdateLocationSDK，偏航上报当前位置：定位sdk获取经纬度，latitude = "
                        + lat + " ，longitude = " + lon);
                uploadRoutingLocation(lat, lon);
            }
        });

    }

    /**
     * 偏航上报
     *
     * @param lat 手表当前纬度
     * @param lon 手表当前经度
     */
    private void uploadRoutingLocation(double lat, double lon) {
        // The plan comes from the view; without one nothing is sent and only a log line is
        // written.
        RoutingPlanBean routingPlanBean = getView().getRoutingPlan();
        if (routingPlanBean != null) {
            // The coordinates are written onto the returned bean before the same bean is sent.
            routingPlanBean.setUpdateLat(lat);
            routingPlanBean.setUpdateLon(lon);
            HttpNaviUtils.getInstance().sendNaviUpdateInfo(context, routingPlanBean);
        } else {
            LogUtil.i(TAG, "uploadNaviUpdate，上报偏航信息为空");
        }
    }

    /**
     * 上报导航结束总剩余时间
     */
    private void uploadRemainTime() {
        // The upload waits for a location fix, but the coordinates are only logged; the bean
        // carries remainTime as read when the fix arrives, so a newer remaining-time update made
        // before that point is the one sent.
        XtcLocationManager.getInstance().locateOnce(context, new CoordinateListener() {
            @Override
            public void onCoordinateChanged(double lat, double lon) {
                LogUtil.i(TAG, "导航结束剩余总时间上报：latitude = " + lat + " ，longitude = " + lon);
                RoutingPlanBean routingPlanBean = getView().getRoutingPlan();
                if (routingPlanBean != null) {
                    // Only the stop time is set here, while any update coordinates already on the
                    // bean are sent unchanged.
                    routingPlanBean.setNaviStopTime(remainTime);
                    HttpNaviUtils.getInstance().sendNaviUpdateInfo(context, routingPlanBean);
                } else {
                    LogUtil.i(TAG, "上报导航结束剩余总时间为空");
                }
            }
        });
    }
}
