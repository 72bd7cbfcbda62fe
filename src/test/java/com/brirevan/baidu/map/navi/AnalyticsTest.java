/*
 * Checks the behaviour analytics from the outside. Each test drives the app or
 * IdentifyEventReporter under Robolectric. It then either reads back the JSON lines the collector
 * appended to behavior_events.log in the app's files directory, or asks the reporter directly for
 * network type and signal strength. Connectivity, battery and telephony state are faked through
 * Robolectric shadows before each call, so every reported field follows only from what the test
 * set up.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.brirevan.baidu.map.navi.analytics.IdentifyEventReporter;
import com.brirevan.baidu.map.navi.ui.DestinationSearchActivity;
import com.brirevan.baidu.map.navi.ui.HistoryActivity;
import com.brirevan.baidu.navimap.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * The Robolectric application for the current test; its files directory holds the event log
     * that events reads.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The events the app's collector has recorded, with the given id. */
    private List<JSONObject> events(String id) throws Exception {
        // Each log line is parsed as one JSON object and kept in file order, so get(0) is the
        // earliest event with that id. A missing log file makes readAllLines throw, so a test with
        // no events recorded fails with an exception rather than getting an empty list.
        List<JSONObject> found = new ArrayList<>();
        File file = new File(app.getFilesDir(), "behavior_events.log");
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            JSONObject event = new JSONObject(line);
            if (id.equals(event.getString("event"))) {
                found.add(event);
            }
        }
        return found;
    }

    private void connect(int type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the connectivity shadow report a connected active network. The subtype is a
        // TelephonyManager network type and only tells mobile connections apart.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void historyTapIsRecorded() throws Exception {
        ActivityController<DestinationSearchActivity> controller = Robolectric.buildActivity(DestinationSearchActivity.class).setup();
        try {
            controller.get().findViewById(R.id.search_history_btn).performClick();

            // One click must do two things: start HistoryActivity, and log exactly one
            // navi_history event of type click.
            assertEquals(HistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            List<JSONObject> taps = events("navi_history");
            assertEquals(1, taps.size());
            assertEquals("click", taps.get(0).getString("type"));
        } finally {
            // Runs in finally so the activity finishes its lifecycle even when an assertion above
            // fails.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void identifySessionReportsItsStateAndTotals() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI, 0);
        // The battery temperature extra is in tenths of a degree Celsius: 287 is 28.7, and the
        // enter event expects "28", so the fraction is dropped.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 287));

        // The session starts at 1000 and totals are reported at 3999. The 2999 between them comes
        // out as duration "2", so the duration is whole units of a thousand, rounded down. The two
        // increases give count "2".
        IdentifyEventReporter.reportStartIdentify(app, 1000, "voice");
        IdentifyEventReporter.increaseIdentifyCount();
        IdentifyEventReporter.increaseIdentifyCount();
        IdentifyEventReporter.reportTotalTimeAndCount(app, 3999);

        // Every field in the event's data object is read as a string, numbers included.
        JSONObject enter = events("intelligent_see_enter").get(0).getJSONObject("data");
        assertEquals("WIFI", enter.getString("network_type"));
        assertEquals("28", enter.getString("temperature"));
        // no location permission: no cell is read
        assertEquals("-1", enter.getString("dBm"));
        assertEquals("voice", enter.getString("enter_type"));
        JSONObject totals = events("intelligent_see_duration_count").get(0).getJSONObject("data");
        assertEquals("2", totals.getString("duration"));
        assertEquals("2", totals.getString("count"));
    }

    @Test
    public void networkTypeFollowsTheConnection() {
        // With no active network at all, the reporter returns its no-network label instead of
        // failing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("无网络", IdentifyEventReporter.getNetworkType(app));
        // LTE maps to "4G" and EDGE to "2G", so the subtype, not just TYPE_MOBILE, chooses the
        // label.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("4G", IdentifyEventReporter.getNetworkType(app));
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2G", IdentifyEventReporter.getNetworkType(app));
    }

    @Test
    public void cellSignalIsReadOnlyWithFineLocation() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // One LTE cell with RSRP -95 becomes the only cell the telephony shadow reports.
        shadowOf(telephony).setAllCellInfo(Collections.<CellInfo>singletonList(CellInfoLteBuilder.newBuilder()
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build()).build()));
        // the platform refuses the cells with coarse location alone
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With coarse location alone the result is "-1", the same value the enter event carries
        // when no permission is held.
        assertEquals("-1", IdentifyEventReporter.getMobileDbmString(app));
        // Once fine location is granted as well, the cell's RSRP comes back as the dBm string.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("-95", IdentifyEventReporter.getMobileDbmString(app));
    }
}
