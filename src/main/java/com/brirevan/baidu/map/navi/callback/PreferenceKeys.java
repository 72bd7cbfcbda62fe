/*
 * Shared string constants: storage key names for location, city, history, watch id and agreement
 * flags, plus one fallback display text.
 */
package com.brirevan.baidu.map.navi.callback;

public interface PreferenceKeys {

    String KEY_WATCH_ID = "watchId";

    String KEY_CURRENT_LOCATION = "current_location";

    String KEY_CURRENT_LAT_LON = "current_lat_lon";

    String KEY_CURRENT_CITY = "current_city";

    String KEY_HISTORY_ADDRESS = "history_address";

    String KEY_LAT = "lat";

    String KEY_LON = "lon";

    String KEY_CITY = "city";

    String KEY_SERVICE_AGREEMENT = "service_agreement";

    String KEY_CALIBRATION_GUIDELINES = "calibration_guidelines";

    String KEY_CURRENT_ADDRESS = "current_address";

    /**
     * Fallback text, in Chinese, stating that the address name could not be obtained.
     */
    String FALLBACK_ADDRESS_TEXT = "地址名称未能获取";
}
