/*
 * Hosts the navigation SDK's turn-by-turn guidance inside this activity. initView asks
 * IBNRouteGuideManager for the guide view, hides the SDK's own content and settings panels, adds
 * the view to mapLayout and attaches map touch and click listeners. Each lifecycle callback is
 * forwarded to routeGuideManager, and onDestroy nulls it after calling onDestroy(false).
 * DrivingNavigationPresenter's timeout is restarted by touches, panel changes and onResume, and
 * cancelled by the stop button and onDestroy. The view methods at the end pass tips text and icon
 * to the screen and to RouteDetailsActivity's static fields, and open route details with the node
 * list read from RoutingManager.
 */
package com.brirevan.baidu.map.navi.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.base.BaseNavigationFragmentActivity;
import com.brirevan.baidu.map.navi.bean.NaviNodeBean;
import com.brirevan.baidu.map.navi.helper.GeoDistanceUtil;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.TypeHolder;
import com.brirevan.baidu.map.navi.presenter.DrivingNavigationPresenter;
import com.brirevan.baidu.map.navi.tts.util.TtsManager;
import com.brirevan.baidu.map.navi.view.DrivingNavigationView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.UiConstants;
import com.brirevan.ui.widget.button.DoubleFlatButton;
import com.brirevan.ui.widget.toast.view.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开始车导航页面
 */
public class DrivingNavigationActivity extends BaseNavigationFragmentActivity implements DrivingNavigationView {
    private static String logTag = "DrivingNavigationActivity";
    private TextView naviTipsText;
    private ImageView naviTipsIcon;
    private IBNRouteGuideManager routeGuideManager;
    private LinearLayout naviTipsLayout;
    private FrameLayout mapLayout;
    private DoubleFlatButton closeNaviButton;
    private ImageView closeNaviIcon;//关闭
    private BaiduMap baiduMap;
    private MapView mapView;
    private List<NaviNodeBean> naviNodes;//导航点
    /**
     * Set true whenever route details are opened automatically (panel action 2 or the power
     * event), and cleared by any touch on the map.
     */
    private boolean pendingDetails = false;
    /**
     * Never reassigned, so the route details screen always receives TYPE_DRIVING as its "type"
     * extra.
     */
    private int travelModeType = RoutingManager.TYPE_DRIVING;

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public DrivingNavigationPresenter newPresenter() {
        return new DrivingNavigationPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(20);
        setContentView(R.layout.walk_bike_navigation_activity);
        keepScreenOn();//保持常亮
    }

