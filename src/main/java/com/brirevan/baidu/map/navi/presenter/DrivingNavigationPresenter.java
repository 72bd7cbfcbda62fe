/*
 * Connects the Baidu route guide to the driving view and to speech, and runs a separate two-minute
 * countdown for the view's panel. registerNaviListeners installs one navigation listener and one
 * view listener on the route guide manager. Most callbacks only log. Guide updates, notifications,
 * arrival and guide end reach the view or TtsManager. The countdown is started over by
 * restartTimeout and stopped by cancelTimeout; if it runs out, the view gets panel action 2. The
 * callbacks call getView() directly, so they rely on a view being attached when they fire.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.adapter.struct.BNaviResultInfo;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.tts.util.TtsManager;
import com.brirevan.baidu.map.navi.view.DrivingNavigationView;
import com.brirevan.log.LogUtil;

import java.util.List;

public class DrivingNavigationPresenter extends BasePresenter<DrivingNavigationView> {
    private Context context;
    private final String logTag = "DrivingNavigationPresenter";

    public DrivingNavigationPresenter(Context context) {
        this.context = context;
    }

    /**
     * New anonymous listeners are created on each call and handed to the route guide manager from
     * BaiduNaviManagerFactory. They capture this presenter, so the events reach its view.
     */
    public void registerNaviListeners() {
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {

            /**
             * 导航过程中的地点变化
             * @param s
             */
            @Override
            public void onRoadNameUpdate(String s) {
                LogUtil.i(logTag, "routeGuideEvent onRoadNameUpdate " + s);
            }

            /**
             * 导航过程中的剩余公里数，剩余时间更新
             * @param remainDistance
             * @param remainTime
             */
            @Override
            public void onRemainInfoUpdate(int remainDistance, int remainTime) {
                LogUtil.i(logTag, "routeGuideEvent onRemainInfoUpdate remainDistance = " + remainDistance + " remainTime" + remainTime);
            }


            /**
             * 途经点列表剩余信息更新
             * @param msg
             */
            @Override
            public void onViaListRemainInfoUpdate(Message msg) {
                // Only msg.obj is logged; the message is not otherwise read.
                LogUtil.i(logTag, "onViaListRemainInfoUpdate,msg = " + msg.obj);
            }

            /**
             * 导航说辞更新
             */
            @Override
            public void onGuideInfoUpdate(BNaviInfo naviInfo) {
                LogUtil.i(logTag, "routeGuideEvent 诱导信息 " + "roadName =" + naviInfo.roadName
                        + " distance = " + naviInfo.distance + " turnIcon = " + naviInfo.turnIcon
                );
                // The icon is set first, then the road name and the distance text. The distance
                // gets "米" appended, so 350 becomes "350米".
                getView().setTipsIcon(naviInfo.turnIcon);
                getView().setTipsData(naviInfo.roadName, naviInfo.distance + "米");
            }

            /**
             * 高速场景下播报状态信息
             * @param action
             * @param highwayInfo
             */
            @Override
            public void onHighWayInfoUpdate(Action action, BNHighwayInfo highwayInfo) {
                // The highway, fast-exit, enlarged-map, day/night, road-condition and
                // main/side-road callbacks only log and leave the view unchanged.
                LogUtil.i(logTag, "routeGuideEvent 高速信息——" + action + " " + highwayInfo.toString());
            }

            /**
             * 快速路路口信息
             * @param action
             * @param exitName
             * @param exitDistance
             * @param nextExitName
             */
            @Override
            public void onFastExitWayInfoUpdate(Action action, String exitName, int exitDistance, String nextExitName) {
                LogUtil.i(logTag, "routeGuideEvent 快速路出口信息——" + action + " " + exitName + " 出口还有" + exitDistance + "米");
            }

            /**
             * 放大图回调信息
             * @param action
             * @param view
             * @param distance1
             * @param type
             * @param distance2
             * @param bitmap2
             */
            @Override
            public void onEnlargeMapUpdate(Action action, View view, String distance1, int type, String distance2, Bitmap bitmap2) {
                LogUtil.i(logTag, "routeGuideEvent 放大图回调信息");
            }

            /**
             * 日夜更替时回调
             * @param mode
             */
            @Override
            public void onDayNightChanged(DayNightMode mode) {
                LogUtil.i(logTag, "日夜更替信息回调" + mode);
            }

            /**
             * 路况信息
             * @param l
             * @param list
             */
            @Override
            public void onRoadConditionInfoUpdate(double l, List<BNRoadCondition> list) {
                // The road condition list is not printed; only the progress value l is logged.
                LogUtil.i(logTag, "routeGuideEvent 路况信息更新 进度：" + l + " 路况：" + "。。。");

            }

            /**
             * 主辅路及高架桥信息
             * @param i
             */
            @Override
            public void onMainSideBridgeUpdate(int i) {
                LogUtil.i(logTag, "routeGuideEvent 主辅路、高架桥信息更新:" + i + " 意义不明？？—gb");
            }

            @Override
            public void onSpeedUpdate(int speed, int speedLimit) {
                // The over-speed flag is a strict comparison: speed 62 with limit 60 logs true,
                // and 60 with 60 logs false. Nothing is shown or spoken.
                LogUtil.i(logTag, "routeGuideEvent 当前车速：" + speed + "限速：" + speedLimit + " 是否超速：" + (speed > speedLimit));
            }

            // Empty, like onPreferChanged and onYawingArriveViaPoint below.
            @Override
            public void onOverSpeed(int i, int i1) {

            }

            @Override
            public void onArriveDestination() {
                // The result info is fetched from the route guide manager when arrival fires. Its
                // toString is spoken and then logged twice. The view is not notified here;
                // onNaviGuideEnd does that.
                BNaviResultInfo bnaviResultInfo = BaiduNaviManagerFactory.getRouteGuideManager().getNaviResultInfo();
                TtsManager.getInstance().speak(bnaviResultInfo.toString(), 4);
                LogUtil.i(logTag, "routeGuideEvent 导航结算数据: " + bnaviResultInfo.toString());
                LogUtil.i(logTag, "routeGuideEvent 抵达目的地：" + bnaviResultInfo.toString());


            }

            @Override
            public void onArrivedWayPoint(int i) {
                LogUtil.i(logTag, "routeGuideEvent 到达途径点——" + i);
            }

            /**
             * GPS位置有更新时的回调
             * @param bnaviLocation
             */
            @Override
            public void onLocationChange(BNaviLocation bnaviLocation) {
                LogUtil.i(logTag, "routeGuideEvent GPS位置有更新时的回调:");

            }

            @Override
            public void onPreferChanged(int i) {

            }

            /**
             * 底图操作态和导航态的回调
             * @param mapStateMode
             */
            @Override
            public void onMapStateChange(MapStateMode mapStateMode) {
                LogUtil.i(logTag, "routeGuideEvent 底图操作态和导航态的回调:" + mapStateMode.toString());
            }

            @Override
            public void onStartYawing(String s) {
                // Yaw start and yaw success are only logged; no rerouting is started here.
                LogUtil.i(logTag, "routeGuideEvent 开始偏航的回调");
            }

            @Override
            public void onYawingSuccess() {
                LogUtil.i(logTag, "routeGuideEvent 偏航成功的回调");
            }

            @Override
            public void onNotificationShow(String s) {
                LogUtil.i(logTag, "routeGuideEvent 导航中通知型消息的回调" + s);
                // The same notification text goes to the view's tips and to TTS, with the same
                // second argument 4 that the other speak calls use.
                getView().setNaviTips(s);
                TtsManager.getInstance().speak(s, 4);
            }

            @Override
            public void onYawingArriveViaPoint(int i) {

            }

            @Override
            public void onHeavyTraffic() {
                LogUtil.i(logTag, "routeGuideEvent 导航中前方一公里出现严重拥堵的回调");
            }

            @Override
            public void onNaviGuideEnd() {
                // Speech is requested before onNavigationEnd is called on the view.
                TtsManager.getInstance().speak("导航结束", 4);
                getView().onNavigationEnd();
                LogUtil.i(logTag, "routeGuideEvent 导航结束");
            }
        });

        // Every view callback only logs. Clicks on the panel, back button, settings or map change
        // nothing here.
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(new IBNaviViewListener() {
            @Override
            public void onMainInfoPanCLick() {
                LogUtil.i(logTag, "routeGuideEvent 诱导面板的点击");

            }

            @Override
            public void onNaviTurnClick() {
                LogUtil.i(logTag, "routeGuideEvent 界面左上角转向操作的点击");

            }

            @Override
            public void onFullViewButtonClick(boolean isFullView) {
                LogUtil.i(logTag, "routeGuideEvent 全览按钮的点击");
            }

            @Override
            public void onFullViewWindowClick(boolean isTouch) {
                LogUtil.i(logTag, "routeGuideEvent 全览小窗口的点击");
            }

            @Override
            public void onNaviBackClick() {
                LogUtil.i(logTag, "routeGuideEvent 导航页面左下角退出按钮点击");

            }

            @Override
            public void onBottomBarClick(Action action) {
                LogUtil.i(logTag, "routeGuideEvent 底部中间部分点击");

            }

            @Override
            public void onNaviSettingClick() {
                LogUtil.i(logTag, "routeGuideEvent 底部右边更多设置按钮点击");

            }

            @Override
            public void onRefreshBtnClick() {
                LogUtil.i(logTag, "routeGuideEvent 刷新按钮");

            }

            @Override
            public void onZoomLevelChange(int zoomLevel) {
                LogUtil.i(logTag, "routeGuideEvent 地图缩放等级:" + zoomLevel);
            }

            @Override
            public void onMapClicked(double longitude, double lantitude) {
                // Coordinates arrive longitude first, and the log labels them x and y.
                LogUtil.i(logTag, "routeGuideEvent 地图点击的回调(国测局GCJ02坐标):x=" + longitude +" y="+lantitude);
            }

            @Override
            public void onMapMoved() {
                LogUtil.i(logTag, "routeGuideEvent 移动地图的回调");
            }

            @Override
            public void onFloatViewClicked() {
                LogUtil.i(logTag, "routeGuideEvent 后台诱导悬浮窗的点击");
            }
        });

    }

    /**
     * 2*60*1000 = 120000 ms, ticking each second with nothing done per tick. On finish, the view
     * gets panel action 2.
     */
    private CountDownTimer timeoutTimer = new CountDownTimer(2*60 * 1000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // Runs only when the full countdown completes, so a cancelTimeout before 120 s means
            // this panel action is never sent.
            getView().handlePanelAction(2);
        }
    };

    /**
     * Cancelling first makes a call in mid-countdown start over from the full 120000 ms. For
     * example, a call 90 s in moves onFinish to 120 s after this call.
     */
    public void restartTimeout() {
        timeoutTimer.cancel();//取消
        timeoutTimer.start();//启动
    }
    /**
     * Stops the countdown without onFinish running.
     */
    public void cancelTimeout() {
        timeoutTimer.cancel();//取消
    }



}
