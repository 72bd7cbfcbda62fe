/*
 * Runs turn-by-turn walking or cycling guidance on top of the map SDK's walk or bike navigation
 * helper, picked by the "type" extra, and shows this page's own tip bar and stop controls in place
 * of the SDK's built-in panels. onCreate reads the route and node list from the intent, raises the
 * location reporting rate and registers compass sensors; initView attaches the SDK navigation view
 * and wires taps; initData asks WalkNavigationPresenter to start guiding. The presenter then
 * pushes tips back through the RoutingPlanView callbacks, and EventBus events drive speech, power
 * handling, calibration state and the automatic finish on arrival. Nearly every user interaction
 * restarts the presenter timer, and every exit path cancels it.
 */
package com.brirevan.baidu.map.navi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.model.BikeNaviDisplayOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.NaviNodeBean;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.GeoDistanceUtil;
import com.brirevan.baidu.map.navi.helper.HttpNaviUtils;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.helper.NaviUtils;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.GuideTip;
import com.brirevan.baidu.map.navi.model.ModeHolder;
import com.brirevan.baidu.map.navi.model.PriorityHolder;
import com.brirevan.baidu.map.navi.model.RouteSummary;
import com.brirevan.baidu.map.navi.model.TextHolder;
import com.brirevan.baidu.map.navi.model.TypeHolder;
import com.brirevan.baidu.map.navi.model.ZoneInfo;
import com.brirevan.baidu.map.navi.presenter.WalkNavigationPresenter;
import com.brirevan.baidu.map.navi.voice.TtsServiceHolder;
import com.brirevan.baidu.map.navi.view.RoutingPlanView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.UiConstants;
import com.brirevan.ui.widget.button.DoubleFlatButton;
import com.brirevan.ui.widget.toast.view.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能： 骑行和步行导航页面
 */

public class WalkBikeNavigationActivity extends BaseNavigationActivity implements SensorEventListener, RoutingPlanView {

    private static final String logTag = "WalkNavigationActivity";
    /**
     * Holds the mode from the "type" extra, which defaults to walking. Each mode-specific branch
     * compares it with TYPE_WALKING or TYPE_BIKING, so any other value gets no navigation view and
     * no helper pause, resume or quit calls.
     */
    private int naviType;
    private FrameLayout mapLayout;
    private Context context;
    private MapView mapView;
    private View naviView;
    private LinearLayout tipsLayout;
    private List<String> stringList = new ArrayList<>();
    private DoubleFlatButton closeButton;
    private ImageView closeIcon;
    /**
     * Handed unchanged to RouteDetailsActivity by openRouteDetails. It stays null when the intent
     * carries no "nodeList" extra.
     */
    private List<NaviNodeBean> nodeList;// 数据源
    private TextView tipsText;
    private ImageView tipsIcon;
    /**
     * Stays null when no "route" extra was sent. In that case no start info is reported, and
     * getRoutingPlan returns null to the presenter.
     */
    private RoutingPlanBean routePlan;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * 传感器校准提示弹框状态
     * 根据该标记判定是否需要退出当前导航页面
     */
    private Boolean calibrationTipsShown = null;

    /**
     * Serves both as the switchNaviButtons code that shows the tip bar and as the stop-kind value
     * passed to NaviBehaviorLogger.trackStop.
     */
    private final static int closeType = 1;
    private final static int bikeType = 3;


    @Override
    public BasePresenter createPresenter() {
        return createNaviPresenter();
    }

    public WalkNavigationPresenter createNaviPresenter() {
        return new WalkNavigationPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(logTag, "onCreate");
        requestWindowFeature(20);
        // 锁屏时也显示导航页面
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.walk_bike_navigation_activity);

        context = this;
        // Flags the base activity to stay alive on power-off for as long as navigation runs.
        // onDestroy sets it back to false.
        keepAliveOnPowerOff = true;
        // 设置定位上报间隔
        Intent mIntent = new Intent("xtc.action.Config_Gps.Set_Interval");
        // Requests a 1000 ms location reporting interval by broadcast. onDestroy broadcasts the
        // reset action to undo it.
        mIntent.putExtra("intervalTimeMillis", 1000L);
        context.sendBroadcast(mIntent);

