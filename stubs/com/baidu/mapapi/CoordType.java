// Stand-in for the map SDK's coordinate type enum (com.baidu.mapapi.CoordType).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
