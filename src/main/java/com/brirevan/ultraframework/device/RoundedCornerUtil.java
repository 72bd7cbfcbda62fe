/*
 * Reports whether the product has a rounded-corner screen, read from a system property and cached.
 */
package com.brirevan.ultraframework.device;

import android.text.TextUtils;

public class RoundedCornerUtil {
    /**
     * 厂商product配置，默认false
     */
    private static String roundedCornerValue;


    /**
     * 用来提供产品definition 的 persist.sys.roundedcorner 属性设置
     * @return true 表示该产品是圆角屏
     */
    public static boolean isRoundedCorner() {
        // The cached text is non-empty after the first read, so later calls skip the lookup. Only
        // the exact text "true" yields true.
        if (TextUtils.isEmpty(roundedCornerValue)) {
            roundedCornerValue = SystemPropertyUtil.getString("persist.sys.roundedcorner", "false");
        }
        return "true".equals(roundedCornerValue);
    }
}
