package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** Walking guidance from the route preview, through the map SDK, TTS and trip-report stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WalkBikeNavigationTest {

    private static final double START_LAT = 22.5431, START_LON = 114.0579;
    private static final double END_LAT = 22.5473, END_LON = 114.0566;

    private final List<GuideTip> guideTips = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final AtomicLong playedBytes = new AtomicLong();
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> playedBytes.addAndGet(data.length);
    private Application app;
    private TtsServer tts;
    private TripReportServer trips;
    private long fixTime = System.currentTimeMillis();

    @Subscribe
    public void onGuideTip(GuideTip tip) {
        guideTips.add(tip);
    }

    @Before
    public void setUp() throws Exception {
        SpokenPromptsTest.resetTtsSingletons();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tts = TtsServer.start();
        trips = TripReportServer.start();
        ShadowAudioTrack.addAudioDataListener(audio);
        EventBus.getDefault().register(this);
        setFix(START_LAT, START_LON);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).pause().stop().destroy();
            }
        }
        EventBus.getDefault().unregister(this);
        ShadowAudioTrack.removeAudioDataListener(audio);
        WalkNavigateHelper.getInstance().unInitNaviEngine();
        RoutePreviewActivity.isRouting = true;
        RouteDetailsActivity.tipsIcon = null;
        RouteDetailsActivity.tipsTitle = null;
        RouteDetailsActivity.tipsSubTitle = null;
        DownloadRequestQueue.getInstance().cancelAll();
        DownloadLibrary.release();
        tts.stop();
        trips.stop();
        SpokenPromptsTest.resetTtsSingletons();
    }

    private void setFix(double lat, double lon) {
        fixTime += 1000;
        StartScreensTestBase.simulateFix(app, lat, lon, fixTime);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets main-looper time pass while background work (downloads, playback, timers) runs. */
    private static void await(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idleFor(100);
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idleFor(500);
        return controller.get();
    }

    /** The user's position is known, a walk to the library is planned and previewed, and started. */
    private WalkBikeNavigationActivity startGuidanceFromPreview() throws Exception {
        RoutingPlanBean here = new RoutingPlanBean();
        here.setStartLat(START_LAT);
        here.setStartLon(START_LON);
        here.setCity("深圳市");
        RoutingManager.getInstance().setRoutingPlan(here);
        RoutingPlanBean library = new RoutingPlanBean();
        library.setEndLat(END_LAT);
        library.setEndLon(END_LON);
        library.setEndCity("深圳市");
        library.setEndPlaceName("深圳图书馆");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NaviRouteManager.getInstance().startWalkNavi(home, library);
        idleFor(500);

        RoutePreviewActivity preview = open(shadowOf(app).getNextStartedActivity());
        preview.findViewById(R.id.navi_btn_start).performClick();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(WalkBikeNavigationActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_WALKING, start.getIntExtra("type", 0));
        return open(start);
    }

    private String tipsText(Activity navi) {
        return ((TextView) navi.findViewById(R.id.navi_tips_text)).getText().toString();
    }

    @Test
    public void walkingGuidanceReportsDistanceSpeaksAndEndsOnArrival() throws Exception {
        WalkBikeNavigationActivity navi = startGuidanceFromPreview();

        assertTrue(tipsText(navi), tipsText(navi).matches("4\\d\\d米后到达终点"));
        await(() -> !tts.texts().isEmpty() && playedBytes.get() > 0, 10000);
        assertTrue(tts.texts().get(0), tts.texts().get(0).startsWith("开始步行导航"));
        assertEquals("start", trips.awaitReports(1, 5000).get(0).event);

        setFix(END_LAT, END_LON + 0.0001);
        // the arrival prompt is spoken, then the page closes 8 s later
        await(navi::isFinishing, 15000);
        assertTrue(tts.texts().toString(), tts.texts().contains("您已到达目的地，本次导航结束"));
        assertEquals(1, guideTips.size());
        assertEquals("导航结束", ShadowToast.getTextOfLatestToast().toString());
    }

    @Test
    public void stopAsksFirstThenEndsGuidanceAndClosesRouteDetails() throws Exception {
        WalkBikeNavigationActivity navi = startGuidanceFromPreview();
        navi.findViewById(R.id.navi_tips_lay).performClick();
        RouteDetailsActivity details = open(shadowOf(app).getNextStartedActivity());

        navi.findViewById(R.id.close_navi_ico).performClick();
        DoubleFlatButton stop = navi.findViewById(R.id.close_navi_btn);
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertFalse(navi.isFinishing());
        stop.getRightArea().performClick();
        idleFor(100);

        assertTrue(navi.isFinishing());
        assertTrue(details.isFinishing());
        assertEquals("导航结束", ShadowToast.getTextOfLatestToast().toString());
        controllers.get(controllers.size() - 2).pause().stop().destroy();
        await(() -> trips.reports().stream().anyMatch(report -> report.event.equals("stop")), 5000);
    }

    @Test
    public void twoMinutesWithoutATouchShowsTheTimeoutState() throws Exception {
        startGuidanceFromPreview();
        idleFor(110000);
        assertNull(shadowOf(app).getNextStartedActivity());

        idleFor(11000);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_WALKING, details.getIntExtra("type", 0));
    }

    @Test
    public void lowCompassAccuracyOpensTheCalibrationTips() throws Exception {
        WalkBikeNavigationActivity navi = startGuidanceFromPreview();
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);

        navi.onAccuracyChanged(orientation, SensorManager.SENSOR_STATUS_ACCURACY_LOW);

        Intent tips = shadowOf(app).getNextStartedActivity();
        assertEquals(NaviCalibrationTipsActivity.class.getName(), tips.getComponent().getClassName());
    }
}
