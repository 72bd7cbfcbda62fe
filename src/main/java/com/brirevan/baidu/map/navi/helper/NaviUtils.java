/*
 * Tells callers whether the device model is neither of the two model names checked through
 * DeviceModel.isModel; true means neither matched.
 */
package com.brirevan.baidu.map.navi.helper;

import com.brirevan.utils.system.DeviceModel;

public class NaviUtils {
    private static final String logTag = "WatchModelUtil";

    /**
     * @return true-当前机型既不是I25C也不是I25D
     */
    public static boolean isNotRestrictedModel(){
        boolean isRestricted = DeviceModel.isModel("I25C") || DeviceModel.isModel("I25D");
        return !isRestricted;
    }

}
