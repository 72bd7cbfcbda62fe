/*
 * Supplies route start and end marker icons by inflating a small overlay layout, putting the
 * navigation start or end drawable in its image view and rendering that view to a bitmap. The
 * inflater comes from the map view's context; each icon call inflates a fresh view, and the plain
 * drawable resource is used only when the inflater is null.
 */
package com.brirevan.baidu.map.navi.overlay;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.brirevan.baidu.navimap.R;

public class CustomMarkerOverlay extends MarkerOverlayBase {

    private LayoutInflater inflater;

    public CustomMarkerOverlay(BaiduMap baiduMap) {
        super(baiduMap);
        inflater = LayoutInflater.from(baiduMap.getGLMapView().getContext());
    }

    @Override
    public BitmapDescriptor getStartIcon() {
        if (inflater != null) {
            View view = inflater.inflate(R.layout.ico_map_overlay, null);
            ImageView imageView = view.findViewById(R.id.ico_map);
            imageView.setImageResource(R.drawable.ic_navigation_start);
            return BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(view));
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation_start);
    }

    @Override
    public BitmapDescriptor getEndIcon() {
        if (inflater != null) {
            View view = inflater.inflate(R.layout.ico_map_overlay, null);
            ImageView imageView = view.findViewById(R.id.ico_map);
            imageView.setImageResource(R.drawable.ic_navigation_end);
            return BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(view));
        }
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_navigation_end);
    }

    /**
     * Measures with unspecified width and height so the view takes its own measured size, lays it
     * out at that size, then returns its drawing cache as the bitmap; destroying the cache first
     * keeps an older one from being reused.
     */
    private Bitmap createMarkerBitmap(View view) {
        //使得View的大小和位置可以先确定 方便生成bitmap缓存
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        return view.getDrawingCache(true);
    }
}
