// Stand-in for the map SDK's map controller (com.baidu.mapapi.map.BaiduMap), a plain renderer
// stand-in: it keeps what the code sets (status, zoom bounds, overlays, my-location data,
// listeners), converts screen points to coordinates for taps, and calls the listeners.
package com.baidu.mapapi.map;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Reason given to onMapStatusChangeStart for changes the code makes. */
    public static final int REASON_DEVELOPER_ANIMATION = 3;
    private static final float MIN_ZOOM = 4f, MAX_ZOOM = 21f;
    private static final int DEFAULT_WIDTH = 320, DEFAULT_HEIGHT = 360;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12f, 0f);
    private final int[] padding = new int[4];
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        mapView.redraw();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        mapView.redraw();
    }

    public void removeOverLays(List<Overlay> list) {
        for (Overlay overlay : new ArrayList<>(list)) {
            removeOverlay(overlay);
        }
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        mapView.redraw();
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.apply(this, status);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        status = new MapStatus(next.target, zoom, next.rotate);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
            statusChangeListener.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
        mapView.redraw();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Applied at once, with every status callback fired synchronously before return, unlike
        // the SDK, which animates over time and reports the change while it runs.
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.redraw();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        mapView.redraw();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        // Kept but never read here, so the location mode and icon change nothing on the map,
        // unlike the SDK.
        locationConfiguration = configuration;
    }

    /** Nothing reads a shown window back, so none is kept or drawn. */
    public void showInfoWindow(InfoWindow window) {
    }

    public View getGLMapView() {
        return mapView.getChildAt(0);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    int viewWidth() {
        int width = mapView.getWidth() - padding[0] - padding[2];
        return width > 0 ? width : DEFAULT_WIDTH;
    }

    int viewHeight() {
        int height = mapView.getHeight() - padding[1] - padding[3];
        return height > 0 ? height : DEFAULT_HEIGHT;
    }

    private double metresPerPixel() {
        return 156543.03392 * Math.cos(Math.toRadians(status.target.latitude)) / Math.pow(2, status.zoom);
    }

    /** Screen position of a point, with the status target at the view's centre (north up). */
    float[] toScreen(LatLng point) {
        // Map rotation is not applied, so a position is placed correctly only while the status
        // rotation is 0; the SDK's projection turns with the map.
        double perPixel = metresPerPixel();
        double dx = Math.toRadians(point.longitude - status.target.longitude) * 6371008.8
                * Math.cos(Math.toRadians(status.target.latitude)) / perPixel;
        double dy = Math.toRadians(point.latitude - status.target.latitude) * 6371008.8 / perPixel;
        return new float[]{(float) (mapView.getWidth() / 2.0 + dx), (float) (mapView.getHeight() / 2.0 - dy)};
    }

    LatLng fromScreen(float x, float y) {
        double perPixel = metresPerPixel();
        double dLat = Math.toDegrees((mapView.getHeight() / 2.0 - y) * perPixel / 6371008.8);
        double dLng = Math.toDegrees((x - mapView.getWidth() / 2.0) * perPixel
                / (6371008.8 * Math.cos(Math.toRadians(status.target.latitude))));
        return new LatLng(status.target.latitude + dLat, status.target.longitude + dLng);
    }

    /** A touch on the map view: the touch listener sees every event; a tap hits a marker or the map. */
    void touched(MotionEvent event, boolean tap) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (!tap) {
            return;
        }
        if (markerClickListener != null) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay overlay = overlays.get(i);
                if (overlay instanceof Marker && ((Marker) overlay).position != null) {
                    float[] at = toScreen(((Marker) overlay).position);
                    // A marker counts as hit within 24 pixels of its position, not over its drawn
                    // icon as in the SDK.
                    if (Math.hypot(at[0] - event.getX(), at[1] - event.getY()) < 24) {
                        if (markerClickListener.onMarkerClick((Marker) overlay)) {
                            return;
                        }
                        break;
                    }
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(event.getX(), event.getY()));
        }
    }
}
