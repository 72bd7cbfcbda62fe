// Stand-in for the map SDK's geocode answer (com.baidu.mapapi.search.geocode.GeoCodeResult).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * No getLocation here, unlike the SDK.
 */
public class GeoCodeResult extends SearchResult {
}
