// Stand-in for the location SDK's request settings (com.baidu.location.LocationClientOption); only
// the scan interval changes what the stand-in client does.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean openGps;
    boolean ignoreKillProcess = true;
    boolean needAddress;
    boolean ignoreCacheException;
    int wifiCacheTimeOut;
    boolean enableSimulateGps;
    String coorType = "gcj02";
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        ignoreKillProcess = ignore;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        ignoreCacheException = ignore;
    }

    public void setWifiCacheTimeOut(int millis) {
        wifiCacheTimeOut = millis;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    /** Below 1000 ms the client locates once per start or request, as the SDK does. */
    public void setScanSpan(int millis) {
        scanSpan = millis;
    }
}
