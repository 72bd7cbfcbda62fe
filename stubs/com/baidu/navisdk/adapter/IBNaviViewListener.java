// Stand-in for the navigation SDK's guide view callback (com.baidu.navisdk.adapter.IBNaviViewListener).
package com.baidu.navisdk.adapter;

public interface IBNaviViewListener {

    enum Action {
        ContinueNavi,
        OpenSetting
    }

    default void onMainInfoPanCLick() {
    }

    default void onNaviTurnClick() {
    }

    default void onFullViewButtonClick(boolean isFullView) {
    }

    default void onFullViewWindowClick(boolean isTouch) {
    }

    default void onNaviBackClick() {
    }

    default void onBottomBarClick(Action action) {
    }

    default void onNaviSettingClick() {
    }

    default void onRefreshBtnClick() {
    }

    default void onZoomLevelChange(int zoomLevel) {
    }

    default void onMapClicked(double longitude, double latitude) {
    }

    default void onMapMoved() {
    }

    default void onFloatViewClicked() {
    }
}
