package com.brirevan.ultraframework;

import static org.robolectric.Shadows.shadowOf;

import android.app.AntiAddiction.AntiAddictionService;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkPolicy;
import android.net.NetworkPolicyManager;
import android.net.NetworkTemplate;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.ServiceManager;
import android.os.SystemClock;

import com.android.internal.os.BatterySipper;
import com.android.internal.os.BatteryStatsHelper;
import com.android.server.am.ActivityManagerStandIn;
import com.android.server.net.NetworkPolicyStandIn;
import com.android.server.net.NetworkStatsStandIn;
import com.android.server.pm.PackageManagerStandIn;
import com.brirevan.health.XtcHealthService;
import com.brirevan.location.XtcLocationService;
import com.brirevan.ultraframework.antiaddiction.AntiAddictionHelper;
import com.brirevan.ultraframework.backup.SdcardBackupAgent;
import com.brirevan.ultraframework.backup2.BackupManagerHelper;
import com.brirevan.ultraframework.batterystats.BatteryUsageCollector;
import com.brirevan.ultraframework.batterystats.XTCBatterySipper;
import com.brirevan.ultraframework.bluetooth.BluetoothAdapterHelper;
import com.brirevan.ultraframework.bluetooth.BluetoothDeviceUtils;
import com.brirevan.ultraframework.device.LocaleManager;
import com.brirevan.ultraframework.device.PowerController;
import com.brirevan.ultraframework.device.RecoveryHelper;
import com.brirevan.ultraframework.device.RoundedCornerUtil;
import com.brirevan.ultraframework.device.SelfStartPrefs;
import com.brirevan.ultraframework.device.SystemPropertyUtil;
import com.brirevan.ultraframework.hall.HallSensorManager;
import com.brirevan.ultraframework.hardware.CameraParametersHelper;
import com.brirevan.ultraframework.hardware.SensorConstants;
import com.brirevan.ultraframework.hardware.SensorHelper;
import com.brirevan.ultraframework.health.protocol.ProtocolManager;
import com.brirevan.ultraframework.hotspot.HotspotManager;
import com.brirevan.ultraframework.hotspot.WifiAssistant;
import com.brirevan.ultraframework.keyguard.KeyguardHelper;
import com.brirevan.ultraframework.location.LocationHelper;
import com.brirevan.ultraframework.network.NetworkStatsHelper;
import com.brirevan.ultraframework.network.NetworkStatsReader;
import com.brirevan.ultraframework.network.metered.MeteredNetworkManager;
import com.brirevan.ultraframework.nfc.NfcManager;
import com.brirevan.ultraframework.o.PermissionController;
import com.brirevan.ultraframework.ota.OtaManager;
import com.brirevan.ultraframework.ota.OtaService;
import com.brirevan.ultraframework.p.SystemConfig;
import com.brirevan.ultraframework.packages.PackageManagerHelper;
import com.brirevan.ultraframework.q.StorageClearManager;
import com.brirevan.ultraframework.r.PhoneNetworkManager;
import com.brirevan.ultraframework.system.ActivityControllerBridge;
import com.brirevan.ultraframework.system.ActivityHelper;
import com.brirevan.ultraframework.system.ActivityManagerWrapper;
import com.brirevan.ultraframework.system.AppOpsHelper;
import com.brirevan.ultraframework.system.NotificationPolicyHelper;
import com.brirevan.ultraframework.system.PendingIntentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Runs the ultraframework jobs as a caller would, grouped by purpose, and prints each result.
 * The watch's own services are the stand-ins in stubs/, registered by name; a job that ends in
 * the code's fallback because the watch's framework members are absent prints that outcome.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ServiceRegistryShadow.class, ActivityManagerNativeShadow.class})
public class UltraframeworkExample {

    private interface Job {
        Object run() throws Throwable;
    }

    private static void job(String name, Job job) {
        Object result;
        try {
            result = job.run();
        } catch (Throwable t) {
            result = "failed: " + t.getClass().getSimpleName() + (t.getMessage() != null ? " (" + t.getMessage() + ")" : "");
        }
        if (result instanceof Object[]) {
            result = Arrays.toString((Object[]) result);
        }
        System.out.println("  " + name + ": " + result);
    }

    private static void group(String name) {
        System.out.println(name);
    }

