/*
 * Checks RoutePreviewActivity, opened either from the intent a real walk plan started or directly
 * with a route, travel type and routeResultType code, after locate() has planted the start in
 * @Before. Tests read the preview's map overlays and marquee, press its buttons, then check the
 * started intents, toasts and saved history. The routeResultType passed in decides the first
 * reaction: with 100 the start button launches navigation, while a failure code toasts its reason
 * during launch.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.CounterHolder;
import com.brirevan.baidu.map.navi.ui.DrivingNavigationActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.map.navi.ui.TravelModeActivity;
import com.brirevan.baidu.map.navi.ui.WalkBikeNavigationActivity;
import com.brirevan.baidu.navimap.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoutePreviewTest extends StartScreensTestBase {
    @Before
    public void locateHere() {
        locate();
    }

    /**
     * Builds the preview intent with the route, the travel type and the plan result code the
     * screen reacts to.
     */
    private RoutePreviewActivity preview(RoutingPlanBean route, int type, int code) {
        return launch(RoutePreviewActivity.class, new Intent(app, RoutePreviewActivity.class)
                .putExtra("route", route).putExtra("type", type).putExtra("routeResultType", code)).get();
    }

    @Test
    public void aPlannedWalkShowsOnTheMapWithItsTimeAndStartsWalkingNavigation() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Planning a walk first yields the very intent the app starts, so the preview opens with a
        // real route and nodes.
        NaviRouteManager.getInstance().startWalkNavi(host, library(RoutingManager.TYPE_WALKING));
        idle(1000);
        RoutePreviewActivity preview = launch(RoutePreviewActivity.class, nextStarted()).get();

        BaiduMap map = ((MapView) preview.findViewById(R.id.map)).getMap();
        int lines = 0, markers = 0;
        for (Overlay overlay : map.getOverlays()) {
            lines += overlay instanceof Polyline ? 1 : 0;
            markers += overlay instanceof Marker ? 1 : 0;
        }
        // The map must show at least one route line and at least two markers.
        assertTrue(lines > 0 && markers >= 2);
        ViewFlipper marquee = preview.findViewById(R.id.marquee_view);
        // The marquee's second child holds the time text, ending in the minutes unit.
        assertEquals(2, marquee.getChildCount());
        assertTrue(((TextView) marquee.getChildAt(1)).getText().toString().endsWith(app.getString(R.string.line_select_minute)));

        // The travel-mode icon opens the mode screen with the current type.
        preview.findViewById(R.id.route_travel_mode_ico).performClick();
        Intent modes = nextStarted();
        assertEquals(TravelModeActivity.class.getName(), modes.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_WALKING, modes.getIntExtra("type", 0));

        // Starting navigation passes the type and the node list, and records this route first in
        // the history with its uid and walking mode.
        preview.findViewById(R.id.navi_btn_start).performClick();
        Intent navigation = nextStarted();
        assertEquals(WalkBikeNavigationActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_WALKING, navigation.getIntExtra("type", 0));
        assertTrue(((List<?>) navigation.getSerializableExtra("nodeList")).size() >= 3);
        RoutingPlanBean saved = RoutingManager.getInstance().getHistoryAddresses(app).get(0);
        assertEquals("sz003", saved.getUid());
        assertEquals(RoutingManager.TYPE_WALKING, saved.getTravelModeType());
    }

    @Test
    public void aDrivePreviewStartsDrivingNavigationOnceTheNavigatorHasPlanned() {
        // Code 100 means planning already succeeded, so the start button goes straight to driving
        // navigation.
        RoutePreviewActivity preview = preview(library(RoutingManager.TYPE_DRIVING), RoutingManager.TYPE_DRIVING, 100);
        preview.findViewById(R.id.navi_btn_start).performClick();
        assertEquals(DrivingNavigationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPreviewClosedByAModeChangeReleasesItsMap() {
        RoutePreviewActivity preview = preview(library(RoutingManager.TYPE_DRIVING), RoutingManager.TYPE_DRIVING, 100);
        BaiduMap map = ((MapView) preview.findViewById(R.id.map)).getMap();
        assertFalse(map.getOverlays().isEmpty());
        // Posting a CounterHolder and then closing the preview's controller must leave the map
        // with no overlays.
        EventBus.getDefault().post(new CounterHolder());
        opened.remove(0).close();
        assertTrue(map.getOverlays().isEmpty());
    }

    @Test
    public void startWhileRoutingWaitsThenReplansAndReportsTooNear() {
        // The trip ends 0.00018° north of the fix, about 20 m. The first start press only toasts
        // please-wait; after the second press and a second of idling the replan reports too close,
        // and no screen starts.
        RoutePreviewActivity preview = preview(trip("x", "near", LAT + 0.00018, LON, 1),
                RoutingManager.TYPE_WALKING, 100);
        preview.findViewById(R.id.navi_btn_start).performClick();
        assertEquals(app.getString(R.string.route_preview_routing_please_wait), ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.navi_btn_start).performClick();
        idle(1000);
        assertEquals(app.getString(R.string.route_preview_too_close), ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }

    @Test
    public void eachFailedPlanCodeToastsItsReason() {
        // Codes and expected toasts are parallel arrays: codes[i] must toast texts[i], so 116 and
        // 4 both give too far away, and 101 and 111 both give parsing failed. Each check follows
        // the launch directly, so the toast comes from the launch itself, with no click.
        int[] codes = {115, 117, 4, 116, 112, 101, 111, 110, 114, 113};
        int[] texts = {R.string.route_preview_too_close, R.string.route_preview_not_supported_indoor_navigation,
                R.string.route_preview_too_far_away, R.string.route_preview_too_far_away, R.string.route_preview_server_exception,
                R.string.route_preview_parsing_failed, R.string.route_preview_parsing_failed, R.string.route_preview_no_network,
                R.string.route_preview_permission_not_opened, R.string.route_preview_authentication_failed};
        for (int i = 0; i < codes.length; i++) {
            preview(library(RoutingManager.TYPE_BIKING), RoutingManager.TYPE_BIKING, codes[i]);
            assertEquals("code " + codes[i], app.getString(texts[i]), ShadowToast.getTextOfLatestToast());
        }
    }
}
