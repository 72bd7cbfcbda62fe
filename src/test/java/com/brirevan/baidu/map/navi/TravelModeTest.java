/*
 * Covers the travel-mode chooser reached from a route preview. Before each test the position is
 * set, a walking preview to the library is launched with isRouting off, and its travel-mode icon
 * is clicked. The intent that click starts opens TravelModeActivity, whose list rows 1 to 3 (row 0
 * is the header) are checked here.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.ui.BusLinesSelectActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.map.navi.ui.TravelModeActivity;
import com.brirevan.baidu.navimap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TravelModeTest extends StartScreensTestBase {
    private RoutePreviewActivity preview;
    private TravelModeActivity modes;
    private RecyclerView list;

    @Before
    public void openModes() {
        locate();
        // Cleared before the preview opens; the base setup leaves it true.
        RoutePreviewActivity.isRouting = false;
        // library(1) stores travel mode 1 in the plan, while the type extra asks for walking.
        preview = launch(RoutePreviewActivity.class, new Intent(app, RoutePreviewActivity.class)
                .putExtra("route", library(1)).putExtra("type", RoutingManager.TYPE_WALKING)).get();
        preview.findViewById(R.id.route_travel_mode_ico).performClick();
        modes = launch(TravelModeActivity.class, nextStarted()).get();
        list = modes.findViewById(R.id.recycler_view);
    }

    private String time(int row) {
        // Goes through row(), since a row's views exist only once the list has bound it.
        return ((TextView) row(list, row).findViewById(R.id.mode_time)).getText().toString();
    }

    @Test
    public void eachModeRowShowsItsPlannedTime() {
        String minute = app.getString(R.string.line_select_minute);
        assertTrue(time(1), time(1).endsWith(minute));
        assertTrue(time(2), time(2).endsWith(minute));
        assertTrue(time(3), time(3).endsWith(minute));
        // Rows 1 and 2 must differ, so each row shows its own plan rather than one shared value.
        assertFalse(time(1).equals(time(2)));
    }

    @Test
    public void choosingBikeReplansInThatModeAndClosesThePreview() {
        // Row 2 is the bike mode: clicking it must start a new preview of the biking type and
        // finish both the old preview and the chooser.
        row(list, 2).findViewById(R.id.item_main).performClick();
        idle(1000);
        assertTrue(preview.isFinishing());
        assertTrue(modes.isFinishing());
        Intent bike = nextStarted();
        assertEquals(RoutePreviewActivity.class.getName(), bike.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_BIKING, bike.getIntExtra("type", 0));
    }

    @Test
    public void choosingBusOpensTheBusLines() {
        row(list, 3).findViewById(R.id.item_main).performClick();
        idle(1000);
        assertEquals(BusLinesSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The bus lines reach the next screen through the static routeLines, which the base setup
        // nulls, so a non-empty list shows they were filled before it opened.
        assertFalse(BusLinesSelectActivity.routeLines.isEmpty());
    }
}
