/*
 * Shows the user's live position and heading on a Baidu map during bus or subway navigation, with
 * the chosen transit route drawn on top. startLocation sets up the map and a LocationClient,
 * registers NaviLocationListener, starts the compass and draws
 * BusRoutePreviewPresenter.selectedLine. From then on, location fixes and compass headings both
 * write the shared fields latitude, longitude, radius and currentX and push MyLocationData to the
 * map. A rejected fix triggers a Wi-Fi scan and a new location request. A two-minute timer reports
 * to the view unless cancelled, and release stops the client and the compass.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.helper.NaviUtils;
import com.brirevan.baidu.map.navi.overlay.RouteOverlay;
import com.brirevan.baidu.map.navi.sensor.CompassSensor;
import com.brirevan.baidu.map.navi.view.BusRouteNaviView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.utils.system.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 定位类
 */

public class BusRouteNaviPresenter extends BasePresenter<BusRouteNaviView> {
    private static String TAG = "BusRouteNaviPresenter";
    /**
     * Kept from the constructor and used to build the LocationClient, fetch the WifiManager and
     * check the network.
     */
    private Context context;
    //是否第一次定位
    private boolean firstLocate = true;

    /**
     * Created anew on each startLocation call and set back to null by stopLocation and release;
     * scanWifi's delayed task checks it for null before requesting a fix.
     */
    private LocationClient locationClient;
    //定位相关
    private NaviLocationListener locationListener;

    // 定位图标
    private BitmapDescriptor locationIcon;
    //经度
    private double longitude;
    //纬度
    private double latitude;

    /**
     * Created on the thread that builds the presenter; scanWifi uses it to read scan results 2000
     * ms after starting a scan.
     */
    private Handler handler = new Handler();

    // 当前方向
    private float currentX;
    // 定位精度
    private float radius;

    // wifi定位相关
    private WifiManager wifiManager;


    /**
     * Created on the first initOrientation call and kept, so repeat calls add no second sensor;
     * release stops it and clears it.
     */
    private CompassSensor orientationSensor;

    public BusRouteNaviPresenter(Context context) {
        this.context = context;


    }

