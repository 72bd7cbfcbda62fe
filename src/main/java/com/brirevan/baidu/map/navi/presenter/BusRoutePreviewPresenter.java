/*
 * Draws the selected transit route on a Baidu map for preview and frames its start and end points.
 * showRoute adds a marker overlay that takes its data from the static selectedLine, then
 * fitRouteBounds fits the camera to the plan's start and end coordinates and picks a zoom.
 * selectedLine must be set before showRoute runs; BusRouteSelectPresenter sets it when a route row
 * is tapped, and BusRouteNaviPresenter reads the same field.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.overlay.RouteOverlay;
import com.brirevan.baidu.map.navi.view.BusRoutePreviewView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;

/**
 * desc: 地铁路线详情逻辑类
 */

public class BusRoutePreviewPresenter extends BasePresenter<BusRoutePreviewView> {
    private final String tag = "BusRoutePreviewPresenter";
    /**
     * Shared static state: written on a row tap in BusRouteSelectPresenter and read here and in
     * BusRouteNaviPresenter, so it holds whichever line was tapped last.
     */
    public static TransitRouteLine selectedLine;
    private Context context;


    public BusRoutePreviewPresenter(Context context) {
        this.context = context;
    }

    /**
     * 展示路线
     *
     * @param baiduMap map
     * @param plan     plan
     */
    public void showRoute(final BaiduMap baiduMap, final RoutingPlanBean plan) {
        // 公交路线展示
        RouteOverlay overlay = new RoutePreviewMarkerOverlay(baiduMap);
        // The overlay also becomes the map's marker click listener, taking the place of any
        // earlier one.
        baiduMap.setOnMarkerClickListener(overlay);
        overlay.setData(selectedLine);
        overlay.addToMap();
        // 公交路线以最佳视野缩放
        LogUtil.i(tag, "\u516c\u4ea4\u5730\u94c1\u5bfc\u822a\uff1a\u7ecf\u7eac\u5ea6\uff1a" + new LatLng(plan.getStartLat(), plan.getStartLon())
                + "  " + new LatLng(plan.getEndLat(), plan.getEndLon()));
        fitRouteBounds(baiduMap, plan);
    }

    /**
     * The same flag-marker overlay as on the navigation screen: start and end icons are rendered
     * from ico_map_overlay, with the plain drawables used when there is no inflater.
     */
    private static class RoutePreviewMarkerOverlay extends RouteOverlay {

        private LayoutInflater inflater;

        private RoutePreviewMarkerOverlay(BaiduMap baiduMap) {
            super(baiduMap);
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
            // Clearing the cache, then measuring with UNSPECIFIED and laying out at the origin,
            // gives the view its preferred size so the drawing cache is not empty.
            view.destroyDrawingCache();
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.setDrawingCacheEnabled(true);
            return view.getDrawingCache(true);
        }
    }

    /**
     * 设置公交路线以最佳视野缩放
     *
     * @param baiduMap map
     */
    private void fitRouteBounds(final BaiduMap baiduMap, RoutingPlanBean plan) {
        // Only the plan's start and end coordinates set the frame, not the route's intermediate
        // points.
        LatLng start = new LatLng(plan.getStartLat(), plan.getStartLon());
        LatLng destination = new LatLng(plan.getEndLat(), plan.getEndLon());

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(start);
        builder.include(destination);
        // The bounds update lets the map choose a zoom that fits both points, which the fallback
        // below reads back.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));

        float currentZoom;
        // A positive zoom stored on the plan wins; otherwise the fitted zoom is reduced by 2.5, so
        // 14 becomes 11.5 and more of the area around the two points is shown.
        if (plan.getZoomLevel() > 0) {
            currentZoom = plan.getZoomLevel();
        } else {
            currentZoom = baiduMap.getMapStatus().zoom - 2.5f;
        }

        LogUtil.i(tag, "bestPerspectives\uff0cbus line currentZoom = " + currentZoom);
        baiduMap.setMapStatus(
            MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(currentZoom).build()));
    }

}