    @Override
    public void initView() {
        // The node list is read once here, when the view is built, and is reused each time route
        // details open.
        naviNodes = RoutingManager.getInstance().getNaviNodes();
        naviTipsText = findViewById(R.id.navi_tips_text);
        naviTipsIcon = findViewById(R.id.navi_tips_ico);
        naviTipsLayout = findViewById(R.id.navi_tips_lay);
        mapLayout = findViewById(R.id.map_layout);
        closeNaviIcon = findViewById(R.id.close_navi_ico);
        closeNaviButton = findViewById(R.id.close_navi_btn);

        closeNaviButton.setRightBgColorIdArray(UiConstants.Color.BLUE);
        TextView leftButton = closeNaviButton.getLeftButton();
        TextView rightButton = closeNaviButton.getRightButton();
        // The 25 px value is converted by GeoDistanceUtil.pxToDp, and setTextSize(float) reads its
        // argument as sp.
        leftButton.setTextSize(GeoDistanceUtil.pxToDp(context, 25.0F));
        rightButton.setTextSize(GeoDistanceUtil.pxToDp(context, 25.0F));
        leftButton.setText(getResources().getString(R.string.driving_navi_cancel));//取消
        rightButton.setText(getResources().getString(R.string.driving_navi_stop));//结束
        naviTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRouteDetails();
            }
        });
        // Cancel hides every panel and restarts the timeout. Stop cancels the timeout before
        // finish() so it cannot fire while the activity is closing.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNaviPanels();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrivingNavigationPresenter)getPresenter()).cancelTimeout();
                finish();
            }
        });
        // The close icon switches to state 2, which shows the cancel/stop pair and hides the tips
        // bar.
        closeNaviIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPanel(2);
            }
        });

        Bundle bundle = new Bundle();
        bundle.putBoolean("is_support_full_screen", true);
        BNGuideConfig config = new BNGuideConfig.Builder()
                .params(bundle)
                .build();

        routeGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        // onCreate returns the SDK's guide view. If it is null, mapView, baiduMap and the map
        // listeners are never set up.
        View view = routeGuideManager.onCreate(DrivingNavigationActivity.this, config);
        if (view != null) {
            // The SDK's content panel and settings scroll view are hidden so this activity's tips
            // bar and buttons are the visible controls over the map.
            View panelView = view.findViewById(R.id.bnav_rg_content_panel);
            panelView.setVisibility(View.GONE);
            View settingView = view.findViewById(R.id.bnav_rg_setting_scrollview);
            settingView.setVisibility(View.GONE);
            mapLayout.addView(view);
            mapView = BaiduNaviManagerFactory.getMapManager().getMapView();
            baiduMap = mapView.getMap();
            // Any touch on the map counts as activity: it clears pendingDetails, keeps the screen
            // on again and restarts the presenter's timeout.
            mapView.getMap().setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
                @Override
                public void onTouch(MotionEvent motionEvent) {
                    pendingDetails = false;
                    keepScreenOn();
                    ((DrivingNavigationPresenter)getPresenter()).restartTimeout();
                }
            });
            baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // The close icon is GONE both when all panels are hidden and in state 2, so a
                    // click from either shows state 1; from state 1 a click hides everything.
                    if(closeNaviIcon.getVisibility() == View.GONE){
                        switchPanel(1);
                    }else{
                        hideNaviPanels();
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
        // TTS is initialized and its listeners are attached before the presenter registers its
        // navigation listeners.
        TtsManager.getInstance().initTts(context);
        registerTtsListeners();
        ((DrivingNavigationPresenter)getPresenter()).registerNaviListeners();
    }

    /**
     * A value of 1 shows the tips bar and close icon and restarts the timeout. Any other value
     * shows the cancel/stop pair and leaves the timeout untouched.
     */
    private void switchPanel(int val){
        if(val == 1){
            closeNaviButton.setVisibility(View.GONE);
            closeNaviIcon.setVisibility(View.VISIBLE);
            naviTipsLayout.setVisibility(View.VISIBLE);
            ((DrivingNavigationPresenter)getPresenter()).restartTimeout();
        }else{
            closeNaviButton.setVisibility(View.VISIBLE);
            naviTipsLayout.setVisibility(View.GONE);
            closeNaviIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three controls, leaving only the map, and restarts the timeout.
     */
    private void hideNaviPanels(){
        closeNaviButton.setVisibility(View.GONE);
        closeNaviIcon.setVisibility(View.GONE);
        naviTipsLayout.setVisibility(View.GONE);
        ((DrivingNavigationPresenter)getPresenter()).restartTimeout();
    }


    @Override
    protected void onStart() {
        super.onStart();
        routeGuideManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keep-screen-on window flag is added on resume and cleared on pause, in addition to
        // the keepScreenOn() call in onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        routeGuideManager.onResume();
        ((DrivingNavigationPresenter)getPresenter()).restartTimeout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        routeGuideManager.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        routeGuideManager.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The SDK is destroyed before the reference is nulled, so no lifecycle forward may use
        // routeGuideManager after this point.
        routeGuideManager.onDestroy(false);
        unregisterTtsListeners();
        routeGuideManager = null;
        allowScreenOff();
        ((DrivingNavigationPresenter)getPresenter()).cancelTimeout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        routeGuideManager.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK handles key events first; when it returns true, the activity's default handling,
        // including Back, is skipped.
        if (routeGuideManager.onKeyDown(keyCode, event)) {return true;}
        return super.onKeyDown(keyCode, event);
    }

    private void registerTtsListeners() {
        // The TTS state listener and handler only log, and unregisterTtsListeners clears both from
        // onDestroy.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
            @Override
            public void onPlayStart() {
                LogUtil.i(logTag, "ttsCallback.onPlayStart");
            }
            @Override
            public void onPlayEnd(String s) {
                LogUtil.i(logTag, "ttsCallback.onPlayEnd");
            }
            @Override
            public void onPlayError(int i, String s) {
                LogUtil.e(logTag, "ttsCallback.onPlayError" + s);
            }
        });
        // Built on the main Looper, so TTS state messages are handled on the UI thread whatever
        // thread posts them.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.i(logTag, "ttsHandler.msg.what=" + msg.what);
            }
        });
    }
    private void unregisterTtsListeners() {
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(null);
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(null);
    }
    /**
     * The node list is cast to Serializable for the extra, which requires the list RoutingManager
     * returned to actually be serializable.
     */
    private void openRouteDetails(){
        Intent intent = new Intent(context, RouteDetailsActivity.class);
        intent.putExtra("nodeList", (Serializable) naviNodes);
        intent.putExtra("type", travelModeType);
        startActivity(intent);
    }
    /**
     * Action 1 hides the panels and restarts the timeout. Action 2 marks pendingDetails, lets the
     * screen turn off and opens route details. Other values are ignored.
     */
    @Override
    public void handlePanelAction(int val){
        if(val == 1){
            hideNaviPanels();
            return ;
        }
        if(val == 2){
            pendingDetails = true;
            allowScreenOff();
            openRouteDetails();
            return ;
        }
    }
    @Override
    public void setNaviTips(String text){
        naviTipsText.setText(text);
    }
    @Override
    public void onNavigationEnd(){
        ToastUtil.showShortCover(context, getResources().getString(R.string.end_of_navigation));
        finish();
    }

    /**
     * The TypeHolder payload is not read: any such event on the main thread is handled the same
     * way as panel action 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPower(TypeHolder typeHolder){
        LogUtil.i("NavigationReceiver", "接收到电源变化广播");
        pendingDetails = true;
        allowScreenOff();
        openRouteDetails();
    }

    @Override
    public TextView getNaviTipsText() {
        return naviTipsText;
    }

    @Override
    public ImageView getNaviTipsIcon() {
        return naviTipsIcon;
    }

    @Override
    public void setTipsIcon(Bitmap tipsIcon) {
        // Shared with RouteDetailsActivity through a static field, like the tips data.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), tipsIcon);
        RouteDetailsActivity.tipsIcon = drawable;
        naviTipsIcon.setImageDrawable(drawable);
    }

    @Override
    public void setTipsData(String tipsTitle,String tipsSubTitle) {
        RouteDetailsActivity.tipsSubTitle = tipsSubTitle;
        RouteDetailsActivity.tipsTitle = tipsTitle;
    }
}
