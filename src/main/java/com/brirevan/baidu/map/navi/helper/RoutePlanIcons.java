/*
 * Chooses a navigation arrow drawable from a maneuver phrase by substring tests in a fixed order,
 * returning the first match; empty, null and unmatched text all get the straight arrow.
 */
package com.brirevan.baidu.map.navi.helper;

import android.text.TextUtils;

import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;

public class RoutePlanIcons {

    private  static final String TAG = "RoutePlanUtil";

    public static int getRouteIconId(final String what) {

        LogUtil.i(TAG, "getRoutePlanActionID 图标类型 = " + what);
        if (TextUtils.isEmpty(what)) {
            return R.drawable.ic_navigation_arrow_straight;
        }

        // 直行 is tested before any turn word, so 右前方直行 maps to the straight arrow.
        if (what.contains("直行")) {
            return R.drawable.ic_navigation_arrow_straight;
        }


        if (what.contains("过马路左转")) {
            return R.drawable.ic_navigation_arrow_turnleft;
        }

        if (what.contains("过马路右转")) {
            return R.drawable.ic_navigation_arrow_turnright;
        }

        if (what.contains("左转")) {
            return R.drawable.ic_navigation_arrow_turnleft;
        }

        if (what.contains("右转")) {
            return R.drawable.ic_navigation_arrow_turnright;
        }


        return R.drawable.ic_navigation_arrow_straight;
    }
}
