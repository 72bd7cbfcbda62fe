/*
 * Calls RoutingManager and NaviRouteManager directly from a bare host activity and checks what
 * each plan leaves behind: events captured by the base class's recorder, the node list, overlays
 * on a fresh map, toasts, started intents, and the statics on RoutePreviewActivity. Destinations
 * come from library(mode), or from trip(...) placed near or far from the planted fix. Most checks
 * idle for a second first so the asynchronous result arrives. Tests that need a start point call
 * locate() first; those that don't show how planning reacts without one.
 */
package com.brirevan.baidu.map.navi;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutePlanningTest extends StartScreensTestBase {
    /** 20 m north of the fix: too near to walk; over 100 km away: too far to ride. */
    private static final double NEAR_LAT = LAT + 0.00018, FAR_LAT = 23.5;

    /**
     * A plain activity, rebuilt before each test, used as the context that planning starts screens
     * from.
     */
    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void walkBikeAndDrivePlansDrawTheRouteAndListItsNodes() {
        locate();
        int[] modes = {RoutingManager.TYPE_WALKING, RoutingManager.TYPE_BIKING, RoutingManager.TYPE_DRIVING};
        for (int mode : modes) {
            // Events are cleared per mode, so index 0 is this mode's time event, and each mode
            // gets a new map, so an earlier mode's line cannot satisfy the polyline check.
            events.posted.clear();
            BaiduMap map = new MapView(host).getMap();
            RoutingManager.getInstance().routePlanning(host, map, library(mode), mode);
            idle(1000);

            if (mode != RoutingManager.TYPE_DRIVING) { // the driving result posts no time
                NamedValue time = events.of(NamedValue.class).get(0);
                // The time event carries the mode as its value and a label ending in the minutes
                // unit.
                assertEquals(mode, time.getValue());
                assertTrue(time.getLabel(), time.getLabel().endsWith(app.getString(R.string.line_select_minute)));
            }
            List<NaviNodeBean> nodes = RoutingManager.getInstance().getNaviNodes();
            // Nodes are framed by a start entry and an end entry carrying the place name in
            // parentheses; three or more means at least one step between them.
            assertEquals(app.getString(R.string.location_start), nodes.get(0).getInstructions());
            assertEquals(app.getString(R.string.location_end) + "(深圳图书馆)", nodes.get(nodes.size() - 1).getInstructions());
            assertTrue(nodes.size() >= 3);
            boolean line = false;
            for (Overlay overlay : map.getOverlays()) {
                line |= overlay instanceof Polyline;
            }
            assertTrue("route line for mode " + mode, line);
        }
        // Driving runs last, so isRouting read here is the state the driving plan left.
        assertFalse("the driving plan ends routing", RoutePreviewActivity.isRouting);
    }

    @Test
    public void transitPlanOpensTheBusLines() {
        locate();
        // Transit needs no map; a successful plan starts the bus-lines screen and fills its static
        // routeLines.
        RoutingManager.getInstance().routePlanning(host, null,
                trip("sz014", "深圳北站", 22.6098, 114.0290, RoutingManager.TYPE_TRANSIT), RoutingManager.TYPE_TRANSIT);
        idle(1000);
        Intent lines = nextStarted();
        assertEquals(BusLinesSelectActivity.class.getName(), lines.getComponent().getClassName());
        assertFalse(BusLinesSelectActivity.routeLines.isEmpty());
    }

    @Test
    public void transitErrorsToastTheirReason() {
        // Run before locate(), this plan toasts its reason at once, with no idling needed.
        RoutingManager.getInstance().routePlanning(host, null, library(4), RoutingManager.TYPE_TRANSIT);
        assertEquals(app.getString(R.string.routing_manager_no_search_bus), ShadowToast.getTextOfLatestToast());

        locate();
        RoutingManager.getInstance().routePlanning(host, null,
                trip("x", "near", NEAR_LAT + 0.001, LON, 4), RoutingManager.TYPE_TRANSIT);
        idle(1000);
        assertEquals(app.getString(R.string.routing_manager_start_and_end_too_close), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void tooNearAWalkOnlyToastsAndTooFarARideOpensThePreviewWithCode4() {
        locate();
        // The too-near walk only toasts a parsing failure, starts no preview and leaves isRouting
        // false.
        NaviRouteManager.getInstance().startWalkNavi(host, trip("x", "near", NEAR_LAT, LON, 1));
        idle(1000);
        assertEquals(app.getString(R.string.route_preview_parsing_failed), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(RoutePreviewActivity.isRouting);

        // The too-far ride opens the preview instead, with result code 4 and the biking type.
        NaviRouteManager.getInstance().startBikeNavi(host, trip("y", "far", FAR_LAT, LON, 2), 0);
        idle(1000);
        Intent preview = nextStarted();
        assertEquals(RoutePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(4, preview.getIntExtra("routeResultType", 0));
        assertEquals(RoutingManager.TYPE_BIKING, preview.getIntExtra("type", 0));
    }

    @Test
    public void replanningReportsTooNearAndTooFarAsCodes() {
        // No locate() here. Each replan posts one CodeHolder, collected in call order: 115 for the
        // too-near walk, 116 for the too-far walk, 4 for the too-far ride and 100 for the library
        // walk.
        NaviRouteManager.getInstance().restartWalkRoutePlan(host, trip("x", "near", NEAR_LAT, LON, 1));
        idle(1000);
        NaviRouteManager.getInstance().restartWalkRoutePlan(host, trip("y", "far", FAR_LAT, LON, 1));
        idle(1000);
        NaviRouteManager.getInstance().restartBikeRoutePlan(host, trip("y", "far", FAR_LAT, LON, 2));
        idle(1000);
        NaviRouteManager.getInstance().restartWalkRoutePlan(host, library(1));
        idle(1000);
        List<CodeHolder> seen = events.of(CodeHolder.class);
        int[] codes = new int[seen.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = seen.get(i).getCode();
        }
        org.junit.Assert.assertArrayEquals(new int[]{115, 116, 4, 100}, codes);
    }

    @Test
    public void withThePreviewOpenAPlanOnlySetsItsResultOnce() {
        // With isPreviewing set, a plan writes its result to the preview's static fields instead
        // of starting a screen.
        RoutePreviewActivity.isPreviewing = true;
        NaviRouteManager.getInstance().startBikeNavi(host, trip("y", "far", FAR_LAT, LON, 2), 0);
        idle(1000);
        assertEquals(4, RoutePreviewActivity.routeResultType);
        // Clearing the code and idling three more seconds shows the failed ride is not planned
        // again and writes nothing more.
        RoutePreviewActivity.routeResultType = 0;
        idle(3000);
        assertEquals("a failed ride is not planned again", 0, RoutePreviewActivity.routeResultType);

        locate();
        NaviRouteManager.getInstance().startWalkNavi(host, library(1));
        idle(1000);
        // A successful walk writes 100 and the walking mode, ends routing and still starts no
        // screen.
        assertEquals(100, RoutePreviewActivity.routeResultType);
        assertEquals(RoutingManager.TYPE_WALKING, RoutePreviewActivity.travelMode);
        assertFalse(RoutePreviewActivity.isRouting);
        assertNull(nextStarted());
    }
}
