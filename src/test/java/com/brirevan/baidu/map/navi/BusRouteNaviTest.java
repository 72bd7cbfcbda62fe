/*
 * Drives the bus guidance screen against a local trip-report server. setUp starts the server, puts
 * the first transit line into the shared selected line, sets a location fix and registers an
 * orientation sensor; startGuidance then launches the screen with a transit plan. The tests check
 * the location marker and heading, the tips panel toggling on map taps, the stop bar ending the
 * trip with start and stop reports, the details list built from the line's steps, and the
 * two-minute inactivity timeout.
 */
package com.brirevan.baidu.map.navi;

import static com.brirevan.baidu.map.navi.BusLinesSelectTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.broadcast.NavigationReceiver;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.presenter.BusRoutePreviewPresenter;
import com.brirevan.baidu.map.navi.ui.BusRouteDetailsActivity;
import com.brirevan.baidu.map.navi.ui.BusRouteNaviActivity;
import com.brirevan.baidu.navimap.R;
import com.brirevan.server.TripReportServer;
import com.brirevan.ui.widget.button.DoubleFlatButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.List;

/**
 * Bus guidance on the chosen line: location and heading, the tips, the details, the timeout, and
 * the trip reports from start to stop.
 */
@RunWith(RobolectricTestRunner.class)
public class BusRouteNaviTest extends StartScreensTestBase {

    /**
     * Report receiver started fresh for each test; the first test waits for the start and stop
     * reports it collects.
     */
    private TripReportServer server;
    /**
     * Controller of the guidance screen, kept so the first test can take it through pause, stop
     * and destroy.
     */
    private ActivityController<BusRouteNaviActivity> navi;

    @Before
    public void setUp() throws Exception {
        server = TripReportServer.start();
        LocationPrefs.setCurrentCity(app, CITY);
        // selectedLine is static and read by the screens, so it must be set before startGuidance;
        // the details test also takes its step count from it.
        BusRoutePreviewPresenter.selectedLine = BusLinesSelectTest.transitLines(app).get(0);
        // The first test expects this latitude back in the map's location data.
        setFix(22.5420, 114.0500);
        // Registers an orientation sensor so the guidance screen can find one and listen to it;
        // the first test later feeds it a heading of 90.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
    }

    @After
    @Override
    public void closeScreens() throws Exception {
        // Screens are closed first and the server is stopped only after, so reports sent while the
        // screens close still have a receiver.
        super.closeScreens();
        server.stop();
    }

    private BusRouteNaviActivity startGuidance() {
        RoutingPlanBean plan = BusLinesSelectTest.transitPlan();
        // Stop time is set 1,740,000 ms, that is 29 minutes, ahead of the wall clock at launch.
        plan.setNaviStopTime(System.currentTimeMillis() + 1740000);
        navi = launch(BusRouteNaviActivity.class, new Intent(app, BusRouteNaviActivity.class).putExtra("route", plan));
        // Lets a second of queued work run so overlays and location are in place before the tests
        // read them.
        idle(1000);
        return navi.get();
    }

    /**
     * A down and an up at one point 50 ms apart, both with the same down time, form a single tap
     * gesture.
     */
    private static void tapMap(MapView map) {
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void guidanceShowsMeOnTheLineTogglesTipsAndStopEndsTheTripWithReports() throws Exception {
        BusRouteNaviActivity activity = startGuidance();
        MapView map = activity.findViewById(R.id.map_layout);
        // Route overlays must already be on the map once guidance has started.
        assertFalse(map.getMap().getOverlays().isEmpty());
        // A heading of 90 from the orientation sensor must come out as the direction of the
        // location marker.
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)).setValues(new float[]{90, 0, 0}).build());
        MyLocationData me = map.getMap().getLocationData();
        assertEquals(22.5420, me.latitude, 1e-6);
        assertEquals(90, me.direction, 0.01);

        View tips = activity.findViewById(R.id.navi_tips_lay);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // Each map tap flips the tips panel, so a second tap brings it back.
        tapMap(map);
        assertEquals(View.GONE, tips.getVisibility());
        tapMap(map);
        assertEquals(View.VISIBLE, tips.getVisibility());

        // The broadcast and the half-second idle come before the stop; the check below expects two
        // start reports ahead of the stop report.
        app.sendBroadcast(new Intent(NavigationReceiver.GDPR_SWITCH_ACTION));
        idle(500);
        // The close icon only shows the two-button stop bar; its right button confirms and
        // finishes the screen.
        activity.findViewById(R.id.close_navi_ico).performClick();
        DoubleFlatButton stopBar = activity.findViewById(R.id.close_navi_btn);
        assertEquals(View.VISIBLE, stopBar.getVisibility());
        stopBar.getRightButton().performClick();
        assertTrue(activity.isFinishing());
        // Taking the controller through destroy runs the screen's teardown; up to 10 seconds are
        // then allowed for three reports.
        navi.pause().stop().destroy();

        List<TripReportServer.Report> reports = server.awaitReports(3, 10000);
        // Events are joined into one string so a failure shows the whole order at once.
        assertEquals("[start, start, stop]", "[" + reports.get(0).event + ", " + reports.get(1).event
                + ", " + reports.get(2).event + "]");
        // The stop report body must contain the destination name; the body itself is the failure
        // message.
        assertTrue(reports.get(2).body, reports.get(2).body.contains("世界之窗"));
    }

    @Test
    public void tipsOpenTheDetailsWithMyLocationEachStepAndTheEnd() {
        BusRouteNaviActivity activity = startGuidance();
        activity.findViewById(R.id.navi_tips_lay).performClick();
        RecyclerView rows = launch(BusRouteDetailsActivity.class, nextStarted()).get().findViewById(R.id.recycler);
        // Rows are my location, one row per step of the selected line, then the end, hence steps +
        // 2: with 3 steps the list has 5 rows and the end row is index 4.
        int steps = BusRoutePreviewPresenter.selectedLine.getAllStep().size();
        assertEquals(steps + 2, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 0)).startsWith("我的位置|"));
        // The first step row must begin with 在; the row text is passed as the message for a
        // readable failure.
        assertTrue(texts(row(rows, 1)), texts(row(rows, 1)).startsWith("在"));
        assertTrue(texts(row(rows, steps + 1)).startsWith("终点|"));
    }

    @Test
    public void twoMinutesWithoutTouchOpenTheDetailsAndATouchRestartsTheCount() {
        BusRouteNaviActivity activity = startGuidance();
        // 110 s, a tap, then 110 s more is 220 s in all but only 110 s since the touch, so nothing
        // opens; 11 s more passes 120 s since the tap and details start.
        idle(110000);
        tapMap(activity.findViewById(R.id.map_layout));
        idle(110000);
        assertNull(nextStarted());
        idle(11000);
        Intent intent = nextStarted();
        assertEquals(BusRouteDetailsActivity.class.getName(), intent.getComponent().getClassName());
    }
}
