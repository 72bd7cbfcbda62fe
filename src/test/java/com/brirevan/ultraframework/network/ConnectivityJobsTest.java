/*
 * Tests the network helpers against binder services registered in ServiceRegistryShadow. It covers
 * traffic totals and per-uid sessions through NetworkStatsHelper, metered-data rules and billing
 * cycle days through the policy service, and Wi-Fi, NFC, airplane mode and hotspot calls against
 * Robolectric's framework. statsService registers a NetworkStatsStandIn filled with fixed rows,
 * and tearDown clears the registry so no service outlives its test.
 */
package com.brirevan.ultraframework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkPolicy;
import android.net.NetworkPolicyManager;
import android.net.NetworkTemplate;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.os.ServiceManager;

import com.android.server.net.NetworkPolicyStandIn;
import com.android.server.net.NetworkStatsStandIn;
import com.android.server.pm.PackageManagerStandIn;
import com.brirevan.ultraframework.network.metered.MeteredNetworkManager;
import com.brirevan.ultraframework.network2.NetworkPolicyHelper;
import com.brirevan.ultraframework.ServiceRegistryShadow;
import com.brirevan.ultraframework.hotspot.HotspotManager;
import com.brirevan.ultraframework.hotspot.WifiAssistant;
import com.brirevan.ultraframework.nfc.NfcManager;
import com.brirevan.ultraframework.r.PhoneNetworkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.ZoneId;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ServiceRegistryShadow.class})
public class ConnectivityJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // Rows read as template, uid, time, rx bytes, rx packets, tx bytes, tx packets. The uid 10002
    // row at time 9000 and the mobile row fall outside a Wi-Fi query from 0 to 5000.
    private NetworkStatsStandIn statsService() {
        NetworkStatsStandIn stats = new NetworkStatsStandIn();
        ServiceManager.addService(Context.NETWORK_STATS_SERVICE, stats.asBinder());
        stats.record(NetworkTemplate.MATCH_WIFI, 10001, 1000, 500, 5, 100, 1);
        stats.record(NetworkTemplate.MATCH_WIFI, 10001, 2000, 300, 3, 200, 2);
        stats.record(NetworkTemplate.MATCH_WIFI, -4, 2000, 40, 1, 10, 1);
        stats.record(NetworkTemplate.MATCH_WIFI, 10002, 9000, 7000, 7, 7000, 7);
        stats.record(NetworkTemplate.MATCH_MOBILE, 10001, 1500, 900, 9, 90, 9);
        return stats;
    }

    @After
    public void tearDown() {
        ServiceRegistryShadow.reset();
    }

    @Test
    public void summaryTotalsTheNetworksTrafficInTheWindow() throws Exception {
        statsService();

        // The totals sum the three Wi-Fi rows in the window: rx bytes 500+300+40 = 840, tx bytes
        // 100+200+10 = 310, rx packets 5+3+1 = 9. The end time equals the requested end.
        NetworkStatsReader.UsageEntry wifi = new NetworkStatsHelper(app).querySummary(ConnectivityManager.TYPE_WIFI, null, 0, 5000);

        assertEquals(840, wifi.getRxBytes());
        assertEquals(310, wifi.getTxBytes());
        assertEquals(9, wifi.getRxPackets());
        assertEquals(5000, wifi.getEndTime());
        // A Bluetooth query, with no rows recorded for it, is expected to give null rather than an
        // empty entry.
        assertNull(new NetworkStatsHelper(app).querySummary(ConnectivityManager.TYPE_BLUETOOTH, "460001234567890", 0, 5000));
    }

    @Test
    public void sessionReadsEachUidWithRemovedUidsMapped() throws Exception {
        statsService();

        // The same window, read one uid at a time through a single entry object that each readNext
        // refills.
        NetworkStatsReader reader = new NetworkStatsHelper(app).openSession(ConnectivityManager.TYPE_WIFI, null, 0, 5000);
        NetworkStatsReader.UsageEntry entry = new NetworkStatsReader.UsageEntry();

        // Two entries, uid 10001 and uid -4; uid 10002 has no traffic in the window.
        assertEquals(2, reader.getEntryCount());
        assertTrue(reader.readNext(entry));
        assertEquals(10001, entry.getUid());
        // Both uid 10001 rows are combined: 500+300 = 800 rx bytes.
        assertEquals(800, entry.getRxBytes());
        assertTrue(reader.readNext(entry));
        // The -4 row is reported as REMOVED_UID.
        assertEquals(NetworkStatsReader.UsageEntry.REMOVED_UID, entry.getUid());
        assertFalse(reader.hasMore());
        // At the end, hasMore and readNext both report false, and the reader is then closed.
        assertFalse(reader.readNext(entry));
        reader.close();
    }

    @Test
    public void vendorWifiCallsFallBackWhenTheFrameworkLacksThem() {
        WifiAssistant assistant = WifiAssistant.getInstance(app);

        // The expected results, with the framework lacking these calls, are fixed per method:
        // setting the scan flag reports false, the query reports true, switchTo4G false and
        // startNetstat 0.
        assertFalse(assistant.setScreenScanEnabled(true));
        assertTrue(assistant.isScreenScanEnabled());
        assertFalse(assistant.switchTo4G());
        assertEquals(0, assistant.startNetstat());
    }

    @Test
    public void nfcTurnsOnAndOffWhereTheDeviceHasIt() {
        // Declaring the NFC feature makes this a device that has NFC before the manager is
        // created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        NfcManager nfc = NfcManager.getInstance(app);

        assertTrue(nfc.enable());
        assertTrue(nfc.isEnabled());
        assertTrue(nfc.disable());
        assertFalse(nfc.isEnabled());
    }

    @Test
    public void airplaneModeIsSavedAndAnnounced() {
        PhoneNetworkManager phone = new PhoneNetworkManager(app);

        assertTrue(phone.setAirplaneMode(true));
        assertTrue(phone.isAirplaneModeOn());
        // The first broadcast sent carries the new mode as the Boolean extra "state".
        assertEquals(Boolean.TRUE, shadowOf(app).getBroadcastIntents().get(0).getExtras().get("state"));
    }

    @Test
    public void connectingAddsTheQuotedNetworkWithWifiOn() {
        HotspotManager.create(app).connectToNetwork("Home", "secret123");

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertTrue(wifi.isWifiEnabled());
        // WifiManager stores a text SSID inside double quotes, so "Home" is saved as "\"Home\"";
        // Wi-Fi is also switched on by the connect call.
        assertEquals("\"Home\"", wifi.getConfiguredNetworks().get(0).SSID);
    }

    @Test
    public void meteredDataIsRejectedPerAppAndCycleDaysBecomeRules() throws Exception {
        // Both the policy service and the "package" service are registered before
        // MeteredNetworkManager is created.
        ServiceManager.addService(Context.NETWORK_POLICY_SERVICE, new NetworkPolicyStandIn().asBinder());
        ServiceManager.addService("package", new PackageManagerStandIn(app).asBinder());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.uid = 10077;
        shadowOf(app.getPackageManager()).installPackage(game);
        NetworkPolicyManager policies = (NetworkPolicyManager) app.getSystemService(Context.NETWORK_POLICY_SERVICE);
        // The uid already holds POLICY_REJECT_METERED_BACKGROUND, so the later check shows that
        // disabling adds 8 on top of it rather than replacing it.
        policies.setUidPolicy(10077, NetworkPolicyManager.POLICY_REJECT_METERED_BACKGROUND);
        // One Wi-Fi policy whose cycle rule starts on day 1 in UTC, which the cycle-day calls
        // below rewrite.
        policies.setNetworkPolicies(new NetworkPolicy[]{new NetworkPolicy(NetworkTemplate.buildTemplateWifiWildcard(),
                NetworkPolicy.buildRule(1, ZoneId.of("UTC")), 100, 200, -1, -1, true, true)});
        MeteredNetworkManager metered = MeteredNetworkManager.getInstance(app);

        metered.disableMeteredNetwork("com.example.game");
        assertTrue(metered.isMeteredNetworkRejected("com.example.game"));
        assertEquals(8 | NetworkPolicyManager.POLICY_REJECT_METERED_BACKGROUND, metered.getUidPolicy(10077));
        metered.enableMeteredNetwork("com.example.game");
        assertFalse(metered.isMeteredNetworkRejected("com.example.game"));
        // Disabling metered data for "android" leaves the policy of the system uid at 0.
        metered.disableMeteredNetwork("android");
        assertEquals(0, metered.getUidPolicy(Process.SYSTEM_UID));

        // Both managers rewrite the same stored policy, the first to day 15 and then the second to
        // day 9.
        metered.setCycleDay(15);
        assertEquals(15, policies.getNetworkPolicies()[0].cycleRule.start.getDayOfMonth());
        NetworkPolicyHelper.getInstance(app).setCycleDay(9);
        NetworkPolicy policy = policies.getNetworkPolicies()[0];
        assertEquals(9, policy.cycleRule.start.getDayOfMonth());
        // The snooze stays -1 after the rewrite.
        assertEquals(-1, policy.lastLimitSnooze);
    }
}
