/*
 * Wraps WifiManager so an app can run its own Wi-Fi hotspot or leave it and join another network,
 * and reports Wi-Fi, hotspot, connection and scan events through one HotspotListener. Callers get
 * an instance from create, which picks the tethering-based subclass on Android 7.1 and later.
 * registerListener stores the listener and registers a broadcast receiver on the context, and
 * unregisterListener removes it. The receiver maps each system broadcast to a listener callback.
 * connectToNetwork closes the local hotspot and turns Wi-Fi on before it adds and enables a quoted
 * client configuration.
 */
package com.brirevan.ultraframework.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import java.util.List;

/**
 * 热点管理封装类。主要用于打开手机热点，扫描并连接其它热点
 */
public class HotspotManager {

    /**
     * Chooses by SDK level: from API 25 (N_MR1) the subclass opens and closes the hotspot through
     * ConnectivityManager tethering instead of setWifiApEnabled; older releases use this class as
     * is.
     */
    public static HotspotManager create(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Log.d(LOG_TAG, "use NewHotspotManager");
            return new NewHotspotManager(context);
        } else {
            Log.d(LOG_TAG, "use HotspotManager");
            return new HotspotManager(context);
        }
    }

    /**
     * Every callback is made from onReceive of the registered receiver, on the thread that
     * delivers the context's broadcasts.
     */
    public interface HotspotListener {

        /**
         * 热点状态改变的回调，包括打开和关闭
         */
        void onHotspotStateChanged(boolean isOpen);

        /**
         * 开关状态发生变化的回调
         */
        void onWifiStateChanged(boolean isOpen);


        /**
         * Gets WifiManager.getScanResults() after each scan-results broadcast, so a scan started
         * elsewhere on the device also reaches it.
         */
        void onScanResults(List<ScanResult> results);

        /**
         * 网络状态发生改变的回调
         *
         * @param isConnectedToWifi 是否连接到 wifi 网络
         */
        void onConnectionChanged(NetworkInfo.State state, boolean isConnectedToWifi);
    }

    private static final String LOG_TAG = "HotspotManager";
    private static final String QUOTE = "\"";
    /**
     * Package-private so the subclass can reuse the same context and WifiManager.
     */
    Context context;
    WifiManager wifiManager;
    private HotspotListener listener;
    /**
     * Last state passed to onConnectionChanged, null until the first network broadcast; the
     * receiver uses it to drop repeated states.
     */
    private NetworkInfo.State lastState;

    HotspotManager(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 注册热点状态的监听器
     */
    public void registerListener(HotspotListener listener) {
        // The listener is stored before registering, so a sticky broadcast delivered as soon as
        // the receiver is registered already finds it set.
        this.listener = listener;
        registerWifiReceiver();
    }

    /**
     * 反注册热点状态的监听器
     */
    public void unregisterListener(HotspotListener listener) {
        // A different listener is only logged; the stored one is still cleared and the receiver
        // still unregistered.
        if (listener != this.listener) {
            Log.w(LOG_TAG, "listener is not the same when register");
        }
        this.listener = null;
        // Must follow registerListener on the same context; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterWifiReceiver();
    }

    /**
     * 打开热点
     */
    public void openHotspot(String accountName, String password) {
        WifiConfiguration configuration = buildOpenConfig(accountName, password);
        // The boolean only says whether the request was accepted; the actual on/off result arrives
        // later through onHotspotStateChanged.
        boolean result = wifiManager.setWifiApEnabled(configuration, true);
        Log.i(LOG_TAG, "openHotspot: name = [" + accountName + "], password = [***]"
                + ", result = [" + result + "]");
    }

    /**
     * 打开 5G 热点
     */
    public void openHotspot5GHz(String accountName, String password) {
        WifiConfiguration wifiConfiguration = build5GHzConfig(accountName, password);
        final boolean result = wifiManager.setWifiApEnabled(wifiConfiguration, true);
        Log.i(LOG_TAG, "open5GHzHotspot: name = [" + accountName + "], password = [***]"
                + ", result = [" + result + "]");
    }

    /**
     * 关闭热点
     */
    public void closeHotspot() {
        if (isHotspotEnabled()) {
            // Only sent while the AP is on; a null configuration is enough when disabling.
            boolean result = wifiManager.setWifiApEnabled(null, false);
            Log.i(LOG_TAG, "close ap res:" + result);
        }
    }

    /**
     * 设备是否支持 5G 频段
     */
    public boolean is5GHzSupported() {
        // is5GHzBandSupported exists from API 21, so older devices are reported as 2.4 GHz only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return wifiManager.is5GHzBandSupported();
        } else {
            return false;
        }
    }

    /**
     * 连接热点。这个方法会先关闭热点，打开wifi，最后再是去连接Wifi
     */
    public void connectToNetwork(String ssid, String password) {
        closeHotspot();
        enableWifi();
        WifiConfiguration configuration = buildQuotedConfig(ssid, password);
        // addNetwork returns -1 on failure; enableNetwork(-1, true) then returns false, which
        // shows in the log. Passing true disables every other configured network so the device
        // attaches to this one.
        int id = wifiManager.addNetwork(configuration);
        boolean result = wifiManager.enableNetwork(id, true);
        Log.i(LOG_TAG, "connect name:" + ssid + " id:" + id + " result:" + result);
    }

    /**
     * 获取热点的服务器的 IP 地址。只有在连接上热点的情况下才能获取。
     */
    public String getServerAddress() {
        final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo != null) {
            return Formatter.formatIpAddress(dhcpInfo.serverAddress);
        } else {
            Log.w(LOG_TAG, "ip is null");
            return "0.0.0.0";
        }
    }

    /**
     * 忘记指定ssid的网络
     */
    public void forgetNetwork(String ssid) {
        List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
        // A null list means there is nothing to forget.
        if (networks == null) {
            return;
        }
        // Saved client SSIDs are quoted, so the input is compared in quoted form; each matching
        // entry is forgotten, duplicates included.
        final String realSsid = quote(ssid);
        for (WifiConfiguration config :
                networks) {
            if (realSsid.equals(config.SSID)) {
                Log.d(LOG_TAG, "forget network:" + realSsid);
                // A null listener means no success or failure callback is wanted.
                wifiManager.forget(config.networkId, null);
            }
        }
    }

    /**
     * 检查热点是否打开
     */
    public boolean isHotspotEnabled() {
        return wifiManager.isWifiApEnabled();
    }

    /**
     * 启用 Wifi 功能
     */
    public void enableWifi() {
        // Returns early when Wi-Fi is already on; the subclass override still runs its own step
        // after this returns.
        if (wifiManager.isWifiEnabled()) {
            return;
        }
        boolean result = wifiManager.setWifiEnabled(true);
        Log.i(LOG_TAG, " enable wifi:" + result);
    }

    /**
     * SSID and key are used raw, as the soft-AP configuration takes them; client networks instead
     * use buildQuotedConfig.
     */
    WifiConfiguration buildOpenConfig(String ssid, String password) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = ssid;
        wifiConfig.preSharedKey = password;
        wifiConfig.hiddenSSID = false;
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return wifiConfig;
    }

    WifiConfiguration build5GHzConfig(String ssid, String password) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = ssid;
        wifiConfig.preSharedKey = password;
        wifiConfig.hiddenSSID = false;
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        // Same WPA2-PSK setup as buildOpenConfig, but with the AP band forced to 5 GHz and the
        // channel fixed at 153.
        wifiConfig.apBand = WifiConfiguration.AP_BAND_5GHZ;
        wifiConfig.apChannel = 153;
        return wifiConfig;
    }

    /**
     * Client configurations need ASCII SSIDs and passphrases wrapped in double quotes, for example
     * MyAP becomes "MyAP" with the quote marks.
     */
    private WifiConfiguration buildQuotedConfig(String ssid, String password) {
        final String realSsid = quote(ssid);
        final String realPwd = quote(password);
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = realSsid;
        wifiConfig.preSharedKey = realPwd;
        wifiConfig.hiddenSSID = false;
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return wifiConfig;
    }

    public int getHotspotState() {
        // Returns one of the WifiManager WIFI_AP_STATE_* codes, including the ENABLING and
        // DISABLING transitions.
        return wifiManager.getWifiApState();
    }

    /**
     * 检查是否已经连接到指定WiFi
     */
    public boolean isConnectedTo(String ssid) {
        // getSSID reports a UTF-8 name in quotes, so the argument is quoted first;
        // isConnectedTo("Home") compares "\"Home\"" with it.
        final String realSsid = quote(ssid);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        boolean isConnected;
        // Connected only if the Wi-Fi NetworkInfo exists and is both connected and available.
        if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected() && wifiNetworkInfo
                .isAvailable()) {
            isConnected = true;
        } else {
            isConnected = false;
        }
        Log.d(LOG_TAG, "wifi:" + wifiInfo.getSSID() + " connected:" + isConnected);
        // The result is true only when the SSID matches and the Wi-Fi network is connected.
        if (!realSsid.equals(wifiInfo.getSSID()) || !isConnected) {
            return false;
        }
        return true;
    }

    /**
     * 扫描附近的热点
     */
    public void startScan() {
        Log.d(LOG_TAG, "start scan");
        // Wi-Fi must be on for a scan; the results reach the listener through onScanResults.
        enableWifi();
        wifiManager.startScan();
    }

    /**
     * dump wifi 状态
     */
    public String getDebugInfo() {
        // Builds one "key:value" line per item; the DHCP lines are added only when both connection
        // info and DHCP info are present.
        WifiInfo info = wifiManager.getConnectionInfo();
        StringBuffer sb = new StringBuffer();
        sb.append("wifi enable:");
        sb.append(wifiManager.isWifiEnabled());
        sb.append("\n");
        sb.append("wifi ap enable:");
        sb.append(wifiManager.isWifiApEnabled());
        sb.append("\n");
        if (info != null) {
            String address = Formatter.formatIpAddress(info.getIpAddress());
            sb.append("connect name:");
            sb.append(info.getSSID());
            sb.append("\n");
            sb.append("local ip:");
            sb.append(address);
            sb.append("\n");

            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {

                String gateway = Formatter.formatIpAddress(dhcpInfo.gateway);
                String dhcpAddress = Formatter.formatIpAddress(dhcpInfo.ipAddress);
                String server = Formatter.formatIpAddress(dhcpInfo.serverAddress);

                sb.append("gateway:");
                sb.append(gateway);
                sb.append("\n");
                sb.append("dhcp ip:");
                sb.append(dhcpAddress);
                sb.append("\n");
                sb.append("server ip:");
                sb.append(server);
                sb.append("\n");
            }

        } else {
            sb.append("wifi info is null \n");
        }


        return sb.toString();
    }

    private String quote(String s) {
        // A null argument becomes the text null in quotes, so it matches no real network.
        return QUOTE + s + QUOTE;
    }

    private void registerWifiReceiver() {
        // One filter carries all four actions the receiver switches on.
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_AP_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.registerReceiver(wifiReceiver, wifiFilter);
    }

    private void unregisterWifiReceiver() {
        context.unregisterReceiver(wifiReceiver);
    }

    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(LOG_TAG, "receive action:" + intent.getAction());
            String action = intent.getAction();
            final Action act;
            int state;
            // First maps the action string to an Action, then dispatches on it; unknown actions
            // fall through to no callback.
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    act = Action.WIFI_STATE_CHANGED;
                    break;
                case WifiManager.WIFI_AP_STATE_CHANGED_ACTION:
                    act = Action.WIFI_AP_STATE_CHANGED;
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    act = Action.NETWORK_STATE_CHANGED;
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    act = Action.SCAN_RESULT;
                    break;
                default:
                    act = Action.UNKNOWN;
                    break;
            }
            switch (act) {
                case WIFI_AP_STATE_CHANGED:
                    // A missing extra defaults to FAILED, which matches neither branch; the
                    // ENABLING and DISABLING states are ignored as well.
                    state = intent.getIntExtra(WifiManager.EXTRA_WIFI_AP_STATE, WifiManager.WIFI_AP_STATE_FAILED);
                    if (state == WifiManager.WIFI_AP_STATE_ENABLED) {
                        listener.onHotspotStateChanged(true);
                    } else if (state == WifiManager.WIFI_AP_STATE_DISABLED) {
                        listener.onHotspotStateChanged(false);
                    }
                    break;
                case WIFI_STATE_CHANGED:
                    // A missing extra defaults to DISABLED and is reported as Wi-Fi off.
                    state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                    if (state == WifiManager.WIFI_STATE_ENABLED) {
                        listener.onWifiStateChanged(true);
                    } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                        listener.onWifiStateChanged(false);
                    }
                    break;
                case NETWORK_STATE_CHANGED:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    boolean isConnectedToWifi;
                    // True only when connected and the network type is Wi-Fi.
                    isConnectedToWifi = info.isConnected()
                            && info.getType() == ConnectivityManager.TYPE_WIFI;
                    // Repeats of the same state are dropped, except DISCONNECTED, which is
                    // reported every time. For example CONNECTING, CONNECTED, CONNECTED gives two
                    // callbacks, and DISCONNECTED twice in a row gives two.
                    if (lastState != info.getState() || info.getState() == NetworkInfo.State.DISCONNECTED) {
                        listener.onConnectionChanged(info.getState(), isConnectedToWifi);
                        lastState = info.getState();
                    }
                    break;
                case SCAN_RESULT:
                    List<ScanResult> list = wifiManager.getScanResults();
                    listener.onScanResults(list);
                    break;

            }
        }
    };

    /**
     * Internal tag that lets the second switch in onReceive work on a closed set of cases instead
     * of action strings.
     */
    private enum Action {

        WIFI_STATE_CHANGED,
        NETWORK_STATE_CHANGED,
        WIFI_AP_STATE_CHANGED,
        SCAN_RESULT,
        UNKNOWN


    }
}
