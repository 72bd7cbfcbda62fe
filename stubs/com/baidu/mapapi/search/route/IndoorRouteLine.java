// Stand-in for the map SDK's indoor route line (com.baidu.mapapi.search.route.IndoorRouteLine);
// the stand-in server plans no indoor routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class IndoorRouteLine extends RouteLine<IndoorRouteLine.IndoorRouteStep> {

    public static class IndoorRouteStep extends RouteStep {
        public RouteNode getEntrace() {
            return getEntrance();
        }
    }
}
