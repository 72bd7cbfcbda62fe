/*
 * Home screen of the navigation feature: a Baidu map with the current address, zoom and locate
 * controls, and entry points to destination search and to changing the address. initData requests
 * permissions, and on a grant or a partial denial refresh connects XtcLocationManager's map,
 * address and map-status callbacks and its geocoding. onLocated and onAddressResolved then feed
 * the address text and the static addressList that HomeLocationActivity reads. When the activity
 * is launched with all three share extras, the first location fix builds a RoutingPlanBean and
 * starts walking navigation. onResume starts locating when permissions are held, onStop either
 * keeps locating under the presenter's timer or stops, and onDestroy releases the map and kills
 * the process.
 */
package com.brirevan.baidu.map.navi.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brirevan.architecture.mvp.PermissionCallback;
import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.BaiduNaviHelper;
import com.brirevan.baidu.map.navi.NaviRouteManager;
import com.brirevan.baidu.map.navi.XtcLocationManager;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.NaviPoiBean;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.callback.AddressCallback;
import com.brirevan.baidu.map.navi.callback.MapStatusListener;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.helper.NaviUtils;
import com.brirevan.baidu.map.navi.helper.PermissionUtil;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.ModeHolder;
import com.brirevan.baidu.map.navi.model.NodeHolder;
import com.brirevan.baidu.map.navi.model.SearchResult2;
import com.brirevan.baidu.map.navi.presenter.HomePageNavigationPresenter;
import com.brirevan.baidu.map.navi.view.RouteRefreshView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.UiConstants;
import com.brirevan.ui.widget.button.LongSolidButton;
import com.brirevan.ui.widget.toast.view.ToastUtil;
import com.brirevan.utils.system.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slideback.a;
import slideback.d;

