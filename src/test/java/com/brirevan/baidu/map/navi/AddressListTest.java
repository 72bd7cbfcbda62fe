/*
 * Launches the home navigation screen with all permissions and a location fix, then opens the
 * address list through the drawer button. The list is started from the intent that click produced.
 * Selecting a row shows the set-location button, and tapping the same row again hides it. Setting
 * an address posts one NodeHolder event, closes the list, shows that address as current on the
 * home screen, shows a toast and moves the routing plan's start point there.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.NodeHolder;
import com.brirevan.baidu.map.navi.ui.HomeLocationActivity;
import com.brirevan.baidu.map.navi.ui.HomePageNavigationActivity;
import com.brirevan.baidu.navimap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the address list opened from the map home. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest extends StartScreensTestBase {

    private HomeLocationActivity list;

    private HomePageNavigationActivity openListFromHome() {
        grantAll();
        setFix(LAT, LON);
        LocationPrefs.setCalibrationGuidelines(app, "true");
        HomePageNavigationActivity home = launch(HomePageNavigationActivity.class,
                new Intent(app, HomePageNavigationActivity.class)).get();
        // Lets the home screen's delayed work run before the drawer click.
        idle(2000);
        view(home, R.id.rl_map_drawer_closed).performClick();
        // Launched with the exact intent home started, so the list gets whatever extras home put
        // on it.
        list = launch(HomeLocationActivity.class, nextStarted()).get();
        return home;
    }

    private View row(int position) {
        // The name text of the given row in the list's recycler.
        return row(view(list, R.id.recycler), position).findViewById(R.id.tv_address_name);
    }

    @Test
    public void pickingAnAddressAndSettingItMakesItTheHomeLocation() {
        HomePageNavigationActivity home = openListFromHome();
        String current = ((TextView) view(home, R.id.main_current_address_text)).getText().toString();
        // Row 0 shows the current address.
        assertEquals(current, ((TextView) row(0)).getText().toString());
        PoiInfo second = HomePageNavigationActivity.addressList.get(1).getPoiInfo();
        // Rows after the first are shifted by one: row 2 shows addressList entry 1.
        assertEquals(second.getAddress(), ((TextView) row(2)).getText().toString());

        row(2).performClick();
        View setLocation = view(list, R.id.main_location_setting);
        assertEquals(View.VISIBLE, setLocation.getVisibility());
        setLocation.performClick();
        idle(500);

        // Exactly one NodeHolder event per set.
        assertEquals(1, events.of(NodeHolder.class).size());
        assertTrue(list.isFinishing());
        assertEquals(second.getAddress(),
                ((TextView) view(home, R.id.main_current_address_text)).getText().toString());
        assertEquals(app.getString(R.string.navigation_change_location), ShadowToast.getTextOfLatestToast());
        RoutingPlanBean plan = RoutingManager.getInstance().getRoutingPlan();
        // A 1e-9 tolerance: the start point must be the address's own coordinates, not recomputed
        // ones.
        assertEquals(second.getLocation().latitude, plan.getStartLat(), 1e-9);
        assertEquals(second.getLocation().longitude, plan.getStartLon(), 1e-9);
    }

    @Test
    public void tappingTheSelectedAddressAgainHidesSetLocation() {
        openListFromHome();
        View setLocation = view(list, R.id.main_location_setting);

        row(1).performClick();
        assertEquals(View.VISIBLE, setLocation.getVisibility());
        // Lets work posted by the first tap run before the second tap.
        idle(100);
        row(1).performClick();
        assertEquals(View.GONE, setLocation.getVisibility());
        // A deselect posts no event, since no address was set.
        assertTrue(events.of(NodeHolder.class).isEmpty());
    }
}
