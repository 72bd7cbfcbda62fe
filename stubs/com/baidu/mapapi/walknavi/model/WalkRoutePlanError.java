// Stand-in for the walk navigation SDK's planning errors (com.baidu.mapapi.walknavi.model.WalkRoutePlanError).
package com.baidu.mapapi.walknavi.model;

public enum WalkRoutePlanError {
    FORWARD_AK_ERROR,
    INVAILD_PERMISSION,
    NET_ERR,
    PARSE_FAIL,
    SERVER_UNUSUAL,
    DISTANCE_LESS_THAN_30M,
    DISTANCE_MORE_THAN_50KM,
    IS_NOT_SUPPORT_INDOOR_NAVI
}
