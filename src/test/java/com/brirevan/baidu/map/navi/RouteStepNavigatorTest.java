package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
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

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteStepNavigatorTest {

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
        map = new MapView(app).getMap();
        navigator = new RouteStepNavigator(app, map);
        pre = new View(app);
        pre.setId(R.id.pre);
        next = new View(app);
        next.setId(R.id.next);
    }

    /** The window the map shows now (the renderer stand-in keeps it for itself). */
    private InfoWindow shownWindow() throws Exception {
        Method method = BaiduMap.class.getDeclaredMethod("getInfoWindow");
        method.setAccessible(true);
        return (InfoWindow) method.invoke(map);
    }

    private void assertShown(LatLng point, String text) throws Exception {
        InfoWindow window = shownWindow();
        assertEquals(point, window.getPosition());
        assertEquals(text, ((TextView) window.getView()).getText().toString());
        assertEquals(point, map.getMapStatus().target);
    }

    private static <T extends com.baidu.mapapi.search.core.RouteStep> T step(T step, LatLng from, LatLng to, String text) {
        step.setLeg(RouteNode.location(from), RouteNode.location(to), 300, 240, text, "");
        return step;
    }

    @Test
    public void routeStepsAreSteppedThroughWithinTheirEnds() throws Exception {
        WalkingRouteLine route = new WalkingRouteLine();
        route.setSteps(new ArrayList<>(Arrays.asList(
                step(new WalkingRouteLine.WalkingStep(), A, B, "向北步行300米"),
                step(new WalkingRouteLine.WalkingStep(), B, C, "左转步行200米"))));

        navigator.switchRouteStep(pre, route);
        assertNull(shownWindow());

        navigator.switchRouteStep(next, route);
        assertShown(A, "向北步行300米");
        navigator.switchRouteStep(next, route);
        assertShown(B, "左转步行200米");
        InfoWindow last = shownWindow();
        navigator.switchRouteStep(next, route);
        assertEquals(last, shownWindow());

        navigator.switchRouteStep(pre, route);
        assertShown(A, "向北步行300米");
    }

    @Test
    public void busStationsAreSteppedThroughAndTheEndStationShownAgain() throws Exception {
        BusLineResult line = new BusLineResult();
        line.getStations().add(station(A, "市民中心站"));
        line.getStations().add(station(B, "少年宫站"));

        navigator.switchBusStation(pre, line);
        assertNull(shownWindow());

        navigator.switchBusStation(next, line);
        assertShown(A, "市民中心站");
        navigator.switchBusStation(pre, line);
        assertShown(A, "市民中心站");
        navigator.switchBusStation(next, line);
        navigator.switchBusStation(next, line);
        assertShown(B, "少年宫站");
    }

    @Test
    public void transitInOneCityStepsThroughTheFirstStepOfEachGroup() throws Exception {
        MassTransitRouteLine route = new MassTransitRouteLine();
        List<MassTransitRouteLine.TransitStep> first = Arrays.asList(
                step(new MassTransitRouteLine.TransitStep(), A, B, "乘地铁1号线"),
                step(new MassTransitRouteLine.TransitStep(), B, C, "换乘"));
        route.getNewSteps().add(first);
        route.getNewSteps().add(Arrays.asList(step(new MassTransitRouteLine.TransitStep(), C, A, "步行到终点")));
        MassTransitRouteResult result = new MassTransitRouteResult();

        navigator.switchTransitStep(next, route, result);
        assertShown(A, "乘地铁1号线");
        navigator.switchTransitStep(next, route, result);
        assertShown(C, "步行到终点");
        navigator.switchTransitStep(next, route, result);
        assertShown(C, "步行到终点");
    }

    private static BusLineResult.BusStation station(LatLng point, String title) {
        BusLineResult.BusStation station = new BusLineResult.BusStation();
        station.setLocation(point);
        station.setTitle(title);
        return station;
    }
}
