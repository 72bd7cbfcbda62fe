// Stand-in for the map SDK's indoor search answer (com.baidu.mapapi.search.route.IndoorRouteResult).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
