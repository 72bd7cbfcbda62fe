/*
 * Moves a single cursor through the steps of a route and shows the chosen step on a map. Each
 * switch method checks which button was clicked (R.id.pre or R.id.next) and moves currentIndex
 * within the bounds of its own data: a plain RouteLine, a MassTransitRouteLine, or a
 * BusLineResult's stations. It then stores that item's location and text in the current* fields
 * and calls showStepInfo to center the map and open an InfoWindow. All three methods share the
 * same index, which starts at -1 so that the first next click shows item 0.
 */
package com.brirevan.baidu.map.navi.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.IndoorRouteLine;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.brirevan.baidu.navimap.R;

import java.util.List;

public class RouteStepNavigator {

    private Context context;
    private BaiduMap baiduMap;

    /**
     * -1 means no step has been shown yet; the pre checks keep it from dropping back below 0 once
     * a step has been shown.
     */
    private int currentIndex = -1;
    /**
     * Position and text of the shown step; showStepInfo reads only these two fields, so a switch
     * method must set them first.
     */
    private LatLng currentPosition = null;
    private String currentTitle = null;
    private Object currentStep = null;

    public RouteStepNavigator(Context context, BaiduMap baiduMap) {
        this.context = context;
        this.baiduMap = baiduMap;
    }

    /**
     * 切换路线步骤
     *
     * @param v 上一个或者下一个的图标
     */
    public void switchRouteStep(View v, RouteLine route) {
        // A missing route or step list changes nothing, and the index stays where it was.
        if (route == null || route.getAllStep() == null) {
            return;
        }

        if (currentIndex == -1 && v.getId() == R.id.pre) {
            // 已经是第一个节点了
            return;
        }

        // Next stops at the last index: with 4 steps the index goes 0, 1, 2, 3, and further clicks
        // return early without redrawing.
        if (v.getId() == R.id.next) {
            if (currentIndex >= route.getAllStep().size() - 1) {
                return;
            } else {
                currentIndex++;
            }
        } else if (v.getId() == R.id.pre) {
            if (currentIndex <= 0) {
                return;
            } else {
                currentIndex--;
            }
        }

        // Each route type has its own step class, so the entrance location and instructions are
        // read through the matching cast.
        currentStep = route.getAllStep().get(currentIndex);
        if (currentStep instanceof DrivingRouteLine.DrivingStep) {
            currentPosition = ((DrivingRouteLine.DrivingStep) currentStep).getEntrance().getLocation();
            currentTitle = ((DrivingRouteLine.DrivingStep) currentStep).getInstructions();

        } else if (currentStep instanceof WalkingRouteLine.WalkingStep) {
            currentPosition = ((WalkingRouteLine.WalkingStep) currentStep).getEntrance().getLocation();
            currentTitle = ((WalkingRouteLine.WalkingStep) currentStep).getInstructions();

        } else if (currentStep instanceof TransitRouteLine.TransitStep) {
            currentPosition = ((TransitRouteLine.TransitStep) currentStep).getEntrance().getLocation();
            currentTitle = ((TransitRouteLine.TransitStep) currentStep).getInstructions();

        } else if (currentStep instanceof BikingRouteLine.BikingStep) {
            currentPosition = ((BikingRouteLine.BikingStep) currentStep).getEntrance().getLocation();
            currentTitle = ((BikingRouteLine.BikingStep) currentStep).getInstructions();

        } else if (currentStep instanceof IndoorRouteLine.IndoorRouteStep) {
            currentPosition = ((IndoorRouteLine.IndoorRouteStep) currentStep).getEntrace().getLocation();
            currentTitle = ((IndoorRouteLine.IndoorRouteStep) currentStep).getInstructions();
        }
        // The index has already moved at this point, so a step without a location or instructions
        // is not drawn but still counts as the current one.
        if (currentPosition == null || currentTitle == null) {
            return;
        }
        showStepInfo();
    }

