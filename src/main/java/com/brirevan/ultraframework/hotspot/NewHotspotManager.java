/*
 * Hotspot control for Android 7.1 and later: it stores the AP configuration with
 * setWifiApConfiguration, then starts or stops Wi-Fi tethering through ConnectivityManager. It
 * also turns off the global captive-portal setting while this app joins a network. The constructor
 * records that setting once. enableWifi writes 0 to it, and forgetNetwork writes back the recorded
 * value, or 1 if none was set, so the two calls pair up around a session on another hotspot.
 */
package com.brirevan.ultraframework.hotspot;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

public class NewHotspotManager extends HotspotManager {
    private static final String NEW_LOG_TAG = "NewHotspotManager";
    private ConnectivityManager connectivityManager;
    /**
     * Same value as ConnectivityManager.TETHERING_WIFI.
     */
    private final int TETHERING_WIFI = 0;
    private final int DEFAULT_VALUE = 1;
    /**
     * Returned by getInt when the setting has never been written, so forgetNetwork can tell
     * "absent" apart from a stored 0.
     */
    private final int UNSET = -1;
    private String captivePortalKey = "";
    private int originalCaptivePortal;
    /**
     * Only logs; success and failure reach the listener through the AP-state broadcast instead.
     */
    private ConnectivityManager.OnStartTetheringCallback startCallback = new
            ConnectivityManager.OnStartTetheringCallback() {
                @Override
                public void onTetheringStarted() {
                    super.onTetheringStarted();
                    Log.d(NEW_LOG_TAG, "onTetheringStarted");
                }

                @Override
                public void onTetheringFailed() {
                    super.onTetheringFailed();
                    Log.d(NEW_LOG_TAG, "onTetheringFailed");
                }
            };

    NewHotspotManager(Context context) {
        super(context);
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // From API 26 the setting is CAPTIVE_PORTAL_MODE; since create builds this class only from
        // API 25, the else branch is exactly API 25.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            captivePortalKey = Settings.Global.CAPTIVE_PORTAL_MODE;
        } else {
            captivePortalKey = Settings.Global.CAPTIVE_PORTAL_DETECTION_ENABLED;
        }
        originalCaptivePortal = Settings.Global.getInt(context.getContentResolver(),
                captivePortalKey, UNSET);
        Log.d(NEW_LOG_TAG, "captive portal name:" + captivePortalKey + " original:" +
                originalCaptivePortal);
    }

    @Override
    public void enableWifi() {
        super.enableWifi();
        // Runs even when super returned early because Wi-Fi was already on.
        final boolean result = Settings.Global.putInt(context.getContentResolver(),
                captivePortalKey, 0);
        Log.d(NEW_LOG_TAG, "disable captive portal result:" + result);
    }

    @Override
    public void forgetNetwork(String ssid) {
        super.forgetNetwork(ssid);
        int value = originalCaptivePortal == UNSET ? DEFAULT_VALUE : originalCaptivePortal;
        final boolean result = Settings.Global.putInt(context.getContentResolver(),
                captivePortalKey, value);
        Log.d(NEW_LOG_TAG, "restore captive portal value:" + value + " result:" + result);
    }

    @Override
    public void openHotspot(String accountName, String password) {
        WifiConfiguration configuration = buildOpenConfig(accountName, password);
        final boolean configResult = wifiManager.setWifiApConfiguration(configuration);
        // Tethering starts even if saving the configuration failed; true asks the system to show
        // the provisioning UI where a carrier requires it.
        connectivityManager.startTethering(TETHERING_WIFI, true, startCallback);

        Log.i(NEW_LOG_TAG, "openHotspot: name = [" + accountName + "], password = [***"
                + "]" + ", result = ["
                + configResult + "]");
    }

    @Override
    public void openHotspot5GHz(String accountName, String password) {
        WifiConfiguration configuration = build5GHzConfig(accountName, password);
        final boolean configResult = wifiManager.setWifiApConfiguration(configuration);
        connectivityManager.startTethering(TETHERING_WIFI, true, startCallback);
        Log.i(NEW_LOG_TAG, "open5GHzHotspot: name = [" + accountName + "], password = [***"
                + "]" + ", result = ["
                + configResult + "]");
    }

    @Override
    public void closeHotspot() {
        Log.i(NEW_LOG_TAG, "start close hotspot");
        // Unlike the base class, stops tethering without first checking whether the hotspot is on.
        connectivityManager.stopTethering(TETHERING_WIFI);
    }


}
