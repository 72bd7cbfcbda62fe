/*
 * Runs walking guidance end to end: a known position, a walk to the library started from the route
 * preview, then WalkBikeNavigationActivity driven through the map SDK while a local TTS server and
 * a trip-report server record what it sends. Setup clears the TTS singletons, grants permissions,
 * starts both servers and feeds a first location; teardown closes the screens through the base
 * class, then stops the walking engine, cancels downloads and stops both servers, so no guidance
 * carries into the next test. Waits mix main-looper time with real sleeps because speech and
 * reports travel over real threads.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.helper.TurnIconMapper;
import com.brirevan.baidu.map.navi.model.GuideTip;
import com.brirevan.baidu.map.navi.ui.NaviCalibrationTipsActivity;
import com.brirevan.baidu.map.navi.ui.RouteDetailsActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.map.navi.ui.WalkBikeNavigationActivity;
import com.brirevan.baidu.navimap.R;
import com.brirevan.downloadlib.DownloadLibrary;
import com.brirevan.downloadlib.request.DownloadRequestQueue;
import com.brirevan.server.TripReportServer;
import com.brirevan.server.TtsServer;
import com.brirevan.ui.widget.button.DoubleFlatButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** Walking guidance from the route preview, through the map SDK, TTS and trip-report stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WalkBikeNavigationTest extends StartScreensTestBase {

    /**
     * The library's coordinates as library() gives them; the arrival test places the device just
     * beside them.
     */
    private static final double END_LAT = 22.5473, END_LON = 114.0566;

    private final AtomicLong playedBytes = new AtomicLong();
    /**
     * Counts every byte written, silent or not; any audio reaching the track shows playback has
     * started.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> playedBytes.addAndGet(data.length);
    private TtsServer tts;
    private TripReportServer trips;

    @Before
    public void setUp() throws Exception {
        // Cleared so the speaking service is created afresh for this test.
        SpokenPromptsTest.resetTtsSingletons();
        grantAll();
        tts = TtsServer.start();
        trips = TripReportServer.start();
        ShadowAudioTrack.addAudioDataListener(audio);
        // A first location at the trip start, so the location manager has a position before any
        // screen asks for one.
        setFix(LAT, LON);
    }

    @After
    @Override
    public void closeScreens() throws Exception {
        super.closeScreens();
        ShadowAudioTrack.removeAudioDataListener(audio);
        // Runs after the screens close, so the walking engine is released even when a test ends
        // mid-guidance.
        WalkNavigateHelper.getInstance().unInitNaviEngine();
        DownloadRequestQueue.getInstance().cancelAll();
        DownloadLibrary.release();
        tts.stop();
        trips.stop();
        SpokenPromptsTest.resetTtsSingletons();
    }

    /** Lets main-looper time pass while background work (downloads, playback, timers) runs. */
    private static void await(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The user's position is known, a walk to the library is planned and previewed, and started. */
    private WalkBikeNavigationActivity startGuidanceFromPreview() throws Exception {
        // The position is written first; the walk is then requested from a plain host activity.
        locate();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // library(0) plans with travel mode 0; the call is expected to start the route preview,
        // whose intent is launched next.
        NaviRouteManager.getInstance().startWalkNavi(home, library(0));
        idle(500);

        RoutePreviewActivity preview = launch(RoutePreviewActivity.class, nextStarted()).get();
        // Pressing start in the preview must open guidance with the walking type.
        preview.findViewById(R.id.navi_btn_start).performClick();
        Intent start = nextStarted();
        assertEquals(RoutingManager.TYPE_WALKING, start.getIntExtra("type", 0));
        return launch(WalkBikeNavigationActivity.class, start).get();
    }

    private String tipsText(Activity navi) {
        return ((TextView) navi.findViewById(R.id.navi_tips_text)).getText().toString();
    }

    @Test
    public void walkingGuidanceReportsDistanceSpeaksAndEndsOnArrival() throws Exception {
        WalkBikeNavigationActivity navi = startGuidanceFromPreview();

        // Any number from 400 to 499 followed by the fixed text passes, so small changes in the
        // planned length do not break the test.
        assertTrue(tipsText(navi), tipsText(navi).matches("4\\d\\d米后到达终点"));
        await(() -> !tts.texts().isEmpty() && playedBytes.get() > 0, 10000);
        // The first text sent for synthesis must begin with the opening prompt, and the first trip
        // report must be a start event.
        assertTrue(tts.texts().get(0), tts.texts().get(0).startsWith("开始步行导航"));
        assertEquals("start", trips.awaitReports(1, 5000).get(0).event);

        // A location 0.0001 degrees of longitude from the end, close enough to count as arrival.
        setFix(END_LAT, END_LON + 0.0001);
        // the arrival prompt is spoken, then the page closes 8 s later
        await(navi::isFinishing, 15000);
        assertTrue(tts.texts().toString(), tts.texts().contains("您已到达目的地，本次导航结束"));
        // Exactly one GuideTip is posted over the whole guidance.
        assertEquals(1, events.of(GuideTip.class).size());
        assertEquals("导航结束", ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void stopAsksFirstThenEndsGuidanceAndClosesRouteDetails() throws Exception {
        WalkBikeNavigationActivity navi = startGuidanceFromPreview();
        // Tapping the tips area starts route details, launched here as the third controller.
        navi.findViewById(R.id.navi_tips_lay).performClick();
        RouteDetailsActivity details = launch(RouteDetailsActivity.class, nextStarted()).get();

        // The close icon only reveals the confirm button; guidance keeps running until the
        // button's right area is pressed.
        navi.findViewById(R.id.close_navi_ico).performClick();
        DoubleFlatButton stop = navi.findViewById(R.id.close_navi_btn);
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertFalse(navi.isFinishing());
        stop.getRightArea().performClick();
        idle(100);

        assertTrue(navi.isFinishing());
        assertTrue(details.isFinishing());
        assertEquals("导航结束", ShadowToast.getTextOfLatestToast().toString());
        // The guidance screen, opened second after the preview, is closed now so its teardown runs
        // before waiting for the stop report.
        opened.get(1).close();
        await(() -> trips.reports().stream().anyMatch(report -> report.event.equals("stop")), 5000);
    }

    @Test
    public void twoMinutesWithoutATouchShowsTheTimeoutState() throws Exception {
        startGuidanceFromPreview();
        // 110 s of looper time is under the two-minute limit, so nothing may have been started
        // yet.
        idle(110000);
        assertNull(nextStarted());

        // Another 11 s brings it to 121 s, past 120 s, so route details must now open with the
        // walking type.
        idle(11000);
        Intent details = nextStarted();
        assertEquals(RouteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_WALKING, details.getIntExtra("type", 0));
    }

    @Test
    public void lowCompassAccuracyOpensTheCalibrationTips() throws Exception {
        WalkBikeNavigationActivity navi = startGuidanceFromPreview();
        // The accuracy callback is invoked directly on the activity with a low-accuracy
        // orientation sensor; no sensor events are fed in.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

        navi.onAccuracyChanged(orientation, SensorManager.SENSOR_STATUS_ACCURACY_LOW);

        Intent tips = nextStarted();
        assertEquals(NaviCalibrationTipsActivity.class.getName(), tips.getComponent().getClassName());
    }

    @Test
    public void rideTurnIconsPointAsTheWalkOnes() {
        // The same file name under the two prefixes must give the same image, compared by constant
        // state because getDrawable may return distinct instances.
        String name = "_drawable_rg_ic_turn_right_diagonal_passroad_right.png";
        assertEquals(TurnIconMapper.getInstance().getDrawable(app, "wsdk" + name).getConstantState(),
                TurnIconMapper.getInstance().getDrawable(app, "bsdk" + name).getConstantState());
    }
}