    /**
     * 切换路线步骤(新)
     *
     * @param v 上一个或者下一个的图标
     */
    public void switchTransitStep(View v, MassTransitRouteLine route, MassTransitRouteResult result) {
        if (route == null || route.getNewSteps() == null) {
            return;
        }

        if (currentIndex == -1 && v.getId() == R.id.pre) {
            // 已经是第一个节点了
            return;
        }

        // 起点和终点是否在同一城市
        boolean isOnCity = false;
        // 步骤数量
        int stepNum = 0;
        // In one city each outer list counts as one step and only its first entry is shown; across
        // cities every inner entry counts. For inner sizes [2,3] that gives 2 steps and 5 steps
        // respectively.
        if (result.getOrigin().getCityId() == result.getDestination().getCityId()) {
            isOnCity = true;
            stepNum = route.getNewSteps().size();
        } else {
            for (int i = 0; i < route.getNewSteps().size(); i++) {
                stepNum += route.getNewSteps().get(i).size();
            }
        }

        if (v.getId() == R.id.next) {
            if (currentIndex >= stepNum - 1) {
                return;
            } else {
                currentIndex++;
            }
        } else if (v.getId() == R.id.pre) {
            if (currentIndex <= 0) {
                return;
            } else {
                currentIndex--;
            }
        }

        // Maps the flat index back to a group and a position inside it. For sizes [2,3] and index
        // 3, temp is 2 after group 0 (3 - 2 is not negative) and 5 after group 1, so the entry is
        // group 1, position 3 + (3 - 5) = 1.
        if (!isOnCity) {
            int temp = 0;
            for (int i = 0; i < route.getNewSteps().size(); i++) {
                temp += route.getNewSteps().get(i).size();
                if (currentIndex - temp < 0) {
                    int index = route.getNewSteps().get(i).size() + (currentIndex - temp);
                    currentStep = route.getNewSteps().get(i).get(index);
                    break;
                }
            }
        } else {
            currentStep = route.getNewSteps().get(currentIndex).get(0);
        }

        // Mass transit steps give their start location directly rather than through an entrance
        // object.
        currentPosition = ((MassTransitRouteLine.TransitStep) currentStep).getStartLocation();
        currentTitle = ((MassTransitRouteLine.TransitStep) currentStep).getInstructions();
        if (currentPosition == null || currentTitle == null) {
            return;
        }
        showStepInfo();
    }

    /**
     * 切换路线步骤(公交)
     *
     * @param v 上一个或者下一个的图标
     */
    public void switchBusStation(View v, BusLineResult result) {
        // Unlike the other two methods, a click at either end does not return early: the index
        // stays put and the same station is centered and shown again.
        if (currentIndex >= -1 && result != null && currentIndex < result.getStations().size()) {
            if (v.getId() == R.id.pre) {
                if (currentIndex > 0) {
                    currentIndex--;
                }
            }

            if (v.getId() == R.id.next) {
                if (currentIndex < result.getStations().size() - 1) {
                    currentIndex++;
                }
            }

            // The index is still -1 when pre is clicked before any next, so nothing is shown.
            if (currentIndex >= 0) {
                // 设置地图中心点
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getStations().get(currentIndex).getLocation()));
                currentPosition = result.getStations().get(currentIndex).getLocation();
                currentTitle = result.getStations().get(currentIndex).getTitle();
                if (currentPosition == null || currentTitle == null) {
                    return;
                }
                showStepInfo();

            }
        }
    }


    /**
     * Needs currentPosition and currentTitle set by one of the switch methods. It centers the map
     * first, then builds a new TextView on each call for the InfoWindow.
     */
    public void showStepInfo() {

        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(currentPosition));
        // 生成一个TextView用于在地图中显示InfoWindow
        TextView location = new TextView(context);
        location.setBackgroundResource(R.drawable.popup);
        location.setTextColor(Color.BLACK);
        location.setText(currentTitle);

        // 显示InfoWindow, 传入 view， 地理坐标， y 轴偏移量
        InfoWindow mInfoWindow = new InfoWindow(location, currentPosition, 0);
        baiduMap.showInfoWindow(mInfoWindow);

    }

}
