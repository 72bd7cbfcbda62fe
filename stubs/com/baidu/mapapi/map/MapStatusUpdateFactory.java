// Stand-in for the map SDK's camera change factory (com.baidu.mapapi.map.MapStatusUpdateFactory).
// Fitting bounds picks the largest zoom at which the box fits the map view (256-pixel Mercator tiles).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Unlike the SDK's factory, there is no zoomTo or scrollBy here.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                return new MapStatus(status.target != null ? status.target : current.target,
                        Float.isNaN(status.zoom) ? current.zoom : status.zoom,
                        Float.isNaN(status.rotate) ? current.rotate : status.rotate);
            }
        };
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return newMapStatus(new MapStatus.Builder().target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return newMapStatus(new MapStatus.Builder().target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomBy(final float amount) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                return new MapStatus(current.target, current.zoom + amount, current.rotate);
            }
        };
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate() {
            @Override
            MapStatus apply(BaiduMap map, MapStatus current) {
                if (bounds == null) {
                    return current;
                }
                LatLng center = bounds.getCenter();
                double width = DistanceUtil.getDistance(new LatLng(center.latitude, bounds.southwest.longitude),
                        new LatLng(center.latitude, bounds.northeast.longitude));
                double height = DistanceUtil.getDistance(new LatLng(bounds.southwest.latitude, center.longitude),
                        new LatLng(bounds.northeast.latitude, center.longitude));
                double metresPerPixelAtZoomZero = 156543.03392 * Math.cos(Math.toRadians(center.latitude));
                double needed = Math.max(width / Math.max(1, map.viewWidth()), height / Math.max(1, map.viewHeight()));
                float zoom = needed <= 0 ? map.getMaxZoomLevel()
                        : (float) (Math.log(metresPerPixelAtZoomZero / needed) / Math.log(2));
                return new MapStatus(center, zoom, current.rotate);
            }
        };
    }
}