        // 保持屏幕常亮
        keepScreenOn();
        // Sensors are registered only on models that pass this check. Both listeners exist only
        // for accuracy callbacks, because onSensorChanged ignores every sample.
        if (NaviUtils.isNotRestrictedModel()) {
            // 磁场和方向传感器
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }

        nodeList = (List<NaviNodeBean>) getIntent().getSerializableExtra("nodeList");
        naviType = getIntent().getIntExtra("type", RoutingManager.TYPE_WALKING);
        routePlan = (RoutingPlanBean) getIntent().getSerializableExtra("route");
        if (routePlan != null) {
            HttpNaviUtils.getInstance().sendNaviStartInfo(context,routePlan);
        }

    }

    @Override
    public void initView() {
        mapLayout = findViewById(R.id.map_layout);
        tipsText = findViewById(R.id.navi_tips_text);
        tipsIcon = findViewById(R.id.navi_tips_ico);
        tipsLayout = findViewById(R.id.navi_tips_lay);
        closeIcon = findViewById(R.id.close_navi_ico);
        closeButton = findViewById(R.id.close_navi_btn);
        closeButton.setRightBgColorIdArray(UiConstants.Color.BLUE);
        closeButton.setLeftBgColorIdArray(UiConstants.Color.GRAY2);
        TextView leftBtn = closeButton.getLeftButton();
        TextView rightBtn = closeButton.getRightButton();
        // The right half of the button ends navigation: it cancels the presenter timer, logs a
        // stop of kind closeType for the current mode, then leaves through finishNavigation.
        closeButton.getRightArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d(logTag, "点击结束导航操作");
                ((WalkNavigationPresenter) getPresenter()).cancelTimer();
                NaviBehaviorLogger.trackStop(context, closeType, naviType);
                finishNavigation();
            }
        });

        // Both labels use 25 px converted by pxToDp, and setTextSize reads that value as sp.
        leftBtn.setTextSize(GeoDistanceUtil.pxToDp(context, 25));
        rightBtn.setTextSize(GeoDistanceUtil.pxToDp(context, 25));

        leftBtn.setText(getResources().getString(R.string.walk_bike_navi_cancel));
        rightBtn.setText(getResources().getString(R.string.walk_bike_navi_stop));

        // The left half only collapses every panel and restarts the timer. Navigation continues.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNaviButtons();
            }
        });
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviBehaviorLogger.trackRouteDetail(context);
                openRouteDetails();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any code other than closeType shows the stop/cancel pair and hides the tip bar
                // and icon.
                switchNaviButtons(2);
            }
        });

        //地图控件
        if (naviType == RoutingManager.TYPE_WALKING) {// 步行
            // When the SDK helper singleton is null, the activity finishes and returns early.
            // naviView then stays null, so the map listeners below are never set.
            WalkNavigateHelper walkNavigateHelper = WalkNavigateHelper.getInstance();
            if (walkNavigateHelper == null) {
                LogUtil.i(logTag, "walkNavigateHelper is null");
                finish();
                return;
            }
            // Turns off the SDK's calorie, AR, location, top and bottom guide layouts and its exit
            // dialog. Guidance therefore appears only in this activity's tip bar, which setTitle
            // and setIcon fill.
            WalkNaviDisplayOption walkNaviDisplayOption = new WalkNaviDisplayOption();
            walkNaviDisplayOption.showCalorieLayoutEnable(false);
            walkNaviDisplayOption.showImageToAr(false);
            walkNaviDisplayOption.showLocationImage(false);
            walkNaviDisplayOption.showBottomGuideLayout(false);
            walkNaviDisplayOption.showTopGuideLayout(false);
            walkNaviDisplayOption.showDialogWithExitNavi(false);
            walkNaviDisplayOption.runInFragment(false);
            walkNavigateHelper.setWalkNaviDisplayOption(walkNaviDisplayOption);
            naviView = walkNavigateHelper.onCreate(this);// 获取导航视图
            mapView = walkNavigateHelper.getNaviMap();
        } else if (naviType == RoutingManager.TYPE_BIKING) {// 骑行
            BikeNavigateHelper bikeNavigateHelper = BikeNavigateHelper.getInstance();
            if (bikeNavigateHelper == null) {
                LogUtil.i(logTag, "bikeNavigateHelper is null");
                finish();
                return;
            }

            BikeNaviDisplayOption bikeNaviDisplayOption = new BikeNaviDisplayOption();
            bikeNaviDisplayOption.showDialogEnable(false);
            bikeNaviDisplayOption.showLocationImage(false);
            bikeNaviDisplayOption.showTopGuideLayout(false);
            bikeNaviDisplayOption.showSpeedLayout(false);
            bikeNaviDisplayOption.showBottomGuideLayout(false);
            bikeNavigateHelper.setBikeNaviDisplayOption(bikeNaviDisplayOption);
            naviView = bikeNavigateHelper.onCreate(this);// 获取导航视图
            mapView = bikeNavigateHelper.getNaviMap();
            // 隐藏地图自带的控件
            View child = mapView.getChildAt(1);
            // Only the map view's second child is checked. It is hidden only when it is an
            // ImageView or ZoomControls, and INVISIBLE keeps its layout space.
            if (child instanceof ImageView || child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
            mapView.showZoomControls(false);
            mapView.showScaleControl(false);
            mapView.getMap().getUiSettings().setCompassEnabled(false);
            // Sets padding of 20 on the left and bottom edges only (left, top, right, bottom
            // order).
            mapView.getMap().setViewPadding(20, 0, 0, 20);
        }

        if (naviView != null) {
            // A view may have only one parent, so the SDK view is detached from any earlier parent
            // first. Without this, addView would throw IllegalStateException.
            ViewGroup viewParent = (ViewGroup) naviView.getParent();
            if (viewParent != null) {
                viewParent.removeView(naviView);
            }
            mapLayout.addView(naviView);

            // Any touch on the map keeps the screen on and restarts the presenter timer.
            mapView.getMap().setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    keepScreenOn();
                    ((WalkNavigationPresenter) getPresenter()).startTimer();
                }
            });

            mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // A tap toggles between states. The close icon is GONE both when everything is
                    // hidden and when the stop pair is showing, so either state goes to the tip
                    // bar plus icon. From the tip bar state, a tap hides everything.
                    if (closeIcon.getVisibility() == View.GONE) {
                        switchNaviButtons(1);
                    } else {
                        hideNaviButtons();
                    }
                }

                @Override
                public void onMapPoiClick(MapPoi mapPoi) {

                }
            });
        }
    }

    @Override
    public void initData() {
        ((WalkNavigationPresenter) getPresenter()).startNavi(naviType);
    }

    private void openRouteDetails() {
        Intent intent = new Intent(context, RouteDetailsActivity.class);
        // The list is cast to Serializable so it can travel as an extra, together with the current
        // mode.
        intent.putExtra("nodeList", (Serializable) nodeList);
        intent.putExtra("type", naviType);
        startActivity(intent);
    }

    private void switchNaviButtons(int type) {
        // Only code 1 shows the tip bar and restarts the timer; code 2, as sent by the close icon,
        // and any other value show the stop pair without touching the timer.
        if (type == closeType) {// 显示提示栏和关闭图标
            closeButton.setVisibility(View.GONE);
            closeIcon.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.VISIBLE);
            ((WalkNavigationPresenter) getPresenter()).startTimer();
        } else {// 显示结束导航按钮
            closeButton.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
        }
    }

    private void hideNaviButtons() {
        closeButton.setVisibility(View.GONE);
        closeIcon.setVisibility(View.GONE);
        tipsLayout.setVisibility(View.GONE);
        ((WalkNavigationPresenter) getPresenter()).startTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes whichever helper matches naviType, then restarts the timer each time the page
        // returns to the foreground.
        if (naviType == RoutingManager.TYPE_WALKING) {// 步行
            WalkNavigateHelper.getInstance().resume();
        } else if (naviType == RoutingManager.TYPE_BIKING) {// 骑行
            BikeNavigateHelper.getInstance().resume();
        }
        ((WalkNavigationPresenter) getPresenter()).startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the matching helper only. The presenter timer keeps its current state.
        if (naviType == RoutingManager.TYPE_WALKING) {// 步行
            WalkNavigateHelper.getInstance().pause();
        } else if (naviType == RoutingManager.TYPE_BIKING) {// 骑行
            BikeNavigateHelper.getInstance().pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Reverses the 1000 ms interval requested in onCreate.
        Intent mIntent = new Intent("xtc.action.Config_Gps.Reset_Interval");
        context.sendBroadcast(mIntent);

        if (naviType == RoutingManager.TYPE_WALKING) {// 步行
            WalkNavigateHelper.getInstance().quit();
        } else if (naviType == RoutingManager.TYPE_BIKING) {// 骑行
            BikeNavigateHelper.getInstance().quit();
        }
        // 步骑行结束，取消保活标记
        keepAliveOnPowerOff = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // When navigation ends with the screen already off, a MODE_SCREEN_OFF ModeHolder is posted
        // on EventBus.
        if (!powerManager.isScreenOn()) {
            EventBus.getDefault().post(new ModeHolder(ModeHolder.MODE_SCREEN_OFF));
        }

        if (NaviUtils.isNotRestrictedModel()) {
            // Uses the same model check as registration, so the listener is removed only where it
            // was added.
            sensorManager.unregisterListener(this);
        }

        //关闭语音播放
        TtsServiceHolder.getTtsService(context).stop();
        // Teardown order: the superclass first, then screen-off is allowed again, the timer is
        // cancelled, and trip stop info is reported last.
        super.onDestroy();
        allowScreenOff();
        ((WalkNavigationPresenter) getPresenter()).cancelTimer();
        // 结束上报行程信息
        HttpNaviUtils.getInstance().sendNaviStopInfo();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only orientation accuracy matters, and calibrationTipsShown has three states. While it
        // is null, a LOW reading opens the calibration tips page once, sets the flag to true and
        // pauses the timer. After that, only HIGH readings matter: they set it to false and post
        // PRIORITY_HIGH. Example: LOW → tips shown (true) → HIGH → false; a later LOW does not
        // reopen the tips page because the flag is no longer null.
        if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
            LogUtil.i(logTag, "onAccuracyChanged，当前的sensor type is " + sensor.getType() + " 当前精度： " + accuracy + " isShowTips = " + calibrationTipsShown);
            if (calibrationTipsShown == null) {
                if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {// 开始进入校准
                    calibrationTipsShown = true;
                    ((WalkNavigationPresenter) getPresenter()).cancelTimer();
                    startActivity(new Intent(context, NaviCalibrationTipsActivity.class));
                    // The timer runs 7000 ms with empty 1000 ms ticks. When it ends, it posts the
                    // same PRIORITY_HIGH event used on success, whether or not calibration
                    // finished, and it leaves the flag unchanged.
                    new CountDownTimer(7000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            LogUtil.d(logTag, "sensor未校准成功，仍退出校准页面");
                            EventBus.getDefault().post(new PriorityHolder(PriorityHolder.PRIORITY_HIGH));
                        }
                    }.start();
                }
            } else {
                if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {// 校准完毕退出该页面
                    LogUtil.d(logTag, "sensor校准成功，退出校准页面");
                    calibrationTipsShown = false;
                    EventBus.getDefault().post(new PriorityHolder(PriorityHolder.PRIORITY_HIGH));
                }
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }

    @Override
    public void handlePanelAction(int action) {
        // Action 1 collapses the panels. Action 2 stops the timer, lets the screen sleep and opens
        // route details. Any other value is ignored.
        if (action == 1) {
            hideNaviButtons();
        } else if (action == 2) {
            ((WalkNavigationPresenter) getPresenter()).cancelTimer();
            allowScreenOff();
            openRouteDetails();
        }
    }

    @Override
    public void setTitle(String title) {
        tipsText.setText(title);
    }

    /**
     * 结束导航并退出页面
     */
    @Override
    public void finishNavigation() {
        LogUtil.d(logTag, "onFinish");
        ((WalkNavigationPresenter) getPresenter()).cancelTimer();
        EventBus.getDefault().post(new GuideTip());
        EventBus.getDefault().post(new ZoneInfo());

        // finishNavigation() can be called from the timer thread in eventTts, so the toast and finish() are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortCover(context,
                        getResources().getString(R.string.end_of_navigation));
                finish();//退出导航
            }
        });

    }

    @Override
    public TextView getTitleView() {
        return tipsText;
    }

    @Override
    public ImageView getIconView() {
        return tipsIcon;
    }

    @Override
    public void setTitleAndSubtitle(String title, String subTitle) {
        // Both strings are stored in RouteDetailsActivity's static fields so the details page can
        // show the latest tip. Here only the subtitle is displayed.
        RouteDetailsActivity.tipsTitle = title;
        RouteDetailsActivity.tipsSubTitle = subTitle;

        // An empty or null subtitle leaves the previous tip text on screen.
        if (!TextUtils.isEmpty(subTitle)) {
            tipsText.setText(subTitle);
        }
    }

    @Override
    public void setIcon(Drawable drawable) {
        // The drawable is kept statically for the details page as well as shown in the tip bar.
        RouteDetailsActivity.tipsIcon = drawable;
        tipsIcon.setImageDrawable(drawable);
    }

    @Override
    public RoutingPlanBean getRoutingPlan() {
        return routePlan;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPower(TypeHolder typeHolder) {
        LogUtil.i(logTag, "WBNavigation eventPower,接收到电源变化广播");
        // Only the true state, meaning the calibration page is open, skips the event. Null or
        // false both let the screen sleep and open route details.
        if (calibrationTipsShown != null && calibrationTipsShown) {// 导航处于画8页面，不做处理
            LogUtil.i(logTag, "eventPower,导航处于画8页面，不做处理");
            return;
        }
        allowScreenOff();
        openRouteDetails();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventTts(TextHolder textHolder) {
        // Empty or null text is neither spoken nor checked for arrival.
        if (!TextUtils.isEmpty(textHolder.getText())) {
            TtsServiceHolder.getTtsService(context).speak(textHolder.getText(), false);
            // Only text containing both the arrival phrase and the navigation-ended phrase
            // schedules the finish. Each matching message creates its own timer.
            if (textHolder.getText().contains("您已到达目的地") &&
                    textHolder.getText().contains("导航结束")) {// 结束播报
                LogUtil.d(logTag, "eventTts() 播报结束信息");
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        finishNavigation();
                    }
                };
                // Daemon timer: finishNavigation() runs on the timer thread, not the main thread.
                Timer timer = new Timer(true);
                // Fires once, 8 * 1000 = 8000 ms after the arrival text is handed to speech.
                timer.schedule(task, 8 * 1000);
            }
        }
    }

    /**
     * The back key is ignored, so the page closes only through the stop button, arrival or
     * finishNavigation.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * gdpr变化，重新上报行程信息
     *
     * @param summary routeSummary
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventGdpr(RouteSummary summary) {
        LogUtil.i(logTag, "eventGdpr，步骑行导航接收到GDPR变化广播");
        // Asks HttpNaviUtils to send the trip info again using this context.
        HttpNaviUtils.getInstance().reReportNaviInfo(context);
    }

    /**
     * 收到结束事件时重置校准提示标记
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventFinish(PriorityHolder priorityHolder) {
        // Only PRIORITY_LOW resets the flag to false. The PRIORITY_HIGH events this class posts do
        // not change it here.
        if (priorityHolder.getPriority() == PriorityHolder.PRIORITY_LOW) {
            calibrationTipsShown = false;
        }
    }
}
