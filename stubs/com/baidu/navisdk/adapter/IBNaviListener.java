// Stand-in for the navigation SDK's driving guidance callback (com.baidu.navisdk.adapter.IBNaviListener).
// The stand-in engine calls onGuideInfoUpdate, onRemainInfoUpdate, onLocationChange,
// onStartYawing/onYawingSuccess, onArriveDestination and onNaviGuideEnd.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;

import java.util.List;

public interface IBNaviListener {

    enum Action {
        SHOW,
        UPDATE,
        HIDE
    }

    enum DayNightMode {
        DAY,
        NIGHT
    }

    enum MapStateMode {
        NAVI,
        BROWSE
    }

    default void onRoadNameUpdate(String name) {
    }

    default void onRemainInfoUpdate(int remainDistance, int remainTime) {
    }

    default void onViaListRemainInfoUpdate(Message message) {
    }

    default void onGuideInfoUpdate(BNaviInfo info) {
    }

    default void onHighWayInfoUpdate(Action action, BNHighwayInfo info) {
    }

    default void onFastExitWayInfoUpdate(Action action, String exitName, int exitDistance, String nextExitName) {
    }

    default void onEnlargeMapUpdate(Action action, View view, String remainDistance, int type, String roadName, Bitmap turnIcon) {
    }

    default void onDayNightChanged(DayNightMode mode) {
    }

    default void onRoadConditionInfoUpdate(double progress, List<BNRoadCondition> conditions) {
    }

    default void onMainSideBridgeUpdate(int type) {
    }

    default void onSpeedUpdate(int speed, int limit) {
    }

    default void onOverSpeed(int speed, int limit) {
    }

    default void onArriveDestination() {
    }

    default void onArrivedWayPoint(int index) {
    }

    default void onLocationChange(BNaviLocation location) {
    }

    default void onPreferChanged(int preference) {
    }

    default void onMapStateChange(MapStateMode mode) {
    }

    default void onStartYawing(String flag) {
    }

    default void onYawingSuccess() {
    }

    default void onNotificationShow(String message) {
    }

    default void onYawingArriveViaPoint(int index) {
    }

    default void onHeavyTraffic() {
    }

    default void onNaviGuideEnd() {
    }
}
