/*
 * Maps a biking step's turn type to an icon id by delegating to RoutePlanIcons.getRouteIconId.
 */
package com.brirevan.baidu.map.navi.utils;

import com.brirevan.baidu.map.navi.helper.RoutePlanIcons;

public class NaviIconUtils {

    /**
     * The arrow for a biking step's turn type, by the same phrases as the instruction icons.
     */
    public static int getTurnIcon(String turnType) {
        return RoutePlanIcons.getRouteIconId(turnType);
    }
}
