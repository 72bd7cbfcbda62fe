// Stand-in for the map SDK's geocode server (com.baidu.mapapi.search.geocode.GeoCoder). A reverse
// geocode answers with the POI table's places within the radius, nearest first; the address and the
// description come from the nearest one. No network gives NETWORK_ERROR, a point outside every
// city of the table RESULT_NOT_FOUND. Answers reach the listener later on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalServer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private static final int MAX_POIS = 10;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true and answers at once from the local table; the SDK queries its online
     * service and returns false when the request cannot be sent.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = answer(option.location, option.radius);
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult answer(LatLng point, int radius) {
        if (!LocalServer.hasNetwork()) {
            return new ReverseGeoCodeResult(ERRORNO.NETWORK_ERROR, point, null, null, null);
        }
        if (point == null || LocalServer.cityAt(point) == null) {
            return new ReverseGeoCodeResult(ERRORNO.RESULT_NOT_FOUND, point, null, null, null);
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (LocalServer.Place place : LocalServer.near(point, radius)) {
            if (pois.size() < MAX_POIS) {
                pois.add(place.toPoiInfo());
            }
        }
        LocalServer.Place nearest = LocalServer.near(point, 0).get(0);
        int metres = (int) Math.round(DistanceUtil.getDistance(point, nearest.location));
        String description = nearest.name + (metres < 10 ? "内" : "附近" + metres + "米");
        return new ReverseGeoCodeResult(ERRORNO.NO_ERROR, point, nearest.address, description, pois);
    }

    public void destroy() {
        listener = null;
    }
}
