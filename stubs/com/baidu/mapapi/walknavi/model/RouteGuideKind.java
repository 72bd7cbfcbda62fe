// Stand-in for the walk/bike navigation SDK's guidance kind (com.baidu.mapapi.walknavi.model.RouteGuideKind).
package com.baidu.mapapi.walknavi.model;

public enum RouteGuideKind {
    STRAIGHT,
    DESTINATION
}
