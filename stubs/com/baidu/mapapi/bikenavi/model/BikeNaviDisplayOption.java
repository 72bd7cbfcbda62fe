// Stand-in for the bike navigation SDK's display settings (com.baidu.mapapi.bikenavi.model.BikeNaviDisplayOption).
package com.baidu.mapapi.bikenavi.model;

public class BikeNaviDisplayOption {
    boolean dialog = true, locationImage = true, topGuideLayout = true, speedLayout = true, bottomGuideLayout = true;

    public BikeNaviDisplayOption showDialogEnable(boolean show) {
        dialog = show;
        return this;
    }

    public BikeNaviDisplayOption showLocationImage(boolean show) {
        locationImage = show;
        return this;
    }

    public BikeNaviDisplayOption showTopGuideLayout(boolean show) {
        topGuideLayout = show;
        return this;
    }

    public BikeNaviDisplayOption showSpeedLayout(boolean show) {
        speedLayout = show;
        return this;
    }

    public BikeNaviDisplayOption showBottomGuideLayout(boolean show) {
        bottomGuideLayout = show;
        return this;
    }
}
