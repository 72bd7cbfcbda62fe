package com.brirevan.baidu.map.navi;

import static com.brirevan.baidu.map.navi.NaviScreens.app;
import static com.brirevan.baidu.map.navi.NaviScreens.next;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TravelModeTest {
    private NaviScreens screens;
    private RoutePreviewActivity preview;
    private TravelModeActivity modes;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        screens = new NaviScreens();
        NaviScreens.locate();
        RoutePreviewActivity.isRouting = false;
        preview = screens.open(RoutePreviewActivity.class, new Intent(app(), RoutePreviewActivity.class)
                .putExtra("route", NaviScreens.library(1)).putExtra("type", RoutingManager.TYPE_WALKING));
        preview.findViewById(R.id.route_travel_mode_ico).performClick();
        modes = screens.open(next(), TravelModeActivity.class);
        list = modes.findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        screens.close();
    }

    private String time(int row) {
        return ((TextView) NaviScreens.row(list, row).findViewById(R.id.mode_time)).getText().toString();
    }

    @Test
    public void eachModeRowShowsItsPlannedTime() {
        String minute = app().getString(R.string.line_select_minute);
        assertTrue(time(1), time(1).endsWith(minute));
        assertTrue(time(2), time(2).endsWith(minute));
        assertTrue(time(3), time(3).endsWith(minute));
        assertFalse(time(1).equals(time(2)));
    }

    @Test
    public void choosingBikeReplansInThatModeAndClosesThePreview() {
        NaviScreens.row(list, 2).performClick();
        NaviScreens.idle(1000);
        assertTrue(preview.isFinishing());
        assertTrue(modes.isFinishing());
        Intent bike = next();
        assertEquals(RoutePreviewActivity.class.getName(), bike.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_BIKING, bike.getIntExtra("type", 0));
    }

    @Test
    public void choosingBusOpensTheBusLines() {
        NaviScreens.row(list, 3).performClick();
        NaviScreens.idle(1000);
        assertEquals(BusLinesSelectActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(BusLinesSelectActivity.routeLines.isEmpty());
    }
}
