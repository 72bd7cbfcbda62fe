/*
 * Thin wrapper over WifiManager for system-level Wi-Fi calls: it connects to, saves and forgets
 * networks by id and reports each result to an ActionCallback. It also calls several non-standard
 * WifiManager methods directly and returns a fixed fallback when the running framework lacks them.
 * getInstance caches one process-wide instance. Other methods read an on/off system property and
 * check reachability by running the ping command.
 */
package com.brirevan.ultraframework.hotspot;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;

public class WifiAssistant {

    public static final int MODE_NONE = 0;
    public static final int MODE_ASSIST = 1;
    public static final int MODE_DUAL = 2;
    private static WifiAssistant instance;

    private static final String ASSISTANT_PROPERTY = "persist.sys.wifi.assistant";

    private final WifiManager wifiManager;

    public WifiAssistant(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * Synchronized so concurrent first calls create one instance; if WIFI_SERVICE is unavailable
     * it returns null and tries again on the next call.
     */
    public static synchronized WifiAssistant getInstance(Context context) {
        if (instance == null) {
            WifiManager wifiService = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiService != null) {
                instance = new WifiAssistant(wifiService);
            }
        }
        return instance;
    }

    /**
     * 连接指定 networkId 的热点
     */
    public void connect(int networkId, ActionCallback callback) {
        // The callback must be non-null, because its wrapped ActionListener is read here.
        wifiManager.connect(networkId, callback.listener);
    }

    public void disconnect() {
        wifiManager.disconnect();
    }


    /**
     * 保存 Wifi 网络 这个接口相当于把 wifi 添加到系统的已配置 wifi 列表中。这样做不用直接连接，
     * 当处于一个可连接的区域时，系统会自动连上已有配置的wifi
     */
    public void save(WifiConfiguration configuration, ActionCallback callback) {
        wifiManager.save(configuration, callback.listener);

    }

    /**
     * 忘记指定 networkId 的热点
     */
    public void forget(int networkId, ActionCallback callback) {
        wifiManager.forget(networkId, callback.listener);
    }

    /**
     * 启动 netstat 抓丢包，不支持时返回 0
     */
    public int startNetstat() {
        try {
            // NoSuchMethodError is thrown when the running framework has no such method; 0 is then
            // the fallback.
            return wifiManager.startNetstat1();
        } catch (NoSuchMethodError e) {
            return 0;
        }
    }

    /**
     * 触发 WiFi 扫描
     */
    public boolean triggerScan() {
        try {
            return wifiManager.setpropAndScan();
        } catch (NoSuchMethodError e) {
            return false;
        }
    }

    /**
     * 设备需要切换到 4G 网络
     */
    public boolean switchTo4G() {
        try {
            return wifiManager.switchto4G();
        } catch (NoSuchMethodError e) {
            return false;
        }
    }

    /**
     * 通知系统共存状态，系统返回 999 时为 true
     */
    public boolean setCoexist(boolean isCoexist) {
        try {
            // Only a result of 999 counts as success; any Throwable is logged and reported as
            // false.
            int result = wifiManager.notifyCoexist(isCoexist);
            return result == 999;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * 检查 wifi 助手是否已启用。总开关的作用。
     */
    public boolean isAssistantEnabled() {
        // Treated as enabled when the property is not set.
        return SystemProperties.getBoolean(ASSISTANT_PROPERTY, true);
    }

    /**
     * 热点是否打开
     */
    public boolean isHotspotEnabled() {
        return wifiManager.isWifiApEnabled();
    }

    /**
     * 执行 ping，返回进程退出码，出错时返回 2
     */
    public int ping(String url) {
        Runtime run = Runtime.getRuntime();
        Process res;
        int ret = 2;
        try {
            // Sends three echo requests. waitFor blocks the caller until ping exits, so this is
            // not for the main thread. ret stays 2 if exec or waitFor throws.
            res = run.exec(new String[]{"ping", "-c", "3", url});
            ret = res.waitFor();
            res.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 通过 ping 检查网络是否可用
     */
    public Boolean checkNetwork() {
        // True only when ping exits with 0, so the boxed result is never null.
        return  ping("www.baidu.com") == 0;
    }

    /**
     * 主动控制屏幕亮灭对wifi扫描控制
     */
    public boolean setScreenScanEnabled(boolean enabled) {
        try{
            wifiManager.screenScanEnabled(enabled);
            return true;
        }catch (Throwable e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取屏幕亮灭控制wifi扫描状态
     */
    public boolean isScreenScanEnabled() {
        try {
            return wifiManager.getScreenScanState();
        } catch (NoSuchMethodError e) {
            // Falls back to enabled when the framework lacks the method.
            return true;
        }
    }

    public static abstract class ActionCallback {

        /**
         * Adapts WifiManager.ActionListener by forwarding both results to the outer abstract
         * methods, so subclasses implement only those two.
         */
        final WifiManager.ActionListener listener = new WifiManager.ActionListener() {
            @Override
            public void onSuccess() {
                ActionCallback.this.onSuccess();
            }

            @Override
            public void onFailure(int reason) {
                ActionCallback.this.onFailure(reason);
            }
        };

        public abstract void onSuccess();

        public abstract void onFailure(int reason);
    }

}
