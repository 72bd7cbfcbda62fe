/*
 * Checks the travel history kept by RoutingManager and shown by the history screen. Saved trips
 * are listed newest first with their travel mode, and a tap plans the trip again by that mode only
 * when a watch id is set. The list holds at most nine entries and moves a repeated uid to the
 * front. Unreadable stored text gives an empty list and the no-record view.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.ui.HistoryActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.navimap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends StartScreensTestBase {
    private HistoryActivity openHistory() {
        return launch(HistoryActivity.class, new Intent(app, HistoryActivity.class)).get();
    }

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAPastTripPlansItAgainByItsMode() {
        locate();
        // A watch id is set here; without one a tap starts nothing, as
        // withoutAWatchIdATapDoesNothing shows.
        LocationPrefs.setWatchId(app, "1001");
        RoutingManager.getInstance().saveHistoryAddress(app, library(RoutingManager.TYPE_WALKING));
        // Saved after the walk, so the drive is newest and sits at row 0.
        RoutingManager.getInstance().saveHistoryAddress(app, trip("sz014", "深圳北站", 22.6098, 114.0290, RoutingManager.TYPE_DRIVING));
        RecyclerView list = openHistory().findViewById(R.id.recycler);

        View drive = row(list, 0).findViewById(R.id.item_main);
        View walk = row(list, 1).findViewById(R.id.item_main);
        assertEquals("深圳北站", text(drive, R.id.item_address));
        // A history row's distance field shows the last-travel label joined with the mode label
        // instead of a distance.
        assertEquals(app.getString(R.string.history_last_travel) + app.getString(R.string.history_car), text(drive, R.id.item_distance));
        assertEquals("深圳图书馆", text(walk, R.id.item_address));

        walk.performClick();
        // The walking preview is read after a second of idling, while the driving tap below is
        // read at once.
        idle(1000);
        Intent walkPreview = nextStarted();
        assertEquals(RoutePreviewActivity.class.getName(), walkPreview.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_WALKING, walkPreview.getIntExtra("type", 0));

        drive.performClick();
        Intent drivePreview = nextStarted();
        assertEquals(RoutingManager.TYPE_DRIVING, drivePreview.getIntExtra("type", 0));
        // The preview carries the saved trip, found by its uid sz014.
        assertEquals("sz014", ((RoutingPlanBean) drivePreview.getSerializableExtra("route")).getUid());
    }

    @Test
    public void withoutAWatchIdATapDoesNothing() {
        locate();
        RoutingManager.getInstance().saveHistoryAddress(app, library(RoutingManager.TYPE_WALKING));
        row(openHistory().findViewById(R.id.recycler), 0).findViewById(R.id.item_main).performClick();
        idle(1000);
        assertNull(nextStarted());
    }

    @Test
    public void keepsTheNineNewestFirstAndMovesARepeatToTheFront() {
        // Ten saves, p0 to p9: the limit of nine drops the oldest, p0, leaving p9 first and p1
        // last.
        for (int i = 0; i < 10; i++) {
            RoutingManager.getInstance().saveHistoryAddress(app, trip("p" + i, "place " + i, 22.55, 114.06, RoutingManager.TYPE_WALKING));
        }
        List<RoutingPlanBean> history = RoutingManager.getInstance().getHistoryAddresses(app);
        assertEquals(9, history.size());
        assertEquals("p9", history.get(0).getUid());
        assertEquals("p1", history.get(8).getUid());

        // Saving p4 again with biking moves it to the front with the new mode instead of adding a
        // copy, so the size stays 9 and p9 moves to second.
        RoutingManager.getInstance().saveHistoryAddress(app, trip("p4", "place 4", 22.55, 114.06, RoutingManager.TYPE_BIKING));
        history = RoutingManager.getInstance().getHistoryAddresses(app);
        assertEquals(9, history.size());
        assertEquals("p4", history.get(0).getUid());
        assertEquals(RoutingManager.TYPE_BIKING, history.get(0).getTravelModeType());
        assertEquals("p9", history.get(1).getUid());
    }

    @Test
    public void unreadableStoredHistoryShowsNoRecord() {
        // Text that is not a list must give an empty history rather than an exception; the screen
        // then shows the no-record view and hides the list.
        LocationPrefs.setHistoryAddress(app, "{not a list");
        assertTrue(RoutingManager.getInstance().getHistoryAddresses(app).isEmpty());
        HistoryActivity history = openHistory();
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_record_lay).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.recycler).getVisibility());
    }
}
