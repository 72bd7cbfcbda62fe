// Stand-in for the map SDK's cross-city transit line (com.baidu.mapapi.search.route.MassTransitRouteLine);
// the stand-in server plans no cross-city transit.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public class MassTransitRouteLine extends RouteLine<MassTransitRouteLine.TransitStep> {
    /**
     * Always empty; no search here fills it.
     */
    private final List<List<TransitStep>> newSteps = new ArrayList<>();

    public List<List<TransitStep>> getNewSteps() {
        return newSteps;
    }

    public static class TransitStep extends RouteStep {
        public LatLng getStartLocation() {
            return getEntrance() == null ? null : getEntrance().getLocation();
        }
    }
}
