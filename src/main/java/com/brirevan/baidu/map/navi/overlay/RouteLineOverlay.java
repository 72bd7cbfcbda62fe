/*
 * Turns a route line into map overlays. setData stores the line; addToMap builds a path from it
 * and adds a polyline plus start and end markers, keeping every added overlay so removeFromMap can
 * take them off and owns can recognise them. zoomToSpan fits the camera to the same path.
 * Subclasses change only the marker icons, through getStartIcon and getEndIcon.
 */
package com.brirevan.baidu.map.navi.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.brirevan.baidu.navimap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route line on the map: the path through its steps and a marker at each end. It can
 * take the overlays off again and fit the map to the line.
 */
abstract class RouteLineOverlay<L extends RouteLine<? extends RouteStep>> {

    private static final int LINE_COLOR = 0xff3a8cff;
    private static final int LINE_WIDTH = 10;

    protected final BaiduMap baiduMap;
    /**
     * Every overlay the last addToMap put on the map; it is emptied by removeFromMap and read by
     * owns.
     */
    private final List<Overlay> overlays = new ArrayList<>();
    private L routeLine;

    RouteLineOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * Only stores the line; the map changes on the next addToMap or zoomToSpan.
     */
    public void setData(L routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * The start marker's icon; null keeps the default start drawable.
     */
    public BitmapDescriptor getStartIcon() {
        return null;
    }

    /**
     * The end marker's icon; null keeps the default end drawable.
     */
    public BitmapDescriptor getEndIcon() {
        return null;
    }

    /**
     * Falls back to the bundled start drawable when the subclass hook returns null; endIcon does
     * the same for the end.
     */
    BitmapDescriptor startIcon() {
        BitmapDescriptor icon = getStartIcon();
        return icon != null ? icon : BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation_start);
    }

    BitmapDescriptor endIcon() {
        BitmapDescriptor icon = getEndIcon();
        return icon != null ? icon : BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation_end);
    }

    public void addToMap() {
        // Clears the previous drawing first, so calling addToMap again replaces the route rather
        // than stacking a second copy.
        removeFromMap();
        List<LatLng> points = points();
        if (baiduMap == null || points.isEmpty()) {
            return;
        }
        List<OverlayOptions> options = new ArrayList<>();
        // A polyline needs at least two points; a route of one point gets only its two markers,
        // both at that point.
        if (points.size() > 1) {
            options.add(new PolylineOptions().points(points).color(LINE_COLOR).width(LINE_WIDTH));
        }
        // The markers go on the first and last path points, which are the start and terminal
        // locations when the line has them.
        options.add(new MarkerOptions().position(points.get(0)).icon(startIcon()).zIndex(10));
        options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(endIcon()).zIndex(10));
        for (OverlayOptions option : options) {
            overlays.add(baiduMap.addOverlay(option));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    public void zoomToSpan() {
        List<LatLng> points = points();
        if (baiduMap == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /** Whether the marker is one this overlay drew. */
    boolean owns(Overlay overlay) {
        return overlays.contains(overlay);
    }

    /**
     * Builds the drawn path: the start location, then every step's way points, then the terminal,
     * skipping any point equal to the one just added so joins between steps are not doubled.
     * Example: start A, steps [A,B] and [B,C], terminal C gives A,B,C. A null route line gives an
     * empty list.
     */
    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine == null) {
            return points;
        }
        if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
            points.add(routeLine.getStarting().getLocation());
        }
        for (RouteStep step : routeLine.getAllStep()) {
            for (LatLng point : step.getWayPoints()) {
                if (points.isEmpty() || !points.get(points.size() - 1).equals(point)) {
                    points.add(point);
                }
            }
        }
        if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null
                && (points.isEmpty() || !points.get(points.size() - 1).equals(routeLine.getTerminal().getLocation()))) {
            points.add(routeLine.getTerminal().getLocation());
        }
        return points;
    }
}
