// Stand-in for the map SDK's biking route line (com.baidu.mapapi.search.route.BikingRouteLine).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

public class BikingRouteLine extends RouteLine<BikingRouteLine.BikingStep> {

    public static class BikingStep extends RouteStep {
        /**
         * Fixed here; the SDK gives each step's turn.
         */
        private String turnType = "直行";

        public String getTurnType() {
            return turnType;
        }
    }
}
