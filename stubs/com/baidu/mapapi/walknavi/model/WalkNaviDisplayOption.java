// Stand-in for the walk navigation SDK's display settings (com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption).
package com.baidu.mapapi.walknavi.model;

public class WalkNaviDisplayOption {
    boolean calorieLayout = true, imageToAr = true, locationImage = true, bottomGuideLayout = true,
            topGuideLayout = true, dialogWithExitNavi = true, runInFragment;

    public WalkNaviDisplayOption showCalorieLayoutEnable(boolean show) {
        calorieLayout = show;
        return this;
    }

    public WalkNaviDisplayOption showImageToAr(boolean show) {
        imageToAr = show;
        return this;
    }

    public WalkNaviDisplayOption showLocationImage(boolean show) {
        locationImage = show;
        return this;
    }

    public WalkNaviDisplayOption showBottomGuideLayout(boolean show) {
        bottomGuideLayout = show;
        return this;
    }

    public WalkNaviDisplayOption showTopGuideLayout(boolean show) {
        topGuideLayout = show;
        return this;
    }

    public WalkNaviDisplayOption showDialogWithExitNavi(boolean show) {
        dialogWithExitNavi = show;
        return this;
    }

    public WalkNaviDisplayOption runInFragment(boolean inFragment) {
        runInFragment = inFragment;
        return this;
    }
}
