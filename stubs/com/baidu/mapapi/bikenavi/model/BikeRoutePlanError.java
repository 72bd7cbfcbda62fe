// Stand-in for the bike navigation SDK's planning errors (com.baidu.mapapi.bikenavi.model.BikeRoutePlanError).
package com.baidu.mapapi.bikenavi.model;

public enum BikeRoutePlanError {
    DISTANCE_MORE_THAN,
    PARSE_FAIL,
    SERVER_UNUSUAL,
    NET_ERR,
    FORWARD_AK_ERROR
}
