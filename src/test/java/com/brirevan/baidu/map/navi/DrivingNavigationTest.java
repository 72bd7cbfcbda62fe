package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.TypeHolder;
import com.brirevan.baidu.map.navi.ui.DrivingNavigationActivity;
import com.brirevan.baidu.map.navi.ui.RouteDetailsActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.button.DoubleFlatButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Driving guidance from the route preview, and the screen's timeout, power and stop handling. */
@RunWith(RobolectricTestRunner.class)
public class DrivingNavigationTest {
    private static final double START_LAT = 22.5431, START_LON = 114.0579, END_LAT = 22.5521;

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        setFix(START_LAT, START_LON);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        RoutePreviewActivity.isRouting = true;
        RouteDetailsActivity.tipsIcon = null;
        RouteDetailsActivity.tipsTitle = null;
        RouteDetailsActivity.tipsSubTitle = null;
    }

    @Test
    public void guidanceFromDrivingPreviewShowsSpeaksAndClosesOnGuideEnd() {
        RoutingPlanBean plan = new RoutingPlanBean();
        plan.setStartLat(START_LAT);
        plan.setStartLon(START_LON);
        plan.setEndLat(END_LAT);
        plan.setEndLon(START_LON);
        plan.setEndPlaceName("Park");
        Intent preview = new Intent(app, RoutePreviewActivity.class)
                .putExtra("route", plan).putExtra("type", RoutingManager.TYPE_DRIVING).putExtra("routeResultType", 100);
        Activity previewScreen = open(preview);
        idle(1000);
        assertFalse(RoutePreviewActivity.isRouting);

        previewScreen.findViewById(R.id.navi_btn_start).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DrivingNavigationActivity.class.getName(), started.getComponent().getClassName());
        Activity driving = open(started);

        ViewGroup mapLayout = driving.findViewById(R.id.map_layout);
        assertEquals(1, mapLayout.getChildCount());
        assertEquals(View.GONE, mapLayout.findViewById(R.id.bnav_rg_content_panel).getVisibility());
        assertEquals(View.GONE, mapLayout.findViewById(R.id.bnav_rg_setting_scrollview).getVisibility());

        ShadowLog.clear();
        idle(1000);
        assertEquals("1001米", RouteDetailsActivity.tipsSubTitle);
        assertNotNull(((ImageView) driving.findViewById(R.id.navi_tips_ico)).getDrawable());
        driving.findViewById(R.id.navi_tips_lay).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_DRIVING, details.getIntExtra("type", 0));
        assertEquals(RoutingManager.getInstance().getNaviNodes().size(), ((List<?>) details.getSerializableExtra("nodeList")).size());
        opened.get(opened.size() - 1).pause().stop().restart().start().resume();
        assertEquals(1, mapLayout.getChildCount());

        setFix(END_LAT, START_LON);
        idle(2000);
        assertTrue(driving.isFinishing());
        assertEquals(app.getString(R.string.end_of_navigation), ShadowToast.getTextOfLatestToast());
        idle(5000);
        assertTrue(spoken("onSpeechStart") >= 2);
        assertTrue(spoken("onSpeechFinish") >= 2);
    }

    @Test
    public void timeoutLetsTheScreenSleepAndOpensRouteDetails() {
        Activity driving = open(new Intent(app, DrivingNavigationActivity.class));
        idle(119_000);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        idle(2000);
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(0, driving.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void powerEventOpensRouteDetailsOnce() {
        open(new Intent(app, DrivingNavigationActivity.class));
        EventBus.getDefault().post(new TypeHolder(TypeHolder.TYPE_THREE));
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_DRIVING, details.getIntExtra("type", 0));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stopAsksThenEnds() {
        Activity driving = open(new Intent(app, DrivingNavigationActivity.class));
        DoubleFlatButton stopButtons = driving.findViewById(R.id.close_navi_btn);
        driving.findViewById(R.id.close_navi_ico).performClick();
        assertEquals(View.VISIBLE, stopButtons.getVisibility());
        assertFalse(driving.isFinishing());
        stopButtons.getLeftButton().performClick();
        assertEquals(View.GONE, stopButtons.getVisibility());
        assertFalse(driving.isFinishing());

        View map = ((ViewGroup) ((ViewGroup) driving.findViewById(R.id.map_layout)).getChildAt(0)).getChildAt(0);
        map.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, driving.findViewById(R.id.close_navi_ico).getVisibility());
        driving.findViewById(R.id.close_navi_ico).performClick();
        stopButtons.getRightButton().performClick();
        assertTrue(driving.isFinishing());
    }

    private Activity open(Intent intent) {
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private long spoken(String event) {
        return ShadowLog.getLogsForTag("TTSManager").stream().filter(item -> item.msg.contains(event)).count();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void setFix(double lat, double lon) {
        StartScreensTestBase.simulateFix(app, lat, lon, System.currentTimeMillis());
    }
}
