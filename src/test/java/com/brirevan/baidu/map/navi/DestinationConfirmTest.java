/*
 * Exercises the destination results screen. search locates first and then opens the screen with
 * the keyword as the "search" extra; rows reads the adapter's data list. The tests cover a tapped
 * result opening a walking preview for that place, merged results being unique by uid and ordered
 * by distance, results under a German locale, the empty state, and distance helpers that give zero
 * for one point and a fixed value under a decimal-comma locale.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.GeoDistanceUtil;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.ui.DestinationConfirmActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.navimap.R;
import com.github.library.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DestinationConfirmTest extends StartScreensTestBase {
    private DestinationConfirmActivity search(String keyword) {
        // Locating first gives the screen a current fix; the preview test checks that the planned
        // route starts at LAT.
        locate();
        return launch(DestinationConfirmActivity.class,
                new Intent(app, DestinationConfirmActivity.class).putExtra("search", keyword)).get();
    }

    @SuppressWarnings("unchecked")
    private static List<RoutingPlanBean> rows(RecyclerView list) {
        // The unchecked cast assumes the adapter is a c_2 over RoutingPlanBean; the list returned
        // comes from its k call.
        return ((c_2<RoutingPlanBean, ?>) list.getAdapter()).k();
    }

    @Test
    public void tappingAResultPlansTheWalkToIt() {
        DestinationConfirmActivity results = search("深圳图书馆");
        RecyclerView list = results.findViewById(R.id.recycler);
        // The library result is expected as the second row, index 1.
        View row = row(list, 1).findViewById(R.id.item_main);
        assertEquals("深圳图书馆", ((TextView) row.findViewById(R.id.item_address)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.item_distance)).getText().toString().endsWith("米"));

        row.performClick();
        // The tap plans a walking route first, so a second of idling is needed before the preview
        // start can be read.
        idle(1000);
        Intent preview = nextStarted();
        assertEquals(RoutePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_WALKING, preview.getIntExtra("type", 0));
        RoutingPlanBean route = (RoutingPlanBean) preview.getSerializableExtra("route");
        // The route keeps the place's uid and starts at the located latitude, matched to within
        // 1e-9.
        assertEquals("sz003", route.getUid());
        assertEquals(LAT, route.getStartLat(), 1e-9);
    }

    @Test
    public void nearbyAndSuggestedPlacesMergeOncePerPlaceNearestFirst() {
        // "公园" is in several table names: the nearby search and the suggestions both return them.
        List<RoutingPlanBean> found = rows((RecyclerView) search("公园").findViewById(R.id.recycler));
        Set<String> uids = new HashSet<>();
        for (int i = 0; i < found.size(); i++) {
            // Set.add returns false for a uid already seen, so a place returned by both the nearby
            // search and the suggestions fails here; each distance must also be no less than the
            // one before.
            assertTrue("repeated " + found.get(i).getUid(), uids.add(found.get(i).getUid()));
            assertTrue(i == 0 || found.get(i - 1).getDistance() <= found.get(i).getDistance());
        }
        // At least three rows keep the uniqueness and order checks from passing on a near-empty
        // list.
        assertTrue(found.size() >= 3);
    }

    @Test
    public void suggestedPlacesListInALocaleWithADecimalComma() {
        Locale locale = Locale.getDefault();
        // GERMANY writes numbers with a decimal comma; the suggestions must still list sz003
        // first, and the finally block restores the default locale so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            List<RoutingPlanBean> found = rows((RecyclerView) search("深圳图书馆").findViewById(R.id.recycler));
            assertEquals("sz003", found.get(0).getUid());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void noMatchShowsTheEmptyState() {
        DestinationConfirmActivity results = search("没有这个地方");
        assertEquals(View.VISIBLE, results.findViewById(R.id.title).getVisibility());
        assertEquals(View.VISIBLE, results.findViewById(R.id.ll_destination_background).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.recycler).getVisibility());
    }

    @Test
    public void distancesOfOnePointAreZeroAndFormattedAlikeInAnyLocale() {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertEquals(0, GeoDistanceUtil.calculateDistance(22.54, 114.065, 22.54, 114.065), 0);
            assertEquals(0, GeoDistanceUtil.calculateSphericalDistance(new LatLng(22.501, 114.0007), new LatLng(22.501, 114.0007)), 0);
            // A zero-tolerance match with 1113.19 for points 0.01 degrees of latitude apart means
            // the result comes back limited to two decimals, and it must be the same under
            // GERMANY.
            assertEquals(1113.19, GeoDistanceUtil.calculateDistance(LAT, LON, LAT + 0.01, LON), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
