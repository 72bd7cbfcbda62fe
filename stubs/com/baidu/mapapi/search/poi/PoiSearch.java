// Stand-in for the map SDK's POI search server (com.baidu.mapapi.search.poi.PoiSearch). A nearby
// search answers with the POI table's places whose name or address holds the keyword within the
// radius, nearest first when asked; none gives RESULT_NOT_FOUND, no network NETWORK_ERROR.
// Answers reach the listener later on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.LocalServer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true; the SDK returns false when the request cannot be sent.
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final PoiResult result = answer(option);
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    private static PoiResult answer(PoiNearbySearchOption option) {
        if (!LocalServer.hasNetwork()) {
            return new PoiResult(ERRORNO.NETWORK_ERROR, null);
        }
        List<PoiInfo> found = new ArrayList<>();
        if (option.location != null) {
            List<LocalServer.Place> near = LocalServer.near(option.location, option.radius);
            // Comprehensive order here is the table's row order; the SDK's service ranks by
            // relevance.
            if (option.sortType != PoiSortType.distance_from_near_to_far) {
                near = new ArrayList<>(LocalServer.places());
                near.retainAll(LocalServer.near(option.location, option.radius));
            }
            for (LocalServer.Place place : near) {
                if (LocalServer.matches(place, option.keyword) && found.size() < option.pageCapacity) {
                    found.add(place.toPoiInfo());
                }
            }
        }
        return found.isEmpty() ? new PoiResult(ERRORNO.RESULT_NOT_FOUND, null) : new PoiResult(ERRORNO.NO_ERROR, found);
    }

    public void destroy() {
        listener = null;
    }
}
