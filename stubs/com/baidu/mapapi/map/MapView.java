// Stand-in for the map SDK's map view (com.baidu.mapapi.map.MapView), a plain renderer stand-in:
// a ViewGroup (inflatable from XML) holding a map surface at child 0 that draws the overlays and
// the my-location point on a plain background, zoom controls at child 1 and a scale label at child 2.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

public class MapView extends ViewGroup {

    private final BaiduMap map;
    private final ZoomControls zoomControls;
    private final TextView scaleLabel;
    private float downX, downY;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        addView(new Surface(context));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.animateMapStatus(MapStatusUpdateFactory.zoomIn());
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.animateMapStatus(MapStatusUpdateFactory.zoomOut());
            }
        });
        addView(zoomControls);
        scaleLabel = new TextView(context);
        scaleLabel.setTextColor(Color.DKGRAY);
        addView(scaleLabel);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        scaleLabel.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        getChildAt(0).setVisibility(VISIBLE);
    }

    /**
     * The body is empty here, while the SDK's MapView pauses its map rendering until onResume is
     * called.
     */
    public void onPause() {
    }

    public void onDestroy() {
        // Only map.clear() runs here, while the SDK's MapView also releases its rendering
        // resources when destroyed.
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putDouble("map_lat", status.target.latitude);
        outState.putDouble("map_lng", status.target.longitude);
        outState.putFloat("map_zoom", status.zoom);
    }

    void redraw() {
        double perPixel = 156543.03392 * Math.cos(Math.toRadians(map.getMapStatus().target.latitude))
                / Math.pow(2, map.getMapStatus().zoom);
        int metres = (int) Math.round(perPixel * 100);
        scaleLabel.setText(metres >= 1000 ? metres / 1000 + "公里" : metres + "米");
        getChildAt(0).invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        getChildAt(0).layout(0, 0, width, height);
        zoomControls.layout(width - zoomControls.getMeasuredWidth(), height - zoomControls.getMeasuredHeight(), width, height);
        scaleLabel.layout(0, height - scaleLabel.getMeasuredHeight(), scaleLabel.getMeasuredWidth(), height);
        redraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean tap = false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tap = Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        map.touched(event, tap);
        return true;
    }

    /** The map surface: a plain background with lines, markers and the my-location point. */
    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
            for (Overlay overlay : map.getOverlays()) {
                if (!overlay.visible) {
                    continue;
                }
                if (overlay instanceof Polyline && ((Polyline) overlay).points.size() > 1) {
                    Polyline line = (Polyline) overlay;
                    paint.setColor(line.color);
                    paint.setStrokeWidth(line.width);
                    for (int i = 1; i < line.points.size(); i++) {
                        float[] a = map.toScreen(line.points.get(i - 1));
                        float[] b = map.toScreen(line.points.get(i));
                        canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                    }
                } else if (overlay instanceof Marker && ((Marker) overlay).position != null) {
                    Marker marker = (Marker) overlay;
                    float[] at = map.toScreen(marker.position);
                    Bitmap bitmap = marker.icon == null ? null : marker.icon.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        canvas.save();
                        canvas.rotate(-marker.rotate, at[0], at[1]);
                        canvas.drawBitmap(bitmap, at[0] - bitmap.getWidth() * marker.anchorX,
                                at[1] - bitmap.getHeight() * marker.anchorY, null);
                        canvas.restore();
                    } else {
                        paint.setColor(Color.RED);
                        canvas.drawCircle(at[0], at[1], 8, paint);
                    }
                }
            }
            MyLocationData data = map.getLocationData();
            if (map.isMyLocationEnabled() && data != null) {
                float[] at = map.toScreen(new LatLng(data.latitude, data.longitude));
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle(at[0], at[1], 10, paint);
            }
        }
    }
}
