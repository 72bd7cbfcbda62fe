// Stand-in for the map SDK's answer type com.baidu.mapapi.search.poi.PoiDetailResult (the stand-in server sends none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