public class HomePageNavigationActivity extends BaseNavigationActivity implements
		XtcLocationManager.LocationCallback, AddressCallback,
		MapStatusListener, RouteRefreshView {

	/**
	 * These are the Intent extra keys. All three must be non-empty for onCreate to set
	 * fromExternalApp, and onLocated parses lat and lon with Double.parseDouble.
	 */
	public static final String KEY_SHARE_LAT = "shareLocationLat";
	public static final String KEY_SHARE_LON = "shareLocationLon";
	public static final String KEY_SHARE_DES = "shareLocationDes";
	private static final String TAG = "HomePageNavigationActivity";

	/**
	 * Shared static list of nearby points. onAddressResolved replaces its contents,
	 * HomeLocationActivity reads this same instance, and onDestroy clears it and sets it to null,
	 * after which onAddressResolved skips the update.
	 */
	public static List<NaviPoiBean> addressList = new ArrayList<>();
	private MapView mapView;
	private BaiduMap baiduMap;
	private RelativeLayout zoomUpLayout;
	private RelativeLayout zoomDownLayout;
	private RelativeLayout locateLayout;
	private RelativeLayout drawerLayout;
	private LongSolidButton naviButton;
	private TextView addressText;
	private FrameLayout noNetworkLayout;
	private LinearLayout updateNetworkLayout;
	/**
	 * These latches make the limit toast appear once each time the zoom reaches a bound.
	 * onMapStatusChanged resets them when the zoom leaves that bound.
	 */
	private boolean maxZoomReached;
	private boolean minZoomReached;
	private boolean fromExternalApp = false;
	private boolean hasPermission;
	private String shareLat;
	private String shareLon;
	private String shareDes;
	/**
	 * Set in onStop when no routing plan exists and the presenter timer was started. onResume uses
	 * it to cancel that timer, and onLocated uses it to stop locating on the first fix.
	 */
	private boolean resumeFromStop = false;
	private RoutingPlanBean routingPlan;
	private NaviPoiBean selectedAddress;
	private Context context;
	/**
	 * onResume checks these as one set with PermissionUtil.hasAllPermissions, and
	 * requestPermissions asks for them together.
	 */
	private final String[] permissions = {
               Manifest.permission.ACCESS_FINE_LOCATION,
             Manifest.permission.ACCESS_NETWORK_STATE,
              Manifest.permission.INTERNET,
             Manifest.permission.READ_EXTERNAL_STORAGE,
             Manifest.permission.ACCESS_COARSE_LOCATION,
              Manifest.permission.READ_LOGS,
             Manifest.permission.ACCESS_WIFI_STATE};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.rl_zoom_up) {
				baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
			} else if (id == R.id.rl_zoom_down) {
				baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
			} else if (id == R.id.rl_locate) {
				// The map re-centres only if the last onResume found every permission. Otherwise
				// the user is asked again, and refresh runs on a grant or a partial denial.
				if (hasPermission) {
					XtcLocationManager.getInstance().resumeLocation(baiduMap);
				} else {
					LogUtil.d(TAG, "onClick do not have permission.");
					requestPermissions();
				}
			} else if (id == R.id.main_navi_btn) {
				// The shown address text is stored in LocationPrefs before destination search
				// opens.
				LocationPrefs.setCurrentAddress(context, addressText.getText().toString());
				BaiduNaviHelper.openDestinationSearch(context);
			} else if (id == R.id.main_location_setting) {
				setLocationCurrent();
			} else if (id == R.id.rl_map_drawer_closed) {
				// The change-address screen opens only when the text differs from this fixed
				// placeholder literal. The shown text is passed as "currentName" for that screen's
				// header.
				if (!"地址名称未能获取".equals(addressText.getText().toString())) {
					Intent intent = new Intent(context, HomeLocationActivity.class);
					intent.putExtra("currentName", addressText.getText().toString());
					startActivity(intent);
				}
			}
		}
	};

	public HomePageNavigationActivity(){};

	@Override
	public Presenter createPresenter() {
		return newPresenter();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(20);
		setContentView(R.layout.home_page_navigation_activity);
		LocationClient.setAgreePrivacy(true);
		context = this;
		NaviBehaviorLogger.trackJoinNum(context);
		d.a().a(new a(this)).a(this);
		// Registered here so that onLocated reaches this activity once onResume starts locating.
		XtcLocationManager.getInstance().setLocationCallback(this);
		// 获取外部应用传过来的数据：纬度、经度、地址名称
		shareLat = getIntent().getStringExtra(KEY_SHARE_LAT);
		shareLon = getIntent().getStringExtra(KEY_SHARE_LON);
		shareDes = getIntent().getStringExtra(KEY_SHARE_DES);
		// For example, extras "39.9", "116.4" and a name set fromExternalApp to true. If any of
		// the three is missing or empty, the flag stays false and the launch behaves like a normal
		// start.
		if (!TextUtils.isEmpty(shareLat)
				&& !TextUtils.isEmpty(shareLon)
				&& !TextUtils.isEmpty(shareDes)) {
			fromExternalApp = true;
			LogUtil.i(TAG, "外部应用启动activity,lat = "
					+ shareLat + ", lon = " + shareLon + " , des = " + shareDes);
		}
	}

	@Override protected void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		// Cancels the stop-locating timer started in onStop when the user returns before any fix has
		// arrived.
		if(resumeFromStop){
			resumeFromStop=false;

			((HomePageNavigationPresenter) getPresenter()).stopLocatingTimer.cancel();
		}

		// Permissions are checked again on every resume, so a grant made elsewhere takes effect
		// when the user returns. Locating starts only when every permission is held.
		hasPermission = PermissionUtil.hasAllPermissions(this, permissions);
		LogUtil.i(TAG, "应用是否授权：" + hasPermission);
		if(hasPermission){
			XtcLocationManager.getInstance()
					.startLocating(this);
		}
		super.onResume();
	}

	@Override protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
		LogUtil.e(TAG, "onPause");
	}

	@Override
	protected void onStop() {

		super.onStop();
		LogUtil.e(TAG, "onStop");
		//如果未获得定位则开启定时器暂时保持定位，否则直接停止定位。
		if (RoutingManager.getInstance().getRoutingPlan() == null){
			// A null routing plan from RoutingManager is treated as having no fix yet. Setting
			// this flag lets onResume cancel the timer and lets onLocated stop locating.
			resumeFromStop = true;
			((HomePageNavigationPresenter) getPresenter()).stopLocatingTimer.start();
			LogUtil.i(TAG, "onPause，当前未获取到位置，跳转到下一个页面先保持定位");
		}else{

			// When a plan already exists, locating stops at once while the screen is hidden.
			XtcLocationManager.getInstance().stopLocating();
		}
	}

	@Override public void onDestroy() {
		LogUtil.i(TAG, "导航首页进入 onDestroy ");
		// Teardown releases the location manager, turns off the location layer, destroys the map
		// view and nulls the shared list, then calls super.
		XtcLocationManager.getInstance().release();
		if (baiduMap != null) {
			baiduMap.setMyLocationEnabled(false);
		}
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		if (addressList != null) {
			addressList.clear();
			addressList = null;
		}
		super.onDestroy();
		// Every tracked activity is finished and this process is killed, so destroying this screen
		// ends the whole app rather than just one activity.
		ActivityStackManager.getInstance().finishAllActivities();
		Process.killProcess(Process.myPid());
	}

	public HomePageNavigationPresenter newPresenter() {
		return new HomePageNavigationPresenter(this);
	}

	@Override
	public void initView() {
		this.noNetworkLayout = findViewById(R.id.no_network_layout);
		this.updateNetworkLayout = findViewById(R.id.update_network);
		this.mapView = findViewById(R.id.map_view);
		this.zoomUpLayout = findViewById(R.id.rl_zoom_up);
		this.zoomDownLayout = findViewById(R.id.rl_zoom_down);
		this.locateLayout = findViewById(R.id.rl_locate);
		this.naviButton = findViewById(R.id.main_navi_btn);
		this.drawerLayout = findViewById(R.id.rl_map_drawer_closed);
		this.addressText = findViewById(R.id.main_current_address_text);
		noNetworkLayout.setVisibility(View.GONE);
		baiduMap = mapView.getMap();
		naviButton.setBgColorIdArray(UiConstants.Color.BLUE);
		naviButton.getTv().setText(getResources().getString(R.string.navigation_name));
		addressText.setText(getResources().getString(R.string.navigation_getting_location));
		addressText.setSelected(false);
		// The GPS config broadcast is sent with true during view setup; onBackPressed sends it
		// with false.
		PermissionUtil.sendGpsConfigBroadcast(this,true);
		zoomUpLayout.setOnClickListener(clickListener);
		zoomDownLayout.setOnClickListener(clickListener);
		locateLayout.setOnClickListener(clickListener);
		naviButton.setOnClickListener(clickListener);
		drawerLayout.setOnClickListener(clickListener);
		// Setting a click listener makes the overlay clickable, so its empty handler consumes taps
		// that would otherwise reach the map underneath.
		noNetworkLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
			}
		});
		updateNetworkLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				// Retry does something only when a network is connected. It hides the overlay and
				// requests permissions again, whose callback reruns refresh and so reaches
				// initGeoSearch.
				if (NetworkUtils.isNetworkConnected(context)){
					noNetworkLayout.setVisibility(View.GONE);
					requestPermissions();
				}
			}
		});
	}

	@Override
	public void initData() {
		// At startup, refresh is reached only through the permission result, so map and location
		// setup wait for that result.
		requestPermissions();
	}

	private void setControlsVisibility(int visibility) {
		drawerLayout.setVisibility(visibility);
		zoomUpLayout.setVisibility(visibility);
		zoomDownLayout.setVisibility(visibility);
		locateLayout.setVisibility(visibility);
		naviButton.setVisibility(visibility);
	}

	private void setLocationCurrent() {
		LogUtil.i(TAG, "setLocationCurrent,修改位置：经纬度 = " + selectedAddress.getPoiInfo().location + " 地点 = " + selectedAddress.getPoiInfo().getAddress());
		XtcLocationManager.getInstance().startRoutingPlan(baiduMap, selectedAddress);
		addressText.setText(selectedAddress.getPoiInfo().getAddress());
		addressText.setSelected(true);
		ToastUtil.showShortCover(this, getResources().getString(R.string.navigation_change_location));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		PermissionUtil.sendGpsConfigBroadcast(this,false);
		finish();
	}

	@Override
	public void onMapStatusChanged(MapStatus status) {
		// The zoom bounds are compared by exact equality. For example, with a maximum of 21, a
		// status at 21 with the flag false shows the toast once, sets the flag and shows the
		// disabled background; a further status at 21 does nothing; a status at 20.5 resets the
		// flag and restores the normal background.
		if(status.zoom != baiduMap.getMaxZoomLevel()){
			maxZoomReached = false;
			zoomUpLayout.setBackground(getResources().getDrawable(R.drawable.bg_zoom_up));

		}
		if(status.zoom != baiduMap.getMinZoomLevel()){
			minZoomReached = false;
			zoomDownLayout.setBackground(getResources().getDrawable(R.drawable.bg_zoom_down));

		}
		// Because of the else-if, a single status change can trigger at most one limit toast.
		if(status.zoom == baiduMap.getMaxZoomLevel() && !maxZoomReached){
			ToastUtil.showShortCover(this, getResources().getString(R.string.navigation_map_max));
			maxZoomReached = true;
			zoomUpLayout.setBackground(getResources().getDrawable(R.drawable.bg_zoom_up_unable));


		}else if(status.zoom == baiduMap.getMinZoomLevel() && !minZoomReached){
			ToastUtil.showShortCover(this, getResources().getString(R.string.navigation_map_min));
			minZoomReached = true;
			zoomDownLayout.setBackground(getResources().getDrawable(R.drawable.bg_zoom_down_unable));


		}
	}

	@Override
	public void onAddressFailed(String address) {
		addressText.setText(address);
		addressText.setSelected(true);
	}

	@Override
	public void onAddressResolved(String address, List<NaviPoiBean> list) {
		// Non-empty results replace the list contents. A null or empty result keeps the previous
		// entries, so the change-address screen still has items to show.
		if(HomePageNavigationActivity.addressList != null){
			if (list != null && list.size() > 0){
				HomePageNavigationActivity.addressList.clear();
				HomePageNavigationActivity.addressList.addAll(list);
			}
		}

		addressText.setText(address);
		addressText.setSelected(true);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
		LogUtil.d("HomePageNavigationActivity", "---onSaveInstanceState---");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void itemClick(NodeHolder nodeHolder) {
		// Receives the NodeHolder that HomeLocationActivity posts when its confirm button is
		// clicked, then routes to that address.
		selectedAddress = nodeHolder.getNode();
		setLocationCurrent();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventScreenOff(ModeHolder modeHolder) {
		// MODE_KILL_APP kills the process unless keepAliveOnPowerOff is set. Screen-on cancels the
		// presenter's scheduled app kill, and screen-off schedules it.
		if(modeHolder.getMode()== ModeHolder.MODE_KILL_APP){
			LogUtil.i(TAG, "eventScreenOff，收到ACTION_KIL_APP指令，杀死应用");
			if(keepAliveOnPowerOff){
				LogUtil.i(TAG, "eventScreenOff，当前处于导航状态，不杀死应用");
			}else{
				LogUtil.i(TAG, "eventScreenOff，当前处于非导航状态，杀死应用");
				Process.killProcess(Process.myPid());
			}
		}else if(modeHolder.getMode()== ModeHolder.MODE_SCREEN_ON){
			LogUtil.i(TAG, "eventScreenOff，收到ACTION_SCREEN_ON指令，注销闹钟");
			((HomePageNavigationPresenter) getPresenter()).cancelAppKill();
		}else if(modeHolder.getMode()== ModeHolder.MODE_SCREEN_OFF) {
			LogUtil.i(TAG, "eventScreenOff，收到ACTION_SCREEN_OFF指令，注册闹钟");
			((HomePageNavigationPresenter) getPresenter()).scheduleAppKill();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventStartNaviRouteView(SearchResult2 searchResult) {
		// A SearchResult2 event only retries startNaviRouteView, which proceeds only when a plan
		// exists and the external-launch flag is still set.
		startNaviRouteView();
	}


	@Override public void refresh() {
		// The calibration tips screen opens when NaviUtils.isNotRestrictedModel is true and no
		// calibration guideline has been saved. startNaviRouteView checks the same condition to
		// hold back external navigation.
		if (NaviUtils.isNotRestrictedModel()&& TextUtils.isEmpty(LocationPrefs.getCalibrationGuidelines(context, ""))){
			startActivity(new Intent(context, NaviCalibrationTipsActivity.class));
		}
		LogUtil.i(TAG, "初始化定位图层");
		// Makes this activity the receiver of address results (onAddressResolved and
		// onAddressFailed) and of map status changes (onMapStatusChanged).
		XtcLocationManager.getInstance().setAddressCallback(this);
		XtcLocationManager.getInstance().initBaseMap(this, mapView, baiduMap);
		XtcLocationManager.getInstance().setMapStatusCallback(this);

		// Without a network, geocoding setup is skipped, the overlay is shown and locating stops.
		// The overlay's retry button comes back here through requestPermissions.
		if (NetworkUtils.isNetworkConnected(context)) {
			// 初始化地理编码搜索
			XtcLocationManager.getInstance().initGeoSearch();
		} else {
			LogUtil.i(TAG, "网络异常，没有连接网络或者断网了");
			// 网络连接异常处理
			noNetworkLayout.setVisibility(View.VISIBLE);
			XtcLocationManager.getInstance().stopLocating();
		}

		mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener(){
			@Override
			public void onMapClick(LatLng point) {
				// A map tap toggles all five controls together, using the navi button's visibility
				// as the current state.
				if(naviButton.getVisibility() == View.VISIBLE){
					setControlsVisibility(View.GONE);
				}else{
					setControlsVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onMapPoiClick(MapPoi mapPoi) {
			}
		});
	}

	private void requestPermissions() {
		requestPermission(permissions, new PermissionCallback() {
			@Override
			public void onGranted() {
				LogUtil.d(TAG, "requestPermission onGranted.");

				refresh();

			}

			@Override
			public void onPartPermissionDenied(List<String> hasPermissions, List<String> unPermissions) {
				LogUtil.d(TAG, "requestPermission onPartPermissionDenied.");

				// A partial denial still sets up the map. If fine location is missing, the address
				// shows the failure text; otherwise locating is resumed.
				refresh();
				// 未授权精确定位权限时，地址显示获取失败
				if (unPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
					addressText.setText(
							getResources().getString(R.string.seek_failed));
				} else {
					XtcLocationManager.getInstance().resumeLocation(baiduMap);
				}


			}
		});
	}

	@Override
	public void onLocated(double lat, double lng, String cityName) {
		LogUtil.d(TAG,
				"onLatLanListener,监听到定位位置：lat = " + lat + " , lon = " + lng
						+ " 当前城市：" + cityName);
		// After onStop has set the flag, the first fix stops locating. The timer is cancelled on
		// every fix.
		if(resumeFromStop){
			XtcLocationManager.getInstance().stopLocating();
		}
		((HomePageNavigationPresenter) getPresenter()).stopLocatingTimer.cancel();
		if (fromExternalApp) {
			// The start point comes from the fix and the end point from the share extras. For
			// example, a fix at (22.5, 113.9) with extras "39.9" and "116.4" gives a start of
			// (22.5, 113.9), an end of (39.9, 116.4), and shareDes as the destination name.
			routingPlan = new RoutingPlanBean();
			routingPlan.setStartLat(lat);
			routingPlan.setStartLon(lng);
			routingPlan.setEndLat(Double.parseDouble(shareLat));
			routingPlan.setEndLon(Double.parseDouble(shareLon));
			routingPlan.setStartCity(cityName);
			routingPlan.setEndPlaceName(shareDes);
		}
		startNaviRouteView();
	}

	private void startNaviRouteView() {

		// In this class the plan is assigned only in onLocated for an external launch, so every
		// other call ends here.
		if (routingPlan == null) {
			LogUtil.i(TAG, "startNaviRouteView，routingPlanBean is null");
			return;
		}
		if (fromExternalApp) {
			// Returning here leaves fromExternalApp true, so a later fix or SearchResult2 event
			// can retry. The flag is cleared before navigation starts, so walking navigation is
			// launched once.
			if (NaviUtils.isNotRestrictedModel() && TextUtils.isEmpty(LocationPrefs.getCalibrationGuidelines(context, ""))) {
				return;
			}
			fromExternalApp = false;
			NaviRouteManager.getInstance().startWalkNavi(this, routingPlan);
		}
	}
}
