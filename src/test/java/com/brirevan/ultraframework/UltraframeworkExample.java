/*
 * Runs one call from each ultraframework helper group and prints what each returns. It first
 * registers a health service and a network stats binder by name through ServiceRegistryShadow,
 * records Wi-Fi usage and two battery entries, and only then calls the helpers that read them. The
 * later blocks do not depend on one another: a system property, an app-ops mode, a camera
 * parameter, mobile data, a Wi-Fi network, a network summary, package sizes, battery shares, the
 * backup helper and a protocol message.
 */
package com.brirevan.ultraframework;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageStats;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkTemplate;
import android.net.wifi.WifiManager;
import android.os.ServiceManager;

import com.android.internal.os.BatterySipper;
import com.android.internal.os.BatteryStatsHelper;
import com.android.server.net.NetworkStatsStandIn;
import com.brirevan.health.XtcHealthService;
import com.brirevan.ultraframework.backup2.BackupManagerHelper;
import com.brirevan.ultraframework.batterystats.BatteryUsageCollector;
import com.brirevan.ultraframework.batterystats.XTCBatterySipper;
import com.brirevan.ultraframework.device.SystemPropertyUtil;
import com.brirevan.ultraframework.exception.NoSuchServiceException;
import com.brirevan.ultraframework.hardware.CameraParametersHelper;
import com.brirevan.ultraframework.health.protocol.ProtocolManager;
import com.brirevan.ultraframework.hotspot.HotspotManager;
import com.brirevan.ultraframework.network.NetworkStatsHelper;
import com.brirevan.ultraframework.network.NetworkStatsReader;
import com.brirevan.ultraframework.packages.PackageManagerHelper;
import com.brirevan.ultraframework.r.PhoneNetworkManager;
import com.brirevan.ultraframework.system.AppOpsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Calls one job of each ultraframework group as a caller would and prints its result. The watch's
 * own services are the stand-ins in stubs/, registered by name; a job that needs the watch's
 * framework members prints the code's fallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ServiceRegistryShadow.class})
public class UltraframeworkExample {

    @Test
    public void runJobs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        int uid = app.getApplicationInfo().uid;
        // These registrations are found by name only because ServiceRegistryShadow is listed in
        // @Config.
        ServiceManager.addService("xtc_health", new XtcHealthService());
        NetworkStatsStandIn stats = new NetworkStatsStandIn();
        // Recorded under this app's uid and the Wi-Fi template that the Wi-Fi summary query below
        // reads.
        stats.record(NetworkTemplate.MATCH_WIFI, uid, 1000, 5000, 50, 1000, 10);
        ServiceManager.addService(Context.NETWORK_STATS_SERVICE, stats.asBinder());
        // The battery collector further down reads back these two recorded entries.
        BatteryStatsHelper.recordUsage(new BatterySipper(BatterySipper.DrainType.SCREEN, null, 60));
        BatteryStatsHelper.recordUsage(new BatterySipper(BatterySipper.DrainType.WIFI, null, 40));

        // Written and then read back; the default 0 would appear only if the key were missing.
        SystemPropertyUtil.setInt("persist.sys.example.count", 3);
        System.out.println("system: property persist.sys.example.count = "
                + SystemPropertyUtil.getInt("persist.sys.example.count", 0));

        // The mode is set before it is queried with the same uid and package.
        AppOpsHelper.getInstance(app).setOp23Mode(true, uid, pkg);
        System.out.println("apps: " + pkg + " may write settings = " + AppOpsHelper.getInstance(app).hasWriteSettings(uid, pkg));

        Camera camera = Camera.open();
        System.out.println("hardware: camera ZSL mode set = " + CameraParametersHelper.trySetZslMode(camera.getParameters(), "on"));
        // Released right after the single parameter call, so the camera is not left open.
        camera.release();

        PhoneNetworkManager phone = PhoneNetworkManager.getInstance(app);
        phone.setMobileDataEnabled(true);
        System.out.println("radios: mobile data on = " + phone.isMobileDataEnabled());

        HotspotManager.create(app).connectToNetwork("Home", "secret123");
        System.out.println("Wi-Fi and hotspot: configured network = "
                + ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().get(0).SSID);

        NetworkStatsReader.UsageEntry wifi = new NetworkStatsHelper(app).querySummary(ConnectivityManager.TYPE_WIFI, null, 0, 5000);
        System.out.println("network: Wi-Fi bytes in/out = " + wifi.getRxBytes() + "/" + wifi.getTxBytes());

        PackageManagerHelper.getInstance(app).getPackageSizeInfo(pkg, new PackageManagerHelper.PackageStatsCallback() {
            @Override
            public void onStatsReceived(PackageStats size, boolean succeeded) {
                System.out.println("packages: " + size.packageName + " code/data bytes = " + size.codeSize + "/" + size.dataSize);
            }
        });
        // Idling the main looper runs any posted callback, so the package line prints before the
        // battery lines.
        ShadowLooper.idleMainLooper();

        BatteryUsageCollector battery = new BatteryUsageCollector(app);
        // refresh runs before collectSippers so the collector works from the recorded usage.
        battery.refresh();
        for (XTCBatterySipper use : battery.collectSippers()) {
            System.out.println("battery: " + use.getDrainType() + " " + Math.round(use.getPercent()) + "%");
        }

        // getInstance is expected to throw NoSuchServiceException here, and its message is printed
        // as the result.
        try {
            BackupManagerHelper.getInstance();
        } catch (NoSuchServiceException e) {
            System.out.println("backup: " + e.getMessage());
        }

        // Prints true only when sendData, routed through the registered health service, returns
        // exactly RESULT_OK.
        System.out.println("services by name: xtc_health accepts a message = "
                + (ProtocolManager.getInstance().sendData(ProtocolManager.MODULE_SMT, 0, "hr?".getBytes()) == ProtocolManager.RESULT_OK));
    }
}