    /**
     * 开始定位并显示到地图上
     */
    public void startLocation(MapView mapView, final BaiduMap baiduMap) {
        //开始WIFI定位
        scanWifi(context);

        LogUtil.i(TAG, "startLocationToMap , \u521d\u59cb\u5316\u767e\u5ea6\u5730\u56fe");
        // 隐藏地图上的按钮
        View child = mapView.getChildAt(1);
        // Only the map child at index 1 is hidden, and only when it is an ImageView or
        // ZoomControls; any other view at that index stays visible.
        if (child instanceof ImageView || child instanceof ZoomControls) {
            child.setVisibility(View.INVISIBLE);
        }

        mapView.showZoomControls(false);
        // 隐藏比例尺
        mapView.showScaleControl(false);

        // The arguments are left, top, right and bottom, so the map's own controls sit 20 px in
        // from the left and bottom edges.
        baiduMap.setViewPadding(20, 0, 0, 20);
        // The location layer must be enabled for the setMyLocationData calls from the listener and
        // the compass callback to show anything.
        baiduMap.setMyLocationEnabled(true);
        baiduMap.getUiSettings().setCompassEnabled(false);

        // 地图点击事件
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Each tap on the map toggles the navigation tips in the view.
                getView().toggleNaviTips();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        // An exception anywhere in setting up the client, sensor or overlay is only logged, so
        // every step after the failing one is skipped.
        try {
            locationClient = new LocationClient(context);
            // 设置定位条件
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); // 设置定位模式
            option.setOpenGps(true);  // 打开gps
            option.setIgnoreKillProcess(false);  // 停止后是否杀死定位服务
            option.setIsNeedAddress(true);  // 是否获取地址
            option.SetIgnoreCacheException(false);  // 收集Cache异常信息
            // 300000 ms is five minutes.
            option.setWifiCacheTimeOut(300000);  // wifi缓存时间
            option.setEnableSimulateGps(true);  // 开启模拟GPS
            option.setCoorType("bd09ll");  // 定位坐标系
            // A fix is requested every 1000 ms, so onReceiveLocation runs about once a second
            // while the client is started.
            option.setScanSpan(1000);  // 扫描间隔时间
            locationClient.setLocOption(option);

            // The listener is built once and reused on later calls, so it keeps the mapView and
            // baiduMap passed on the first call.
            if (locationListener == null) {
                locationListener = new NaviLocationListener(context, mapView, baiduMap);
            }

            locationClient.registerLocationListener(locationListener);

            // ic_locate is used when isNotRestrictedModel returns false, ic_locate1 otherwise;
            // updateMyLocation applies this icon with each valid fix.
            if (!NaviUtils.isNotRestrictedModel()) {
                locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate);
            } else {
                locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_locate1);
            }

            // 初始化传感器
            initOrientation(context, baiduMap);

            // The compass starts before the client, so currentX may already hold a heading when
            // the first fix arrives.
            locationClient.start();

            // The overlay draws BusRoutePreviewPresenter.selectedLine, which
            // BusRouteSelectPresenter sets when a route row is tapped, and it becomes the map's
            // marker click listener.
            final RouteOverlay overlay = new NaviMarkerOverlay(baiduMap);
            baiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(BusRoutePreviewPresenter.selectedLine);
            overlay.addToMap();
        } catch (Exception e) {
            LogUtil.e(TAG, "startLocationToMap", e);
        }

    }

    /**
     * Draws the route with start and end flags rendered from the ico_map_overlay layout, falling
     * back to the plain drawables when there is no inflater.
     */
    private static class NaviMarkerOverlay extends RouteOverlay {

        private LayoutInflater inflater;

        private NaviMarkerOverlay(BaiduMap baiduMap) {
            super(baiduMap);
            // The inflater is taken from the GL map view's context, so it needs no context of its
            // own.
            inflater = LayoutInflater.from(baiduMap.getGLMapView().getContext());
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (inflater != null) {
                View flagMap = inflater.inflate(R.layout.ico_map_overlay, null);
                ImageView iconMap = flagMap.findViewById(R.id.ico_map);
                iconMap.setImageResource(R.drawable.ic_navigation_start);
                return BitmapDescriptorFactory.fromBitmap(
                        toBitmap(flagMap));
            } else {
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation_start);
            }
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (inflater != null) {
                View flagMap = inflater.inflate(R.layout.ico_map_overlay, null);
                ImageView iconMap = flagMap.findViewById(R.id.ico_map);
                iconMap.setImageResource(R.drawable.ic_navigation_end);
                return BitmapDescriptorFactory.fromBitmap(toBitmap(flagMap));
            } else {
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation_end);
            }
        }

        /**
         * 将view转换成bitmap
         *
         * @param view view
         * @return bitmap
         */
        private Bitmap toBitmap(View view) {
            // Drops any earlier cached bitmap so the view is drawn afresh with the icon just set.
            view.destroyDrawingCache();
            // UNSPECIFIED specs let the view take its own preferred size, which layout then
            // applies at the origin so the drawing cache has non-zero bounds.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.setDrawingCacheEnabled(true);
            return view.getDrawingCache(true);
        }
    }

    /**
     * Builds and starts the CompassSensor only once; later calls only log.
     */
    private void initOrientation(Context context, final BaiduMap baiduMap) {
        if (orientationSensor == null) {
            LogUtil.i(TAG, "initOrientation,\u521d\u59cb\u5316\u4f20\u611f\u5668\uff0c\u83b7\u53d6\u4f20\u611f\u5668x\u8f74\u4fe1\u606f");
            //传感器获取方向
            orientationSensor = new CompassSensor(context);

            orientationSensor.setHeadingListener(new CompassSensor.HeadingCallback() {
                @Override
                public void onHeadingChanged(float heading) {
                    // Each heading update resends the last valid fix with the new direction, so
                    // the icon turns between location fixes; before any fix, latitude and
                    // longitude are still 0.
                    currentX = heading;
                    // Accuracy uses the last fix's radius here, while updateMyLocation passes 0.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(radius)
                                    // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(currentX).latitude(latitude)
                            .longitude(longitude).build();
                    baiduMap.setMyLocationData(locData);

                    LogUtil.i(TAG, "initOrientation," +
                            "radius = " + radius +
                            " mCurrentX = " + currentX +
                            " lat = " + latitude +
                            " lon = " + longitude);
                }
            });

            orientationSensor.start();
        } else {
            LogUtil.i(TAG, "initOrientation, myOrientationListener\u4e0d\u4e3a\u7a7a\uff0c\u4e0d\u4f5c\u5904\u7406");
        }

    }

    /**
     * 将地图中心移动到自己的位置
     */
    public void centerOnLocation(final BaiduMap baiduMap) {
        // Uses the last valid fix; before any fix this target is (0, 0).
        LatLng centerPoint = new LatLng(latitude, longitude);
        // Zoom is three levels below the map's maximum; a maximum of 21 gives 18.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(centerPoint).zoom(baiduMap.getMaxZoomLevel() - 3).build()));
    }

    /**
     * 更新自己的位置到地图上
     */
    public void updateMyLocation(final BaiduMap baiduMap, BDLocation location, float heading) {
        // Accuracy is 0 here, and the heading comes from the caller, which the listener fills with
        // currentX.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(heading).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        baiduMap.setMyLocationData(locData);

        // 设置自定义图标
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, locationIcon);
        // The configuration is set again on every valid fix, with NORMAL mode, direction enabled
        // and locationIcon.
        baiduMap.setMyLocationConfiguration(configuration);
    }

    //超时倒计时
    private CountDownTimer timeoutTimer = new CountDownTimer(120000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Runs only when the 120000 ms countdown ends without cancelTimeout; the 1000 ms ticks
            // do nothing.
            getView().handlePanelAction(2);
        }
    };


    public void startTimeout() {
        // Cancelling first makes each call restart the full two-minute countdown instead of
        // leaving an earlier one running.
        timeoutTimer.cancel();
        timeoutTimer.start();
    }

    public void cancelTimeout() {
        timeoutTimer.cancel();
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Stops and drops the client but leaves the listener object and the compass running;
        // release also unregisters the listener and stops the sensor.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * An inner, non-static class, so it can write the presenter's shared fields, call scanWifi and
     * reach locationClient.
     */
    public class NaviLocationListener extends BDAbstractLocationListener {
        private Context context;
        private BaiduMap baiduMap;
        private MapView mapView;

        public NaviLocationListener(Context context,
                                    MapView mapView, BaiduMap baiduMap) {
            this.context = context;
            this.baiduMap = baiduMap;
            this.mapView = mapView;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            int result = location.getLocType();
            // A fix counts as failed when its type is one of the listed codes (63 only when a
            // mapView was given), or when either coordinate is 0 or Double.MIN_VALUE.
            if ((mapView != null && result == 63) || result == 62 ||
                    result == 66 || result == 67 ||
                    result == 65 || result == 68 ||
                    location.getLatitude() == 0 || location.getLongitude() == 0 ||
                    location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                //无法定位,尝试wifi定位
                if (NetworkUtils.isNetworkConnected(context)) {
                    //开始WIFI定位
                    scanWifi(context);
                    // Runs only with a network connection; otherwise a failed fix is dropped and
                    // the client's 1000 ms schedule continues.
                    LogUtil.i(TAG, "\u516c\u4ea4\u5730\u94c1\u5bfc\u822a," +
                            "\u5b9a\u4f4d\u5931\u8d25\uff0c\u9519\u8bef\u7801 = " + result +
                            " location.getLatitude() = " + location.getLatitude() +
                            " location.getLongitude() = " + location.getLongitude());

                    //开始定位
                    locationClient.requestLocation();

                }
            } else {
                // Only a valid fix updates the shared fields that the compass callback and
                // centerOnLocation read.
                radius = location.getRadius();
                longitude = location.getLongitude();
                latitude = location.getLatitude();

                // The map is re-centred on each valid fix until the map's stored location equals
                // this fix; updateMyLocation stores it only afterwards, so the flag clears on a
                // later fix with the same coordinates as the one before.
                if (firstLocate) {
                    //将地图立即移到自己位置
                    centerOnLocation(baiduMap);
                    if (baiduMap.getLocationData() != null
                            && baiduMap.getLocationData().latitude == location.getLatitude()
                            && baiduMap.getLocationData().longitude == location.getLongitude()) {
                        firstLocate = false;
                    }

                }
                //更新自己位置
                updateMyLocation(baiduMap, location, currentX);
            }
        }
    }


    /**
     * 扫描wifi
     *
     * @param context context
     */
    private void scanWifi(final Context context) {
        // The WifiManager is fetched once and reused on later scans.
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }

        wifiManager.startScan();
        // Results are read 2000 ms after the scan starts, on the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<ScanResult> scanResults = wifiManager.getScanResults();

                List<ScanResult> uniqueWifiList = new ArrayList<>();

                // Null or empty results are only logged, and no location is requested.
                if (scanResults == null || scanResults.size() <= 0) {
                    LogUtil.i(TAG, "getWifiList,\u6ca1\u6709\u641c\u7d22\u5230wifi");
                } else {
                    //成功搜索到wifi
                    if (locationClient != null) {
                        // 请求定位
                        locationClient.requestLocation();
                    }

                    //去重
                    Map<String, Integer> map = new HashMap<String, Integer>();
                    // Removes duplicates by SSID plus capabilities, keeping the first of each pair
                    // and skipping empty SSIDs; two "Cafe" results with equal capabilities keep
                    // one entry, while "Cafe" with two different capabilities keeps both.
                    for (int i = 0; i < scanResults.size(); i++) {
                        ScanResult scanResult = scanResults.get(i);
                        LogUtil.i(TAG, "getWifiList\uff0c\u641c\u7d22\u7684wifi-ssid:" + scanResult.SSID);

                        if (!scanResult.SSID.isEmpty()) {
                            String key = scanResult.SSID + " " + scanResult.capabilities;
                            if (!map.containsKey(key)) {
                                map.put(key, i);
                                uniqueWifiList.add(scanResult);
                            }
                        }
                    }
                }


            }
        }, 2000);
    }

    /**
     * 释放定位
     */
    public void release() {
        // Stops the client and unregisters the listener before dropping it, then stops the compass
        // so no more heading callbacks reach the map.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
            locationClient = null;
        }

        if (orientationSensor != null) {
            orientationSensor.stop();
            orientationSensor = null;
        }

    }
}
