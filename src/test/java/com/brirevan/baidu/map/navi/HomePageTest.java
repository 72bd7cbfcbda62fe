/*
 * Drives the map home screen under Robolectric through the base class's helpers, and checks
 * locating, the address, zoom limits, tap toggling, the screens it opens, share extras, the
 * offline overlay and permission denial. homeAtFix grants permissions, plants a fix, stores "true"
 * as the calibration-guidelines flag, launches, then lets two seconds of scheduled work run so
 * locating and the address lookup finish before any check. Tests act on views by id and read back
 * the address label, the map status, the routing plan held by RoutingManager's singleton, toasts,
 * and the intents the screen starts. Some tests drive the lifecycle through the ActivityController
 * to check what happens while the home is stopped.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.ui.DestinationSearchActivity;
import com.brirevan.baidu.map.navi.ui.HomeLocationActivity;
import com.brirevan.baidu.map.navi.ui.HomePageNavigationActivity;
import com.brirevan.baidu.map.navi.ui.NaviCalibrationTipsActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.navimap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the map home. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends StartScreensTestBase {

    /**
     * Points the caller's intent at the home activity, so callers only add extras; setClass
     * changes and returns that same intent.
     */
    private ActivityController<HomePageNavigationActivity> launchHome(Intent intent) {
        return launch(HomePageNavigationActivity.class, intent.setClass(app, HomePageNavigationActivity.class));
    }

    /**
     * The permissions and fix are set before launch so the first locating pass finds them. The
     * idle afterwards lets the asynchronous locate and address results land before the caller
     * asserts.
     */
    private HomePageNavigationActivity homeAtFix() {
        grantAll();
        setFix(LAT, LON);
        LocationPrefs.setCalibrationGuidelines(app, "true");
        HomePageNavigationActivity home = launchHome(new Intent()).get();
        idle(2000);
        return home;
    }

    /**
     * Reads the current-address label, which the tests compare against the fix's place name, prefs
     * and extras.
     */
    private static String text(HomePageNavigationActivity home) {
        return ((TextView) view(home, R.id.main_current_address_text)).getText().toString();
    }

    /**
     * The map behind map_view, used both to move the camera and to read where it points.
     */
    private static BaiduMap map(HomePageNavigationActivity home) {
        return ((MapView) view(home, R.id.map_view)).getMap();
    }

    @Test
    public void locatesAndShowsTheAddressOfTheFixThenRecentres() {
        // The address must start with the fix's place name, and the fix must become the plan's
        // start. The plan check allows 1e-9, so the coordinates must pass through unchanged, while
        // the camera check below allows 1e-6 because it reads back through the map status.
        HomePageNavigationActivity home = homeAtFix();

        assertTrue(text(home), text(home).startsWith("深圳市民中心"));
        assertFalse(HomePageNavigationActivity.addressList.isEmpty());
        RoutingPlanBean plan = RoutingManager.getInstance().getRoutingPlan();
        assertEquals(LAT, plan.getStartLat(), 1e-9);
        assertEquals(LON, plan.getStartLon(), 1e-9);

        // Moving the camera away first makes the recentring visible; without it the centre would
        // already equal the fix and the locate click would prove nothing.
        map(home).setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(22.6, 114.1)));
        view(home, R.id.rl_locate).performClick();
        idle(2000);
        LatLng centre = map(home).getMapStatus().target;
        assertEquals(LAT, centre.latitude, 1e-6);
        assertEquals(LON, centre.longitude, 1e-6);
    }

    @Test
    public void zoomStopsAtItsLimitsWithAToastAndTheDisabledBackground() {
        HomePageNavigationActivity home = homeAtFix();
        View zoomUp = view(home, R.id.rl_zoom_up);
        View zoomDown = view(home, R.id.rl_zoom_down);

        // Clicks until the map reports its max zoom; each click must raise the zoom, or this loop
        // never ends.
        while (map(home).getMapStatus().zoom < map(home).getMaxZoomLevel()) {
            zoomUp.performClick();
        }
        // The click that reaches the limit toasts and swaps in the disabled background. Comparing
        // constant states checks for the same drawable resource, since drawables inflated from one
        // resource share their constant state.
        assertEquals(app.getString(R.string.navigation_map_max), ShadowToast.getTextOfLatestToast());
        assertSame(home.getDrawable(R.drawable.bg_zoom_up_unable).getConstantState(),
                zoomUp.getBackground().getConstantState());
        // Clearing the toast record lets the next assertion prove that a further click at the
        // limit shows no toast.
        ShadowToast.reset();
        zoomUp.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        // One step down leaves the max, so zoom-up must get its enabled background back before the
        // loop drives zoom to the minimum.
        zoomDown.performClick();
        assertSame(home.getDrawable(R.drawable.bg_zoom_up).getConstantState(),
                zoomUp.getBackground().getConstantState());
        while (map(home).getMapStatus().zoom > map(home).getMinZoomLevel()) {
            zoomDown.performClick();
        }
        assertEquals(app.getString(R.string.navigation_map_min), ShadowToast.getTextOfLatestToast());
        assertSame(home.getDrawable(R.drawable.bg_zoom_down_unable).getConstantState(),
                zoomDown.getBackground().getConstantState());
    }

    @Test
    public void aMapTapTogglesTheControls() {
        // The first tap at (20, 20) must hide the navigation button and zoom control; a second tap
        // at the same point must show the button and the closed drawer again.
        HomePageNavigationActivity home = homeAtFix();
        MapView mapView = view(home, R.id.map_view);

        tap(mapView, 20, 20);
        assertEquals(View.GONE, view(home, R.id.main_navi_btn).getVisibility());
        assertEquals(View.GONE, view(home, R.id.rl_zoom_up).getVisibility());
        tap(mapView, 20, 20);
        assertEquals(View.VISIBLE, view(home, R.id.main_navi_btn).getVisibility());
        assertEquals(View.VISIBLE, view(home, R.id.rl_map_drawer_closed).getVisibility());
    }

    /**
     * Sends a down and an up 50 ms apart at one point, both with the same down time, so the view
     * receives them as one short gesture.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void navigateOpensDestinationSearchAndTheAddressOpensTheAddressList() {
        // The navigate button must store the shown address as the current address before opening
        // destination search; the closed drawer passes the same text to the address list as
        // currentName.
        HomePageNavigationActivity home = homeAtFix();

        view(home, R.id.main_navi_btn).performClick();
        assertEquals(DestinationSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(text(home), LocationPrefs.getCurrentAddress(app, ""));

        view(home, R.id.rl_map_drawer_closed).performClick();
        Intent list = nextStarted();
        assertEquals(HomeLocationActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(text(home), list.getStringExtra("currentName"));
    }

    @Test
    public void shareExtrasStartWalkingNavigationToTheSharedPointOnceCalibrationIsAcknowledged() {
        grantAll();
        setFix(LAT, LON);
        // Share extras arrive as strings, as the privacy gate passes them on. The calibration flag
        // is not stored here, so the home opens the calibration tips screen before any navigation.
        ActivityController<HomePageNavigationActivity> home = launchHome(new Intent()
                .putExtra("shareLocationLat", "22.5484").putExtra("shareLocationLon", "114.0635")
                .putExtra("shareLocationDes", "Park"));
        idle(3000);

        Intent tips = nextStarted();
        assertEquals(NaviCalibrationTipsActivity.class.getName(), tips.getComponent().getClassName());
        // Only the tips screen starts at this point; navigation waits for the tips' answer.
        assertNull(nextStarted());
        // The tips cover the home, which stops locating: only the tips' answer goes on.
        home.pause().stop();

        // Launching the tips screen from the captured intent keeps whatever extras the home put on
        // it.
        NaviCalibrationTipsActivity tipsScreen = launch(NaviCalibrationTipsActivity.class, tips).get();
        view(tipsScreen, R.id.know_btn).performClick();
        idle(2000);

        Intent preview = nextStarted();
        assertNotNull(preview);
        assertEquals(RoutePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The route must end at the shared point, with the strings parsed to 22.5484 and 114.0635
        // within 1e-9, start at the fix and carry the shared name.
        RoutingPlanBean route = (RoutingPlanBean) preview.getSerializableExtra("route");
        assertEquals(22.5484, route.getEndLat(), 1e-9);
        assertEquals(114.0635, route.getEndLon(), 1e-9);
        assertEquals(LAT, route.getStartLat(), 1e-9);
        assertEquals("Park", route.getEndPlaceName());
        // After the preview has started, resuming the home must not start navigation a second
        // time; any intent here means the share was handled twice.
        idle(3000);
        home.restart().resume();
        idle(3000);
        assertNull("navigation starts once", nextStarted());
    }

    @Test
    public void withoutNetworkTheRetryOverlayShowsUntilTheNetworkIsBack() {
        // Going offline before launch means the first check already sees the overlay, and a retry
        // while still offline must leave it up.
        setOnline(false);
        HomePageNavigationActivity home = homeAtFix();
        View overlay = view(home, R.id.no_network_layout);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        view(home, R.id.update_network).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        setOnline(true);
        view(home, R.id.update_network).performClick();
        // Three seconds let the retry's network work finish before the overlay is checked again.
        idle(3000);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void deniedFineLocationShowsTheLocatingFailure() {
        // No grantAll here, so the launch asks for permissions. The answers are built from the
        // recorded request, so only fine location is denied, whatever else was asked.
        LocationPrefs.setCalibrationGuidelines(app, "true");
        HomePageNavigationActivity home = launchHome(new Intent()).get();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = Manifest.permission.ACCESS_FINE_LOCATION.equals(asked[i])
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The result is delivered directly with the recorded request code, as the system would
        // after the dialog; the label must then show the locating failure.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, asked, results);

        assertEquals(app.getString(R.string.seek_failed), text(home));
    }

    @Test
    public void leavingHomeWithoutAFixStopsLocatingAfterTwoMinutes() {
        // Stops the home with no fix, waits 2 × 60 × 1000 + 1000 = 121000 ms, one second past two
        // minutes, then plants a fix. A plan that is still null after 15 more seconds shows
        // locating stopped and the late fix never reached the plan.
        grantAll();
        LocationPrefs.setCalibrationGuidelines(app, "true");
        ActivityController<HomePageNavigationActivity> home = launchHome(new Intent());
        home.pause().stop();
        idle(2 * 60 * 1000 + 1000);

        setFix(LAT, LON);
        idle(15000);
        assertNull(RoutingManager.getInstance().getRoutingPlan());
    }

    @Test
    public void locateAfterLocatingStoppedTakesTheNewFix() {
        HomePageNavigationActivity home = homeAtFix();
        // as the idle timer stops it
        XtcLocationManager.getInstance().stopLocating();
        // A fix that differs from LAT, LON lets the assertions tell the new fix from the old one,
        // so the locate button must restart locating rather than reuse the earlier fix.
        setFix(22.5473, 114.0566);
        view(home, R.id.rl_locate).performClick();
        idle(2000);
        assertEquals(22.5473, RoutingManager.getInstance().getRoutingPlan().getStartLat(), 1e-9);
        assertEquals(22.5473, map(home).getMapStatus().target.latitude, 1e-6);
    }
}
