// Stand-in for the map SDK's cross-city transit answer (com.baidu.mapapi.search.route.MassTransitRouteResult).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
    /**
     * Never filled here, so both cityIds stay 0.
     */
    private final TransitResultNode origin = new TransitResultNode();
    private final TransitResultNode destination = new TransitResultNode();

    public TransitResultNode getOrigin() {
        return origin;
    }

    public TransitResultNode getDestination() {
        return destination;
    }

    public static class TransitResultNode {
        private int cityId;

        public int getCityId() {
            return cityId;
        }
    }
}
