package com.brirevan.baidu.map.navi;

import static com.brirevan.baidu.map.navi.NaviScreens.app;
import static com.brirevan.baidu.map.navi.NaviScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.brirevan.baidu.map.navi.bean.NaviNodeBean;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.CodeHolder;
import com.brirevan.baidu.map.navi.model.NamedValue;
import com.brirevan.baidu.map.navi.ui.BusLinesSelectActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.navimap.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanningTest {
    /** 20 m north of the fix: too near to walk; over 100 km away: too far to ride. */
    private static final double NEAR_LAT = NaviScreens.LAT + 0.00018, FAR_LAT = 23.5;

    public static class Events {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(NamedValue time) {
            seen.add(time);
        }

        @Subscribe
        public void on(CodeHolder code) {
            seen.add(code);
        }
    }

    private NaviScreens screens;
    private final Events events = new Events();
    private Activity host;

    @Before
    public void setUp() throws Exception {
        screens = new NaviScreens();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        screens.close();
    }

    @Test
    public void walkBikeAndDrivePlansDrawTheRouteAndListItsNodes() {
        NaviScreens.locate();
        int[] modes = {RoutingManager.TYPE_WALKING, RoutingManager.TYPE_BIKING, RoutingManager.TYPE_DRIVING};
        for (int mode : modes) {
            events.seen.clear();
            BaiduMap map = new MapView(host).getMap();
            RoutingManager.getInstance().routePlanning(host, map, NaviScreens.library(mode), mode);
            NaviScreens.idle(1000);

            if (mode != RoutingManager.TYPE_DRIVING) { // the driving result posts no time
                NamedValue time = (NamedValue) events.seen.get(0);
                assertEquals(mode, time.getValue());
                assertTrue(time.getLabel(), time.getLabel().endsWith(app().getString(R.string.line_select_minute)));
            }
            List<NaviNodeBean> nodes = RoutingManager.getInstance().getNaviNodes();
            assertEquals(app().getString(R.string.location_start), nodes.get(0).getInstructions());
            assertEquals(app().getString(R.string.location_end) + "(深圳图书馆)", nodes.get(nodes.size() - 1).getInstructions());
            assertTrue(nodes.size() >= 3);
            boolean line = false;
            for (Overlay overlay : map.getOverlays()) {
                line |= overlay instanceof Polyline;
            }
            assertTrue("route line for mode " + mode, line);
        }
        assertFalse("the driving plan ends routing", RoutePreviewActivity.isRouting);
    }

    @Test
    public void transitPlanOpensTheBusLines() {
        NaviScreens.locate();
        RoutingManager.getInstance().routePlanning(host, null,
                NaviScreens.trip("sz014", "深圳北站", 22.6098, 114.0290, RoutingManager.TYPE_TRANSIT), RoutingManager.TYPE_TRANSIT);
        NaviScreens.idle(1000);
        Intent lines = next();
        assertEquals(BusLinesSelectActivity.class.getName(), lines.getComponent().getClassName());
        assertFalse(BusLinesSelectActivity.routeLines.isEmpty());
    }

    @Test
    public void transitErrorsToastTheirReason() {
        RoutingManager.getInstance().routePlanning(host, null, NaviScreens.library(4), RoutingManager.TYPE_TRANSIT);
        assertEquals(app().getString(R.string.routing_manager_no_search_bus), ShadowToast.getTextOfLatestToast());

        NaviScreens.locate();
        RoutingManager.getInstance().routePlanning(host, null,
                NaviScreens.trip("x", "near", NEAR_LAT + 0.001, NaviScreens.LON, 4), RoutingManager.TYPE_TRANSIT);
        NaviScreens.idle(1000);
        assertEquals(app().getString(R.string.routing_manager_start_and_end_too_close), ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void tooNearAWalkOnlyToastsAndTooFarARideOpensThePreviewWithCode4() {
        NaviScreens.locate();
        NaviRouteManager.getInstance().startWalkNavi(host, NaviScreens.trip("x", "near", NEAR_LAT, NaviScreens.LON, 1));
        NaviScreens.idle(1000);
        assertEquals(app().getString(R.string.route_preview_parsing_failed), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        assertFalse(RoutePreviewActivity.isRouting);

        NaviRouteManager.getInstance().startBikeNavi(host, NaviScreens.trip("y", "far", FAR_LAT, NaviScreens.LON, 2), 0);
        NaviScreens.idle(1000);
        Intent preview = next();
        assertEquals(RoutePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(4, preview.getIntExtra("routeResultType", 0));
        assertEquals(RoutingManager.TYPE_BIKING, preview.getIntExtra("type", 0));
    }

    @Test
    public void replanningReportsTooNearAndTooFarAsCodes() {
        NaviRouteManager.getInstance().restartWalkRoutePlan(host, NaviScreens.trip("x", "near", NEAR_LAT, NaviScreens.LON, 1));
        NaviScreens.idle(1000);
        NaviRouteManager.getInstance().restartWalkRoutePlan(host, NaviScreens.trip("y", "far", FAR_LAT, NaviScreens.LON, 1));
        NaviScreens.idle(1000);
        NaviRouteManager.getInstance().restartBikeRoutePlan(host, NaviScreens.trip("y", "far", FAR_LAT, NaviScreens.LON, 2));
        NaviScreens.idle(1000);
        NaviRouteManager.getInstance().restartWalkRoutePlan(host, NaviScreens.library(1));
        NaviScreens.idle(1000);
        int[] codes = new int[events.seen.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = ((CodeHolder) events.seen.get(i)).getCode();
        }
        org.junit.Assert.assertArrayEquals(new int[]{115, 116, 4, 100}, codes);
    }
}
