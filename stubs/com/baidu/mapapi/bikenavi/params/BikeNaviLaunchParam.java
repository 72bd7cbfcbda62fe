// Stand-in for the bike navigation SDK's planning request (com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam).
package com.baidu.mapapi.bikenavi.params;

public class BikeNaviLaunchParam {
    private BikeRouteNodeInfo startNodeInfo;
    private BikeRouteNodeInfo endNodeInfo;
    private int vehicle;

    public BikeNaviLaunchParam startNodeInfo(BikeRouteNodeInfo node) {
        startNodeInfo = node;
        return this;
    }

    public BikeNaviLaunchParam endNodeInfo(BikeRouteNodeInfo node) {
        endNodeInfo = node;
        return this;
    }

    public BikeNaviLaunchParam vehicle(int vehicle) {
        // Kept but never read, so it changes no planning, unlike the SDK.
        this.vehicle = vehicle;
        return this;
    }

    public BikeRouteNodeInfo getStartNodeInfo() {
        return startNodeInfo;
    }

    public BikeRouteNodeInfo getEndNodeInfo() {
        return endNodeInfo;
    }
}