    @Test
    public void runJobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManagerStandIn activityManager = new ActivityManagerStandIn();
        XtcHealthService health = new XtcHealthService();
        XtcLocationService location = new XtcLocationService();
        AntiAddictionService antiAddiction = new AntiAddictionService(60);
        File update = new File(app.getFilesDir(), "update.zip");
        OtaService ota = new OtaService(update);
        ServiceManager.addService("activity", activityManager.asBinder());
        ServiceManager.addService("xtc_health", health);
        ServiceManager.addService("xtc_location", location);
        ServiceManager.addService("anti_addiction", antiAddiction);
        ServiceManager.addService("BbkOtaBinder", ota);
        ServiceManager.addService("package", new PackageManagerStandIn(app).asBinder());
        ServiceManager.addService(Context.NETWORK_POLICY_SERVICE, new NetworkPolicyStandIn().asBinder());
        NetworkStatsStandIn networkStats = new NetworkStatsStandIn();
        ServiceManager.addService(Context.NETWORK_STATS_SERVICE, networkStats.asBinder());

        group("properties");
        SystemPropertyUtil.setInt("persist.sys.example.count", 3);
        job("setInt/getInt persist.sys.example.count", () -> SystemPropertyUtil.getInt("persist.sys.example.count", 0));
        SystemPropertyUtil.setBoolean("persist.sys.example.on", true);
        job("setBoolean/getString persist.sys.example.on", () -> SystemPropertyUtil.getString("persist.sys.example.on", ""));
        LocaleManager.getInstance().setLiftUp(true);
        job("lift to wake after setLiftUp(true)", () -> LocaleManager.getInstance().isLiftUp());
        PermissionController.setPermissionControlEnabled(false);
        job("permission control after disabling", PermissionController::isPermissionControlEnabled);
        ShadowSystemProperties.override("persist.sys.roundedcorner", "true");
        job("rounded corner screen", RoundedCornerUtil::isRoundedCorner);
        job("Wi-Fi assistant enabled (unset)", () -> WifiAssistant.getInstance(app).isAssistantEnabled());
        job("framework bool " + SystemConfig.AUDIO_SETALL_CONFIG + " (fallback false)",
                () -> SystemConfig.getBooleanConfig(app, SystemConfig.AUDIO_SETALL_CONFIG, false));

