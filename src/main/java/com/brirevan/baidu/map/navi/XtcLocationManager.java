/*
 * Runs a single shared manager that owns the location client, the compass sensor and the reverse
 * geocoder for one map screen, and draws the user's position as two markers: a rotating pointer
 * and an avatar. initBaseMap must run first, because it stores the MapView, the map and the
 * context, configures the client to scan every 1000 ms, starts the compass and starts locating.
 * Each fix reaches LocationListener.onReceiveLocation, which either retries through a WiFi scan or
 * stores the coordinates and passes them to RoutingManager, LocationPrefs and the callbacks. On
 * the first accepted fix it also recentres the map, rebuilds the markers and starts a reverse
 * geocode, whose result goes to the AddressCallback. The stored latitude and longitude, the
 * compass heading, the overlay list and the firstlocate and isNaving flags are shared by all these
 * paths; startRoutingPlan sets isNaving so later fixes stop overwriting the position until
 * resumeLocation clears it.
 */
package com.brirevan.baidu.map.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.util.jar.JarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirevan.baidu.map.navi.bean.NaviPoiBean;
import com.brirevan.baidu.map.navi.bean.RouteOverlayBean;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.callback.AddressCallback;
import com.brirevan.baidu.map.navi.callback.CoordinateListener;
import com.brirevan.baidu.map.navi.callback.MapStatusListener;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.NaviUtils;
import com.brirevan.baidu.map.navi.helper.PermissionUtil;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.sensor.CompassSensor;
import com.brirevan.baidu.map.navi.sensor.OrientationListener;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.imageView.CircleImageView;
import com.brirevan.ui.widget.toast.view.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 导航地图相关管理类，负责定位、地图的缩放以及定位覆盖物的绘制
 */
public class XtcLocationManager implements OrientationListener{
    private final String TAG = "XTCLocationManager";
    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a partly
     * built manager to another thread.
     */
    private static volatile XtcLocationManager instance;

    /**
     * These tags are stored as the overlayIndex of each RouteOverlayBean, and setHeadRotation
     * finds the pointer marker by the value 1.
     */
    private final static int POINTER_TYPE = 1;// 指针覆盖物
    private final static int HEAD_TYPE = 2;// 头像覆盖物
    private LocationClient locationClient;
    private Context appContext;
    /**
     * Holds the last accepted fix, or the start point set by startRoutingPlan; markers and
     * moveToCurrentLocation use these values, which are 0,0 until either one is written.
     */
    private double latitude;
    private double longitude;

    private float locationRadius;
    /**
     * Created with the constructing thread's Looper, so the manager must first be built on a
     * thread that has one, and delayed WiFi reads run on that thread.
     */
    private Handler mHandler = new Handler();// 延迟读取WiFi扫描结果
    private MapView mapView;
    private BaiduMap baiduMap; // 百度地图对象
    private BitmapDescriptor headIcon;//头像icon
    private BitmapDescriptor pointerIcon;//指针位置icon
    /**
     * Tracks every marker this class has added, so createHeadView can remove them all before
     * drawing new ones.
     */
    private List<RouteOverlayBean> overlayBeans; // 覆盖物的集合
    private CompassSensor compassSensor;//方向传感器
    /**
     * Last compass heading, kept even when no marker exists so addMarker can reapply it to a new
     * pointer.
     */
    private float orientation;//手机旋转角度
    /**
     * The current pointer marker; the compass callback and onOrientation rotate only this marker.
     */
    private Marker locationMarker;


    private RotateCallback rotateCallback;
    private boolean headLoaded = false;
    private WifiManager wifiManager;
    private LocationCallback locationCallback;

    private GeoCoder geoCoder;//搜索模块
    private AddressCallback addressCallback;
    private MapStatusListener mapStatusCallback;

    /**
     * While true, the next accepted fix on a listener that has a map recentres it, rebuilds the
     * markers and starts a reverse geocode, then the flag is cleared.
     */
    private boolean firstlocate = true;

    private LocationListener locationListener;

    /**
     * While true, accepted fixes no longer change the stored coordinates, the routing plan, the
     * saved prefs or LocationCallback, so the routing start point set by startRoutingPlan stays in
     * place.
     */
    private boolean isNaving = false;

    public void setFirstlocate(boolean firstlocate){
        this.firstlocate = firstlocate;
    }

    public XtcLocationManager() {
        overlayBeans = new ArrayList<>();
        firstlocate = true;
        isNaving = false;
    }


