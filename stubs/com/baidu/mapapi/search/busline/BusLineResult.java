// Stand-in for the map SDK's bus line answer (com.baidu.mapapi.search.busline.BusLineResult).
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineResult extends SearchResult {
    private final List<BusStation> stations = new ArrayList<>();

    public List<BusStation> getStations() {
        // This list is always empty here because nothing fills it, while the SDK's result lists
        // the bus line's stations.
        return stations;
    }

    public static class BusStation extends RouteNode {
    }
}