        group("power");
        PowerController power = PowerController.getInstance(app);
        job("goToSleep then isAwake", () -> {
            power.goToSleep(SystemClock.uptimeMillis());
            return power.isAwake();
        });
        job("wakeUp then isAwake", () -> {
            power.wakeUp(SystemClock.uptimeMillis(), "example");
            return power.isAwake();
        });
        job("reboot(\"update\") reasons", () -> {
            power.reboot("update");
            Thread.sleep(300);
            return shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).getRebootReasons();
        });
        job("factoryReset broadcast", () -> {
            RecoveryHelper.factoryReset(app, "example");
            Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
            return sent.getAction() + " to " + sent.getPackage() + ", reason \"" + sent.getStringExtra(Intent.EXTRA_REASON) + "\"";
        });

        group("locale");
        job("setLocale(fr-FR) then getLocale", () -> {
            LocaleManager.getInstance().setLocale(Locale.FRANCE);
            return LocaleManager.getInstance().getLocale();
        });

        group("permissions and app ops");
        String pkg = app.getPackageName();
        int uid = app.getApplicationInfo().uid;
        AppOpsHelper appOps = AppOpsHelper.getInstance(app);
        job("setOp23Mode(true) then hasWriteSettings", () -> {
            appOps.setOp23Mode(true, uid, pkg);
            return appOps.hasWriteSettings(uid, pkg);
        });
        job("setOp23Mode(false) then hasWriteSettings", () -> {
            appOps.setOp23Mode(false, uid, pkg);
            return appOps.hasWriteSettings(uid, pkg);
        });
        job("packages holding CAMERA", () -> AppOpsHelper.getPackagesHolding("android.permission.CAMERA"));
        installPackage(app, "com.example.camera", "android.permission.CAMERA");
        PermissionController permissions = new PermissionController(app.getPackageManager());
        job("grant CAMERA to com.example.camera", () -> {
            permissions.grantPermission("com.example.camera", "android.permission.CAMERA");
            return app.getPackageManager().checkPermission("android.permission.CAMERA", "com.example.camera") == PackageManager.PERMISSION_GRANTED;
        });
        job("revoke CAMERA from com.example.camera", () -> {
            permissions.revokePermission("com.example.camera", "android.permission.CAMERA");
            return app.getPackageManager().checkPermission("android.permission.CAMERA", "com.example.camera") == PackageManager.PERMISSION_GRANTED;
        });
        ActivityManagerWrapper activities = ActivityManagerWrapper.getInstance(app);
        installPackage(app, "com.brirevan.i3launcher");
        job("setSelfStartEnabled(com.example.camera) (vendor call absent: launcher prefs)",
                () -> activities.setSelfStartEnabled("com.example.camera", true, app));
        job("isWhitelisted(com.example.camera)", () -> activities.isWhitelisted("com.example.camera", app));
        job("self-start store", () -> SelfStartPrefs.getInstance(app).getEnabled());
        job("forceStopPackage(com.example.camera)", () -> {
            activities.forceStopPackage("com.example.camera");
            return "done";
        });
        job("activity controller refuses com.example.camera", () -> {
            activities.setActivityController(new Bridge());
            return "start allowed: " + activityManager.activityStarting(new Intent(), "com.example.camera");
        });
        job("policy access granted to " + pkg, () -> {
            NotificationPolicyHelper.setPolicyAccessGranted(app, pkg, true);
            return NotificationPolicyHelper.isPolicyAccessGranted(app, pkg);
        });
        PendingIntent activityIntent = PendingIntent.getActivity(app, 0, new Intent("example.SHOW"), PendingIntent.FLAG_IMMUTABLE);
        job("pending intent is an activity", () -> PendingIntentHelper.isActivityIntent(activityIntent));
        job("pending intent's intent", () -> PendingIntentHelper.getIntent(activityIntent));

        group("sensors");
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(33171012));
        ShadowSystemProperties.override("ro.product.innermodel", "I17");
        SensorHelper sensors = new SensorHelper(sensorManager);
        job("XTC1 sensor on I17, raw 4 arrives as", () -> {
            Sensor sensor = sensors.getSensor(SensorConstants.SENSOR_TYPE_XTC1);
            float[] received = new float[1];
            SensorEventListener listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    received[0] = event.values[0];
                }

                @Override
                public void onAccuracyChanged(Sensor s, int accuracy) {
                }
            };
            sensors.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            shadowOf(sensorManager).sendSensorEventToListeners(new SensorEvent(sensor, 0, 0, new float[]{4}));
            sensors.unregisterListener(listener, sensor);
            return received[0];
        });
        job("drop sensor (none on this device)", () -> sensors.getSensor(SensorConstants.SENSOR_TYPE_DROP));

        group("bluetooth");
        BluetoothAdapterHelper adapter = BluetoothAdapterHelper.getDefaultAdapter();
        job("setScanMode(connectable, 120) (pre-31 form absent)", () -> {
            adapter.setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE, 120);
            return "done";
        });
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        job("isConnected", () -> BluetoothDeviceUtils.isConnected(device));
        job("removeBond", () -> BluetoothDeviceUtils.removeBond(device));
        job("cancelBondProcess", () -> BluetoothDeviceUtils.cancelBondProcess(device));
        job("getAliasName (pre-31 form absent)", () -> BluetoothDeviceUtils.getAliasName(device));
        job("convertPinToBytes(\"1234\")", () -> Arrays.toString(BluetoothDeviceUtils.convertPinToBytes("1234")));

        group("NFC");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcManager nfc = NfcManager.getInstance(app);
        job("enable then isEnabled", () -> nfc.enable() + ", " + nfc.isEnabled());
        job("disable then isEnabled", () -> nfc.disable() + ", " + nfc.isEnabled());
        job("disablePersistent(true)", () -> nfc.disablePersistent(true));

        group("hotspot and Wi-Fi");
        HotspotManager hotspot = HotspotManager.create(app);
        job("manager for this SDK", () -> hotspot.getClass().getSimpleName());
        job("connectToNetwork(\"Home\") then configured networks", () -> {
            hotspot.connectToNetwork("Home", "secret123");
            return ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().size();
        });
        job("server address", hotspot::getServerAddress);
        job("5 GHz supported", hotspot::is5GHzSupported);
        job("hotspot enabled", hotspot::isHotspotEnabled);
        WifiAssistant assistant = WifiAssistant.getInstance(app);
        job("startNetstat (vendor call absent)", assistant::startNetstat);
        job("triggerScan (vendor call absent)", assistant::triggerScan);
        job("switchTo4G (vendor call absent)", assistant::switchTo4G);
        job("setCoexist (vendor call absent)", () -> assistant.setCoexist(true));
        job("setScreenScanEnabled (vendor call absent)", () -> assistant.setScreenScanEnabled(true));
        job("isScreenScanEnabled (vendor call absent)", assistant::isScreenScanEnabled);
        job("camera ZSL mode (vendor parameter absent)", () -> {
            Camera camera = Camera.open();
            boolean applied = CameraParametersHelper.trySetZslMode(camera.getParameters(), "on");
            camera.release();
            return applied;
        });

        group("network stats and policy");
        long now = System.currentTimeMillis();
        networkStats.record(NetworkTemplate.MATCH_WIFI, 10001, now - 1000, 5000, 50, 1000, 10);
        networkStats.record(NetworkTemplate.MATCH_WIFI, 10002, now - 500, 3000, 30, 2000, 20);
        networkStats.record(NetworkTemplate.MATCH_MOBILE, 10001, now - 500, 7000, 70, 700, 7);
        job("Wi-Fi usage summary (bytes in/out)", () -> {
            NetworkStatsReader.UsageEntry total = new NetworkStatsHelper(app).querySummary(ConnectivityManager.TYPE_WIFI, null, 0, now);
            return total.getRxBytes() + "/" + total.getTxBytes();
        });
        job("Wi-Fi usage per uid (uid: bytes in/out)", () -> {
            NetworkStatsReader reader = new NetworkStatsHelper(app).openSession(ConnectivityManager.TYPE_WIFI, null, 0, now);
            StringBuilder text = new StringBuilder();
            NetworkStatsReader.UsageEntry entry = new NetworkStatsReader.UsageEntry();
            while (reader.hasMore() && reader.readNext(entry)) {
                text.append(entry.getUid()).append(": ").append(entry.getRxBytes()).append('/').append(entry.getTxBytes()).append("; ");
            }
            reader.close();
            return text.toString();
        });
        job("unsupported type summary", () -> new NetworkStatsHelper(app).querySummary(99, "460001234567890", 0, 1));
        installPackage(app, "com.example.video");
        job("reject metered data for com.example.video", () -> {
            MeteredNetworkManager metered = MeteredNetworkManager.getInstance(app);
            metered.disableMeteredNetwork("com.example.video");
            return metered.isMeteredNetworkRejected("com.example.video");
        });
        job("billing cycle from day 15 on the Wi-Fi policy", () -> {
            NetworkPolicyManager policies = (NetworkPolicyManager) app.getSystemService(Context.NETWORK_POLICY_SERVICE);
            policies.setNetworkPolicies(new NetworkPolicy[]{new NetworkPolicy(NetworkTemplate.buildTemplateWifiWildcard(),
                    NetworkPolicy.buildRule(1, java.time.ZoneId.of("UTC")), 100, 200, -1, -1, true, true)});
            MeteredNetworkManager.getInstance(app).setCycleDay(15);
            return policies.getNetworkPolicies()[0].cycleRule;
        });
        job("global data alert (removed call)", () -> {
            MeteredNetworkManager.getInstance(app).setGlobalAlert(1 << 20);
            return "done";
        });
        PhoneNetworkManager phone = PhoneNetworkManager.getInstance(app);
        job("setAirplaneMode(true) then isAirplaneModeOn", () -> phone.setAirplaneMode(true) + ", " + phone.isAirplaneModeOn());
        job("setMobileDataEnabled(true) then isMobileDataEnabled", () -> phone.setMobileDataEnabled(true) + ", " + phone.isMobileDataEnabled());
        job("network type", phone::getNetworkTypeName);

        group("packages and storage");
        PackageManagerHelper packages = PackageManagerHelper.getInstance(app);
        job("size of " + pkg, () -> {
            PackageStats[] stats = new PackageStats[1];
            packages.getPackageSizeInfo(pkg, new PackageManagerHelper.PackageStatsCallback() {
                @Override
                public void onStatsReceived(PackageStats pStats, boolean succeeded) {
                    stats[0] = pStats;
                }
            });
            ShadowLooper.idleMainLooper();
            return stats[0] != null ? stats[0].packageName + " code=" + stats[0].codeSize + " data=" + stats[0].dataSize : "no answer";
        });
        installPackage(app, "com.example.old");
        // The watch's system apps hold DELETE_PACKAGES; the host checks the caller for it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).requestedPermissions =
                new String[]{"android.permission.DELETE_PACKAGES"};
        job("deletePackage(com.example.old)", () -> {
            String[] result = new String[1];
            packages.deletePackage("com.example.old", new PackageManagerHelper.PackageDeleteCallback() {
                @Override
                public void onPackageDeleted(String packageName, int returnCode) {
                    result[0] = packageName + " code " + returnCode;
                }
            }, 0);
            shadowOf(app.getPackageManager()).doPendingUninstallCallbacks();
            return result[0];
        });
        job("installPackage (older form absent)", () -> {
            packages.installPackage(android.net.Uri.fromFile(update), new PackageManagerHelper.PackageInstallCallback() {
                @Override
                public void onPackageInstalled(String packageName, int returnCode) {
                }
            }, 0, pkg);
            return "done";
        });

        job("clear caches, sparing whitelisted com.example.camera under 4 KB", () -> {
            File camera = new File(app.getDataDir().getParentFile(), "com.example.camera/cache/shot.tmp");
            File own = new File(app.getCacheDir(), "tiles.tmp");
            camera.getParentFile().mkdirs();
            java.nio.file.Files.write(camera.toPath(), new byte[3000]);
            java.nio.file.Files.write(own.toPath(), new byte[3000]);
            StorageClearManager storage = StorageClearManager.getInstance(app);
            storage.setClearCacheWhiteList(Arrays.asList("com.example.camera"));
            storage.setAppClearCacheSize("com.example.camera", 4096);
            storage.freeStorageByClearCache(true);
            ShadowLooper.idleMainLooper();
            return "camera cache kept " + camera.exists() + ", own cache kept " + own.exists();
        });

        group("backup");
        job("full backup service", BackupManagerHelper::getInstance);
        job("sdcard restore of notes/today.txt", () -> restore("notes/today.txt"));
        job("sdcard restore of ../../escape.txt", () -> restore("../../escape.txt"));

        group("battery usage");
        BatterySipper screen = new BatterySipper(BatterySipper.DrainType.SCREEN, null, 60);
        BatterySipper wifi = new BatterySipper(BatterySipper.DrainType.WIFI, null, 25);
        BatterySipper bluetooth = new BatterySipper(BatterySipper.DrainType.BLUETOOTH, null, 15);
        BatterySipper tiny = new BatterySipper(BatterySipper.DrainType.CELL, null, 0.5);
        new BatteryStatsHelper(app).resetAllBatteryStats();
        for (BatterySipper sipper : new BatterySipper[]{screen, wifi, bluetooth, tiny}) {
            BatteryStatsHelper.recordUsage(sipper);
        }
        job("usage (screen 60, Wi-Fi 25, BT 15, cell 0.5 mAh)", () -> {
            BatteryUsageCollector collector = new BatteryUsageCollector(app);
            collector.refresh();
            StringBuilder text = new StringBuilder();
            for (XTCBatterySipper sipper : collector.collectSippers()) {
                text.append(sipper.getDrainType()).append(' ').append(sipper.getTotalPowerMah())
                        .append(" mAh ").append(Math.round(sipper.getPercent())).append("%; ");
            }
            return text + "total " + collector.getTotalPower();
        });

        group("health");
        job("sendData to SMT", () -> ProtocolManager.getInstance().sendData(ProtocolManager.MODULE_SMT, 0, "hr?".getBytes()));
        job("sendData empty message", () -> ProtocolManager.getInstance().sendData(ProtocolManager.MODULE_SMT, 0, new byte[0]));
        job("service received", health::getSent);
        job("module 7 reports \"hr=72\": listener gets", () -> {
            String[] got = new String[1];
            ProtocolManager.getInstance().addListener((src, data) -> got[0] = "src " + src + " \"" + new String(data) + "\"");
            health.receive(7, "hr=72".getBytes());
            return got[0];
        });

        group("location");
        LocationHelper locations = LocationHelper.getInstance();
        StringBuilder heard = new StringBuilder();
        locations.registerListener(new LocationHelper.LocationListener() {
            @Override
            public int getStatus() {
                return LocationHelper.STATE_2;
            }

            @Override
            public void onEvent(int eventValue) {
                heard.append("event ").append(eventValue).append("; ");
            }

            @Override
            public void onData(int dataType, byte[] data) {
                heard.append("data ").append(dataType).append(' ').append(new String(data)).append("; ");
            }
        });
        locations.sendEvent(LocationHelper.EVENT_22);
        locations.setGpsMode(LocationHelper.MODE_2, 60000);
        locations.setSchoolLocation(116.3f, 39.9f);
        locations.requestLocation();
        location.mcuReport(3, "mcu-pkg".getBytes());
        job("requestMcuPackage", locations::requestMcuPackage);
        job("listener heard", heard::toString);
        job("client status polled by the service", location::pollStatus);
        job("service received", location::getRequests);
        job("location version setting", () -> locations.getLocationVersion(app));

        group("anti-addiction");
        AntiAddictionHelper addiction = AntiAddictionHelper.getInstance();
        String[] event = new String[1];
        addiction.registerCallback((feature, version, key, type) -> event[0] = feature + " " + key + " type " + type);
        addiction.reportAudioDuration(1, 40);
        addiction.reportAudioDuration(2, 30);
        job("audio 40 s + 30 s over a 60 s limit", () -> event[0] + ", total " + antiAddiction.getAudioTotal());

        group("OTA");
        OtaManager otaManager = OtaManager.getInstance();
        job("isReady without a package", otaManager::isReady);
        new FileOutputStream(update).close();
        job("isReady with a package", otaManager::isReady);
        job("startOta", otaManager::startOta);
        job("startOta again", otaManager::startOta);
        job("cancelOta", otaManager::cancelOta);

        group("keyguard");
        job("addKeyguardListener (vendor call absent)", () -> {
            KeyguardHelper.getInstance().addKeyguardListener(new KeyguardHelper.KeyguardListener() {
            });
            return "done";
        });
        job("setLockScreenShown2 (removed call)", () -> {
            KeyguardHelper.getInstance().setLockScreenShown2(true);
            return "done";
        });

        group("hall");
        job("hall sensor manager (no SUPPORT_HALL)", HallSensorManager::getInstance);
        job("hall input path", HallSensorManager::findHallInputPath);
        job("cover open (framework)", HallSensorManager::isHallOpen);
        job("cover open (kernel)", HallSensorManager::isKernelHallOpen);
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).create().get();
        job("requestHallEvent (vendor call absent)", () -> new ActivityHelper(activity).requestHallEvent(ActivityHelper.OPEN_ANIMATION, 1));
        job("setCameraMenuHidden (no camera menu)", () -> new ActivityHelper(activity).setCameraMenuHidden(true));
    }

    private static void installPackage(Application app, String packageName, String... requested) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = requested;
        info.requestedPermissionsFlags = new int[requested.length];
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = 10100 + Math.abs(packageName.hashCode() % 1000);
        info.applicationInfo.dataDir = new File(app.getDataDir().getParentFile(), packageName).getPath();
        new File(info.applicationInfo.dataDir).mkdirs();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String restore(String path) throws Exception {
        Agent agent = new Agent();
        agent.attach(RuntimeEnvironment.getApplication());
        File source = File.createTempFile("restore", ".txt");
        byte[] content = "restored text".getBytes();
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(content);
        }
        // Left open: closing a descriptor under Robolectric needs java.io opened to reflection.
        agent.restore(ParcelFileDescriptor.open(source, ParcelFileDescriptor.MODE_READ_ONLY), content.length, path);
        File external = Environment.getExternalStorageDirectory();
        File written = new File(external, path);
        return written.exists() ? "written to " + written.getCanonicalPath().substring(external.getCanonicalPath().length()) : "refused, nothing written";
    }

    static class Agent extends SdcardBackupAgent {
        void restore(ParcelFileDescriptor data, long size, String path) throws Exception {
            restoreSdcardFile(data, size, android.app.backup.BackupAgent.TYPE_FILE, "sdcard", path, 0600, 0);
        }
    }

    static class Bridge extends ActivityControllerBridge {
        @Override
        public boolean onActivityStarting(Intent intent, String pkg) {
            return !"com.example.camera".equals(pkg);
        }

        @Override
        public boolean onActivityResuming(String pkg) {
            return true;
        }

        @Override
        public boolean onAppCrashed(String processName, int pid, String shortMsg, String longMsg, long timeMillis, String stackTrace) {
            return true;
        }

        @Override
        public int onAppEarlyNotResponding(String processName, int pid, String annotation) {
            return 0;
        }

        @Override
        public int onAppNotResponding(String processName, int pid, String processStats) {
            return 0;
        }

        @Override
        public int onSystemNotResponding(String msg) {
            return -1;
        }
    }
}
