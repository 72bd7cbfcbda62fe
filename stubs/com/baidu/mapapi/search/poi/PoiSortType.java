// Stand-in for the map SDK's POI sort order (com.baidu.mapapi.search.poi.PoiSortType).
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    comprehensive,
    distance_from_near_to_far
}
