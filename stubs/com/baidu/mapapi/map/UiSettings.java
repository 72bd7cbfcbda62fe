// Stand-in for the map SDK's gesture and control settings (com.baidu.mapapi.map.UiSettings).
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        // The flag is only recorded and nothing shown reads it, while the SDK's UiSettings shows
        // or hides the compass.
        compassEnabled = enabled;
    }
}
