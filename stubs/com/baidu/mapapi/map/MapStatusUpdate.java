// Stand-in for the map SDK's camera change (com.baidu.mapapi.map.MapStatusUpdate): a function from
// the map's current status to the new one.
package com.baidu.mapapi.map;

public abstract class MapStatusUpdate {
    abstract MapStatus apply(BaiduMap map, MapStatus current);
}
