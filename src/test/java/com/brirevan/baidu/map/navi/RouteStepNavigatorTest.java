/*
 * Drives RouteStepNavigator's previous and next switching over walking routes, bus lines and
 * mass-transit routes built in memory, reading back the point it shows from the map status target.
 * Each test gets a fresh map and navigator from setUp, so stepping always starts from no step
 * shown. The two plain views differ only in their ids, R.id.pre and R.id.next, so the id is all
 * the navigator has to tell the direction. The assertions pin the contract: previous before any
 * step leaves the map where it was, and next past the last step keeps the last one shown.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.brirevan.baidu.map.navi.view.RouteStepNavigator;
import com.brirevan.baidu.navimap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouteStepNavigatorTest {

    /**
     * Three points a few hundred metres apart; steps are chained A to B to C so each step's start
     * is a distinct point the test can recognise.
     */
    private static final LatLng A = new LatLng(22.5431, 114.0579);
    private static final LatLng B = new LatLng(22.5450, 114.0600);
    private static final LatLng C = new LatLng(22.5470, 114.0620);

    private Application app;
    private BaiduMap map;
    private RouteStepNavigator navigator;
    private View pre;
    private View next;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The map comes from a MapView that is never attached to a window; only its status target
        // is read back.
        map = new MapView(app).getMap();
        navigator = new RouteStepNavigator(app, map);
        pre = new View(app);
        // These views are never laid out; only their ids reach the navigator.
        pre.setId(R.id.pre);
        next = new View(app);
        next.setId(R.id.next);
    }

    /** The point the navigator has centred the map on to show its step there. */
    private LatLng shown() {
        return map.getMapStatus().target;
    }

    /**
     * Gives a step its start and end nodes; the other arguments are the same for every step
     * because only the start point is asserted. The same step is returned so it can be added
     * inline.
     */
    private static <T extends com.baidu.mapapi.search.core.RouteStep> T step(T step, LatLng from, LatLng to) {
        step.setLeg(RouteNode.location(from), RouteNode.location(to), 300, 240, "步行300米", "");
        return step;
    }

    @Test
    public void routeStepsAreSteppedThroughWithinTheirEnds() {
        WalkingRouteLine route = new WalkingRouteLine();
        route.getAllStep().add(step(new WalkingRouteLine.WalkingStep(), A, B));
        route.getAllStep().add(step(new WalkingRouteLine.WalkingStep(), B, C));
        LatLng before = shown();

        // Previous before any step has been shown must not move the map.
        navigator.switchRouteStep(pre, route);
        assertEquals(before, shown());
        navigator.switchRouteStep(next, route);
        // The first next shows step 0 at its start, A, not at its end.
        assertEquals(A, shown());
        navigator.switchRouteStep(next, route);
        assertEquals(B, shown());
        // A third next on a two-step route stays on the last step, B, instead of wrapping round to
        // A.
        navigator.switchRouteStep(next, route);
        assertEquals(B, shown());
        navigator.switchRouteStep(pre, route);
        assertEquals(A, shown());
    }

    @Test
    public void busStationsAreSteppedThroughAndTheEndStationShownAgain() {
        BusLineResult line = new BusLineResult();
        line.getStations().add(station(A, "市民中心站"));
        line.getStations().add(station(B, "少年宫站"));
        LatLng before = shown();

        // As with route steps, previous before any station leaves the map unchanged.
        navigator.switchBusStation(pre, line);
        assertEquals(before, shown());
        navigator.switchBusStation(next, line);
        assertEquals(A, shown());
        // Previous from the first station does not leave the range, so A stays shown.
        navigator.switchBusStation(pre, line);
        assertEquals(A, shown());
        // Two nexts from the first station of a two-station line: the first reaches B, the second
        // runs past the end and B is shown again.
        navigator.switchBusStation(next, line);
        navigator.switchBusStation(next, line);
        assertEquals(B, shown());
    }

    @Test
    public void transitInOneCityStepsThroughTheFirstStepOfEachGroup() {
        MassTransitRouteLine route = new MassTransitRouteLine();
        // Two groups of transit steps: the first holds A to B and B to C, the second only C to A.
        // Only each group's first step is visited, so the starts shown are A and then C, and B
        // never appears.
        route.getNewSteps().add(Arrays.asList(step(new MassTransitRouteLine.TransitStep(), A, B),
                step(new MassTransitRouteLine.TransitStep(), B, C)));
        route.getNewSteps().add(Arrays.asList(step(new MassTransitRouteLine.TransitStep(), C, A)));
        MassTransitRouteResult result = new MassTransitRouteResult();

        navigator.switchTransitStep(next, route, result);
        assertEquals(A, shown());
        navigator.switchTransitStep(next, route, result);
        assertEquals(C, shown());
        // Past the last group the navigator stays on C.
        navigator.switchTransitStep(next, route, result);
        assertEquals(C, shown());
    }

    /**
     * Sets only a location and a title on the station.
     */
    private static BusLineResult.BusStation station(LatLng point, String title) {
        BusLineResult.BusStation station = new BusLineResult.BusStation();
        station.setLocation(point);
        station.setTitle(title);
        return station;
    }
}