    public void setMapStatusCallback(MapStatusListener callback) {
        this.mapStatusCallback = callback;
    }

    public void setAddressCallback(AddressCallback callback) {
        this.addressCallback = callback;
    }

    /**
     * @return the single instance of this class
     */
    public static XtcLocationManager getInstance() {
        // The first null check avoids locking once the instance exists; the second check inside
        // the lock stops two threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (XtcLocationManager.class) {
                if(instance==null){
                    instance = new XtcLocationManager();
                }
            }
        }
        return instance;
    }

    public void moveToCurrentLocation(BaiduMap baiduMap) {
        // Uses the stored coordinates rather than asking the client; the zoom is three below the
        // map's maximum, so a map whose maximum is 21 is animated to zoom 18.
        LatLng latLng = new LatLng(latitude, longitude);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
            .target(latLng).zoom(baiduMap.getMaxZoomLevel() - 3).build()));
    }

    public void resumeLocation(BaiduMap inBaiduMap){
        if (locationClient != null) {
            // Resetting firstlocate makes the next fix recentre the map and rebuild the markers.
            // startLocating registers the listener and starts the compass again after
            // stopLocating.
            isNaving = false;
            firstlocate = true;
            startLocating(appContext);
        }
        // Runs even when no client exists, in which case only the camera moves, to the last stored
        // position.
        moveToCurrentLocation(inBaiduMap);
    }

    public void startRoutingPlan(BaiduMap baiduMap, NaviPoiBean poiBean){
        // Treats the chosen POI as the current position: it overwrites the stored coordinates and
        // sets the routing start, and isNaving keeps later fixes from replacing them.
        isNaving = true;
        longitude = poiBean.getPoiInfo().getLocation().longitude;
        latitude = poiBean.getPoiInfo().getLocation().latitude;
        RoutingPlanBean routingPlanBean = new RoutingPlanBean();
        routingPlanBean.setStartLat(latitude);
        routingPlanBean.setStartLon(longitude);
        routingPlanBean.setCity(poiBean.getPoiInfo().city);
        RoutingManager.getInstance().setRoutingPlan(routingPlanBean);

        // Relies on appContext from initBaseMap; the markers are removed and redrawn at the POI
        // coordinates just stored.
        createHeadView(appContext, baiduMap);
        moveToCurrentLocation(baiduMap);
    }


    /**
     * 初始化百度地图
     *
     * @param context 上下文
     */
    public void initBaseMap(Context context, MapView inMapView, BaiduMap inBaiduMap) {
        // These three fields are later read by startLocating, createHeadView and the reverse
        // geocode toast, so this method has to run before them.
        mapView = inMapView;
        baiduMap = inBaiduMap;
        appContext = context;

        //扫描WiFi
        startWifiScan(context);

        LogUtil.i(TAG, "初始化百度地图");

        // 去掉地图默认的缩放按钮
        View child = mapView.getChildAt(1);
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }
        // 不显示缩放控件和比例尺控件
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        // 设置地图内边距
        baiduMap.setViewPadding(20, 0, 0, 20);
        // The built-in location layer stays off because this class draws its own pointer and
        // avatar markers.
        baiduMap.setMyLocationEnabled(false);// 是否允许显示定位图层
        // 隐藏百度的默认指南针
        baiduMap.getUiSettings().setCompassEnabled(false);

        //地图点击监听
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });

        //地图改变监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            public void onMapStatusChangeStart(MapStatus status) {
            }

            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            public void onMapStatusChange(MapStatus status) {

            }

            // Only the end of a camera move is passed on, so the MapStatusListener gets one call
            // per gesture or animation instead of one per frame.
            public void onMapStatusChangeFinish(MapStatus status) {
                if (mapStatusCallback != null) {
                    mapStatusCallback.onMapStatusChanged(status);
                }
            }
        });


        // A failure here is only logged; if the client was not created, the first later
        // startLocating call builds one with its own options.
        try {
            //用应用上下文创建定位客户端
            locationClient = new LocationClient(context.getApplicationContext());
            //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
            option.setOpenGps(true);// 是否打开gps进行定位

            option.setIgnoreKillProcess(false);//定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程
            // 定位是否需要地址信息，默认为不需要，即参数为false
            // 如果开发者需要获得当前点的地址信息，此处必须为true
            option.setIsNeedAddress(true);
            option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
            option.setWifiCacheTimeOut(30*1000);//缓存时间
            option.setEnableSimulateGps(true);//设置使用安卓手机自带的模拟定位功能
            option.setCoorType("bd09ll");//定位的坐标系，
            // Continuous updates every second; the client built in startLocating's fallback uses
            // 10000 ms instead.
            option.setScanSpan(1000);// 定位请求的时间间隔,ms，默认为0表示单次定位
            locationClient.setLocOption(option);
            // The sensor is set up before locating starts, so the heading callback is in place by
            // the time the first fix adds the pointer marker.
            initOrientation(context, baiduMap);//传感器初始化
            startLocating(context);
        } catch (Exception e) {
            LogUtil.e(TAG, "baseMapSettings", e);
        }
    }


    /**
     * 获取指针覆盖物图标，首次调用时创建
     *
     * @return 指针图标
     */
    private BitmapDescriptor getPointerIcon(Context context) {
        // The icon is built once, so NaviUtils.isNotRestrictedModel() is read only on the first call;
        // later changes are not picked up while this field holds a value.
        if (null == this.pointerIcon) {
            View view;
            if(NaviUtils.isNotRestrictedModel()){
                view = LayoutInflater.from(context).inflate(R.layout.pointer_layout, null);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.nopointer_layout, null);
            }

            Bitmap bitmap = viewToBitmap(view);
            pointerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
            //指针的icon
        }
        return pointerIcon;
    }

    public void initGeoSearch() {
        LogUtil.i(TAG, "初始化搜索模块 —— initSearchModule");

        // Must be called before the first accepted fix for the reverse geocode to run; otherwise
        // the listener only logs that geoCoder is null.
        geoCoder = GeoCoder.newInstance();

        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                LogUtil.i(TAG, "onGetGeoCodeResult : " + result.error);
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On any error the callback gets a fixed failure text and no POI list.
                if (result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //详细地址获取失败的回调
                    LogUtil.i(TAG, "定位失败error : " + result.error);
                    if (addressCallback != null) {
                        addressCallback.onAddressFailed("地址名称未能获取");
                    }
                } else {
                    //详细地址获取成功的回调
                    LogUtil.i(TAG, "onGetReverseGeoCodeResult =-----= " + result.getLocation());
                    if (addressCallback != null) {
                        // Each PoiInfo is wrapped in its own NaviPoiBean. The callback fires only
                        // when the list has at least one entry; an empty list shows a toast
                        // instead, and a null list does nothing at all.
                        List<NaviPoiBean> poiBeans = new ArrayList<NaviPoiBean>();
                        if (result.getPoiList() != null) {
                            if (result.getPoiList().size() > 0) {
                                LogUtil.i(TAG, "onGetReverseGeoCodeResult result.getPoiList().size() =  "+result.getPoiList().size());
                                for (int i = 0; i < result.getPoiList().size(); i++) {
                                    NaviPoiBean naviPoiBean = new NaviPoiBean();
                                    naviPoiBean.setPoiInfo(result.getPoiList().get(i));
                                    poiBeans.add(naviPoiBean);
                                }
                                addressCallback.onAddressResolved(result.getSematicDescription(), poiBeans);
                            } else {
                                LogUtil.i(TAG, "onGetReverseGeoCodeResult ， 未搜索到附近地点");
                                // Uses appContext, so it depends on initBaseMap having run.
                                ToastUtil.showLongCover(appContext, JarUtils.getResources()
                                        .getString(R.string.no_nearby_locations_searched));
                            }
                        }
                    }
                }
            }
        });
    }

    public void setHeadRotation(float rotate) {
        // 旋转指针覆盖物
        Marker mk = null;
        // Takes the first overlay tagged as a pointer; if none has been added yet, the rotation is
        // skipped.
        for (RouteOverlayBean bean : overlayBeans) {
            if (bean.getOverlayIndex() == POINTER_TYPE) {
                mk = (Marker) bean.getOverlay();
                break;
            }
        }
        if (null != mk)
            mk.setRotate(rotate);
    }

    @Override
    public void onOrientation(float angle) {
        // Applies the angle as given, unlike the CompassSensor callback, which negates the
        // heading.
        if (locationMarker != null) {
            locationMarker.setRotate(angle);
        }
    }

    private void createHeadView(final Context context, final BaiduMap baiduMap) {
        // Every tracked overlay is removed from the map and the list is cleared first, so repeated
        // calls never leave duplicate pointers or avatars.
        List<Overlay> overlays = new ArrayList<>();
        for(RouteOverlayBean bean: overlayBeans){
            overlays.add(bean.getOverlay());
        }
        baiduMap.removeOverLays(overlays);
        overlayBeans.clear();

        final String url = PermissionUtil.getLocalIconPath(context);
        // The default avatar is used when the icon path is empty or when isPermissionDenied
        // returns true for reading external storage.
        boolean readPermission = PermissionUtil
                .isPermissionDenied(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        LogUtil.d(TAG, "createHeadView headUrl: " + url + ", storagePermission: " + readPermission);
        if (TextUtils.isEmpty(url) || readPermission) {
            //头像路径为空或权限检查结果为true时，显示默认头像视图
            LogUtil.i(TAG, "createHeadView, 头像视图为null，加载默认头像");
            View view = LayoutInflater.from(context).inflate(R.layout.userhead_layout, null);
            FrameLayout layout = view.findViewById(R.id.head_image_view);
            CircleImageView imageView = new CircleImageView(context);
            // The fallback avatar bitmap is decoded from the resources returned by JarUtils, not
            // from the context.
            Bitmap bit = BitmapFactory.decodeResource(JarUtils.getResources(), R.drawable
                    .bab_head);
            imageView.setImageBitmap(bit);
            layout.addView(imageView);// 填充控件 动态布局
            LogUtil.i(TAG, "createHeadView, 默认头像加载完毕");
            headIcon = BitmapDescriptorFactory.fromBitmap(viewToBitmap(view));
            //头像打标点
            addMarker(baiduMap, getPointerIcon(context), POINTER_TYPE);//指针
            addMarker(baiduMap, headIcon, HEAD_TYPE);//头像

        } else {
            //头像路径存在时，用url生成真实的头像视图
            Glide.with(context).asBitmap().load(url).into(new CustomTarget() {
                @Override
                public void onLoadCleared(Drawable placeholder) {
                }

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    // The cast holds because the request was built with asBitmap().
                    setHeadBitmap((Bitmap) resource, transition);
                }

                public void setHeadBitmap(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    View view = LayoutInflater.from(context).inflate(R.layout
                            .userhead_layout, null);
                    FrameLayout layout = view.findViewById(R.id.head_image_view);
                    CircleImageView imageView = new CircleImageView(context);
                    imageView.setImageBitmap(bitmap);
                    layout.addView(imageView);// 填充控件 动态布局
                    LogUtil.i(TAG, "createHeadView, 头像加载完毕，添加头像和指针覆盖物到地图");
                    // The inflated avatar layout, with the loaded picture inside, is rendered to a
                    // bitmap that becomes the marker icon.
                    headIcon = BitmapDescriptorFactory.fromBitmap(viewToBitmap(view));

                    //头像打标点
                    addMarker(baiduMap, getPointerIcon(context), POINTER_TYPE);//指针
                    addMarker(baiduMap, headIcon, HEAD_TYPE);//头像
                    headLoaded = true;
                }
            });
        }
    }


    private void addMarker(BaiduMap baiduMap, BitmapDescriptor icon, int type) {
        // 描绘覆盖物
        MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(icon).anchor(0.5f, 0.5f);
        RouteOverlayBean routeOverlayBean = new RouteOverlayBean();
        Overlay overlay = baiduMap.addOverlay(markerOptions);
        routeOverlayBean.setOverlay(overlay);
        routeOverlayBean.setOverlayIndex(type);
        if (type == POINTER_TYPE){
            // Each new pointer replaces the previous reference, which createHeadView has just
            // removed from the map.
            locationMarker = (Marker) routeOverlayBean.getOverlay();
        }
        overlayBeans.add(routeOverlayBean);
        // Reapplies the last compass heading, negated as the compass callback does, so a newly
        // added pointer does not start at angle 0.
        setHeadRotation(-orientation);//重新添加后恢复指针之前的角度
    }

    private void initOrientation(Context context, BaiduMap baiduMap) {
        // Builds and starts the sensor only once; release sets compassSensor back to null, so a
        // later init builds a new one.
        if (compassSensor == null) {
            LogUtil.i(TAG, "initOrientation,初始化传感器，获取传感器x轴信息");
            compassSensor = new CompassSensor(context);
            compassSensor.setHeadingListener(new CompassSensor.HeadingCallback(){
                @Override public void onHeadingChanged(float heading) {
                    // The heading is negated before it is applied, so a heading of 90 turns the
                    // pointer by -90.
                    orientation = heading;
                    if (locationMarker != null) {
                        locationMarker.setRotate(-heading);
                    }
                }
            });
            compassSensor.start();
        } else {
            LogUtil.i(TAG, "initOrientation, compassSensor不为空，不作处理");
        }
    }

    /**
     * Pauses heading updates but keeps the sensor, so startOrientation can resume it.
     */
    public void stopOrientation() {
        if (compassSensor != null) {
            compassSensor.stop();
        }
    }

    public void startOrientation() {
        if (compassSensor != null) {
            compassSensor.start();
        }
    }

    //开启定位功能
    public void startLocating(Context context) {
        if (locationClient != null) {
            // An early return when the client is already running keeps the listener from being
            // registered twice.
            if (locationClient.isStarted() == true) {
                return;
            }
            // The listener is created once; without a map (locateOnce after release) it still
            // delivers fixes, and only the map drawing of the first fix is skipped.
            if (locationListener == null) {
                // The listener keeps the MapView and map from the moment it was created, and later
                // calls reuse that same listener.
                locationListener = new LocationListener(context, mapView, baiduMap);
            }
            locationClient.registerLocationListener(locationListener);//注册监听函数
            locationClient.start();
            startOrientation();
        } else {
            try {
                //扫描WiFi
                startWifiScan(context);
                locationClient = new LocationClient(context.getApplicationContext());
                //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
                option.setOpenGps(true);// 是否打开gps进行定位
                option.setIgnoreKillProcess(false);//定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程
                // 定位是否需要地址信息，默认为不需要，即参数为false
                // 如果开发者需要获得当前点的地址信息，此处必须为true
                option.setIsNeedAddress(true);
                option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
                option.setWifiCacheTimeOut(30000);//缓存时间
                option.setEnableSimulateGps(true);//设置使用安卓手机自带的模拟定位功能

                option.setCoorType("bd09ll");//定位的坐标系，
                // Updates every 10 seconds, ten times less often than the client that initBaseMap
                // configures.
                option.setScanSpan(10000);// 定位请求的时间间隔,ms，默认为0表示单次定位

                locationClient.setLocOption(option);
            } catch (Exception e) {
                LogUtil.e(TAG, "startLocation", e);
            }
            // Once locationClient is set, this call takes the branch above, which registers the
            // listener and starts the client; if creating it failed, locating stays off.
            if (locationClient != null) {
                startLocating(context);
            }
        }
    }

    //停止定位功能
    public void stopLocating() {
        // Stops updates and the compass but keeps the client, the listener and the sensor, so
        // startLocating can restart them.
        if (null != locationClient) {
            locationClient.stop();
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            stopOrientation();
        }
    }

    public void release() {
        // Clears the shared instance, so the next getInstance builds a fresh manager with an empty
        // overlay list; the map references and markers held by this object are not touched.
        if (instance != null) {
            if (locationClient != null) {
                locationClient.stop();
                locationClient.unRegisterLocationListener(locationListener);
                locationClient = null;
            }

            if (locationListener != null) {
                locationListener = null;
            }

            if (compassSensor != null) {
                compassSensor.stop();
                compassSensor = null;
            }

            if (geoCoder != null) {
                geoCoder.destroy();
                geoCoder = null;
            }

            instance = null;
            LogUtil.i(TAG, "cleanManager 清除XTCLocationManager管理器");
        }
    }

    private Bitmap viewToBitmap(View view) {
        // Any old cache is dropped first so the returned bitmap reflects the view as it is now.
        view.destroyDrawingCache();
        // Measuring with UNSPECIFIED on both axes lets the view take its natural size, and laying
        // it out at that size gives the drawing cache real dimensions.
        view.measure(View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }

    /**
     * The WifiManager is looked up once through the application context and then reused.
     */
    private void startWifiScan(Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }

        wifiManager.startScan();

        // 两秒后读取扫描结果，扫描到WiFi时发起定位
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ScanResult> list = wifiManager.getScanResults();
                if (list != null && list.size() > 0) {
                    if (locationClient != null) {
                        locationClient.requestLocation();
                    }
                } else {
                    LogUtil.i(TAG, "getWifiList,没有搜索到wifi");
                }
            }
        }, 2000);
    }


    private interface RotateCallback {
        /**
         * Called when the direction of heading has changed.
         */
        public void onRotate(float angle);
    }

    public void setRotateCallback(RotateCallback rotateCallback) {
        this.rotateCallback = rotateCallback;
    }

    private CoordinateListener oneShotCallback;

    /**
     * The next accepted fix goes to this callback, after which locating stops and the callback is
     * dropped; a second call before that replaces the earlier callback.
     */
    public void locateOnce(Context context, CoordinateListener callback) {
        oneShotCallback = callback;
        startLocating(context);
    }

    public interface LocationCallback{
        public void onLocated(double latitude, double longitude, String city);
    }
    public void setLocationCallback(LocationCallback callback) {
        this.locationCallback = callback;
    }

    /**
     * 实现具体的地图功能的监听
     */
    public class LocationListener extends BDAbstractLocationListener {
        /**
         * These fields are fixed when the listener is built; map may be null, and then the
         * first-fix recentring and marker drawing are skipped.
         */
        private BaiduMap map;
        private Context context;
        private MapView mapView;

        public LocationListener(Context context, MapView mapView, BaiduMap map) {
            this.context = context;
            this.map = map;
            this.mapView = mapView;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // 获取百度地图定位sdk的定位类
            if (null != bdLocation) {
                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
                int errorCode = bdLocation.getLocType();
                LogUtil.d(TAG, "onReceiveLocation 定位类型： " + errorCode);

                // A fix is rejected when its type is one of the listed codes or when either
                // coordinate is 0 or Double.MIN_VALUE; the listener then rescans WiFi and asks for
                // a new fix right away.
                if (null != mapView && errorCode == 63
                        || errorCode == 62
                        || errorCode == 66
                        || errorCode == 67
                        || errorCode == 65
                        || errorCode == 68
                        || bdLocation.getLatitude() == 0
                        || bdLocation.getLongitude() == 0
                        || bdLocation.getLatitude() == Double.MIN_VALUE
                        || bdLocation.getLongitude() == Double.MIN_VALUE
                        ) {// 定位失败，重新定位
                    //扫描WiFi
                    startWifiScan(context);
                    LogUtil.i(TAG, "onReceiveLocation,定位失败，错误码 = " + errorCode
                            + " location.getLatitude() = " + bdLocation.getLatitude()
                            + " location.getLongitude() = " + bdLocation.getLongitude());
                    locationClient.requestLocation();
                } else {
                    LogUtil.i(TAG, "当前位置，纬度：" + bdLocation.getLatitude() + "经度：" + bdLocation.getLongitude());
                    // The one-shot callback fires even while isNaving is true, and stopLocating
                    // then ends continuous updates for every other user of the client as well.
                    if (oneShotCallback != null) {
                        oneShotCallback.onCoordinateChanged(bdLocation.getLatitude(), bdLocation.getLongitude());
                        stopLocating();
                        oneShotCallback = null;
                    }
                    if(!isNaving) {
                        RoutingPlanBean routingPlanBean = new RoutingPlanBean();
                        routingPlanBean.setStartLat(bdLocation.getLatitude());
                        routingPlanBean.setStartLon(bdLocation.getLongitude());
                        routingPlanBean.setCity(bdLocation.getCity());
                        RoutingManager.getInstance().setRoutingPlan(routingPlanBean);

                        // Saved as "latitude,longitude", for example "22.5,113.9", along with
                        // separate latitude, longitude and city entries.
                        String latAndLon = bdLocation.getLatitude() + "," + bdLocation.getLongitude();
                        LocationPrefs.setCurrentLatLon(context, latAndLon);//存储定位信息
                        LocationPrefs.setLat(context, "" + bdLocation.getLatitude());
                        LocationPrefs.setLon(context, "" + bdLocation.getLongitude());
                        LocationPrefs.setCurrentCity(context, "" + bdLocation.getCity());
                        locationRadius = bdLocation.getRadius();
                        longitude = bdLocation.getLongitude();
                        latitude = bdLocation.getLatitude();
                        if (locationCallback != null) {
                            locationCallback.onLocated(latitude, longitude, bdLocation.getCity());
                        }
                    }

                    // Runs whether or not isNaving is set, but only once per firstlocate reset.
                    if (firstlocate && map != null) {
                        //开始定位后将地图中心点移动到定位点
                        moveToCurrentLocation(map);
                        firstlocate = false;
                        // The markers are drawn at the stored coordinates, which while navigating
                        // are the POI's coordinates rather than this fix.
                        createHeadView(context, map);

                        // The reverse geocode always uses this fix's own coordinates, not the
                        // stored ones.
                        LatLng mLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        if (geoCoder != null) {
                            LogUtil.i(TAG, "反Geo搜索");
                            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
                            //发起反地理编码就是将经纬度转换为文字地址
                        } else {
                            LogUtil.i(TAG, "mSearch = null");
                        }
                    }
                }
            }else{
                //扫描WiFi
                startWifiScan(context);
                locationClient.requestLocation();
            }
        }

    }
}
