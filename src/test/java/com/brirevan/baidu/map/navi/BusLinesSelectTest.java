/*
 * Follows a transit trip through the app: the bus row in travel mode opens the line list, a line
 * opens its preview, and the preview's start button opens bus guidance and saves the trip to
 * history. transitPlan builds the shared trip. transitLines runs the app's own transit search and
 * copies what it leaves in BusLinesSelectActivity.routeLines. Tests that open a screen directly
 * first put lines back into that static field or into BusRoutePreviewPresenter.selectedLine. The
 * last test checks how duration text becomes a stop time.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.brirevan.baidu.map.navi.helper.HttpNaviUtils;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.presenter.BusRoutePreviewPresenter;
import com.brirevan.baidu.map.navi.ui.BusLinesSelectActivity;
import com.brirevan.baidu.map.navi.ui.BusRouteNaviActivity;
import com.brirevan.baidu.map.navi.ui.BusRoutePreviewActivity;
import com.brirevan.baidu.map.navi.ui.TravelModeActivity;
import com.brirevan.baidu.navimap.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * From travel mode with a transit plan: the lines with their tags and times, a chosen line's
 * preview, and its start.
 */
@RunWith(RobolectricTestRunner.class)
public class BusLinesSelectTest extends StartScreensTestBase {

    @Before
    public void setCity() {
        // Every test starts with the current city set to the base class's CITY.
        LocationPrefs.setCurrentCity(app, CITY);
    }

    /** 市民中心 to 世界之窗, about 9 km: a bus line and a metro line. */
    static RoutingPlanBean transitPlan() {
        // The end is the named place at these coordinates; the start name is set separately
        // afterwards.
        RoutingPlanBean plan = trip("sz023", "世界之窗", 22.5360, 113.9730, 0);
        plan.setStartPlaceName("深圳市民中心");
        return plan;
    }

    static String texts(View view) {
        // Joins every TextView's text depth-first, each followed by '|', with no visibility check.
        // A row showing 公交 and 35分钟 gives "公交|35分钟|".
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The lines the app's own transit search hands to the line list. */
    static List<TransitRouteLine> transitLines(Application app) {
        // A plain Activity serves as the caller so that no app screen takes part in the search.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RoutingManager.getInstance().routePlanning(caller, null, transitPlan(), RoutingManager.TYPE_TRANSIT);
        // After the search answers, the line-list intent it started is taken off the queue without
        // launching it, and the caller is finished.
        idle(1000);
        shadowOf(app).getNextStartedActivity();
        caller.finish();
        // Copied, so later changes to the static list do not alter the returned lines.
        return new ArrayList<>(BusLinesSelectActivity.routeLines);
    }

    @Test
    public void busRowOfTravelModeListsTheLinesAndATapOpensItsPreview() {
        TravelModeActivity travelMode = launch(TravelModeActivity.class,
                new Intent(app, TravelModeActivity.class).putExtra("route", transitPlan())).get();
        // Header first, then walk, bike, bus.
        row(travelMode.findViewById(R.id.recycler_view), 3).findViewById(R.id.item_main).performClick();
        idle(1000);
        // The line list is launched with exactly the intent the tap started.
        RecyclerView recycler = launch(BusLinesSelectActivity.class, nextStarted()).get().findViewById(R.id.recycler);
        assertEquals(2, recycler.getAdapter().getItemCount());
        // There must be exactly two rows: bus first, then metro, each a label and a whole number
        // of minutes.
        assertTrue(texts(row(recycler, 0)).matches("公交\\|\\d+分钟\\|"));
        String metroRow = texts(row(recycler, 1));
        assertTrue(metroRow, metroRow.matches("地铁\\|\\d+分钟\\|"));

        row(recycler, 1).findViewById(R.id.bus_main_layout).performClick();
        Intent previewIntent = nextStarted();
        assertEquals(BusRoutePreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        assertEquals(RoutingManager.TYPE_TRANSIT, previewIntent.getIntExtra("type", 0));
        // "地铁|" is three characters, so substring(3, length-1) turns "地铁|N分钟|" into "N分钟", which
        // must match the preview's time extra.
        assertEquals(metroRow.substring(3, metroRow.length() - 1), previewIntent.getStringExtra("time"));
        // The tap sets the static selectedLine; the metro line's first step must be a subway step.
        assertEquals(TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY,
                BusRoutePreviewPresenter.selectedLine.getAllStep().get(0).getStepType());
    }

    @Test
    public void lineListRecreatedByTheSystemClosesAgain() {
        // The static list is filled first so the recreated line list has lines to show. The test
        // passes when recreate and close throw nothing.
        BusLinesSelectActivity.routeLines = transitLines(app);
        launch(BusLinesSelectActivity.class, new Intent(app, BusLinesSelectActivity.class)
                .putExtra("route", transitPlan())).recreate();
        opened.remove(0).close();
    }

    @Test
    public void previewShowsTheLineAndStartSavesHistoryAndOpensGuidance() {
        // Puts the first line of a real search where the list tap would, before the preview is
        // launched.
        BusRoutePreviewPresenter.selectedLine = transitLines(app).get(0);
        BusRoutePreviewActivity preview = launch(BusRoutePreviewActivity.class,
                new Intent(app, BusRoutePreviewActivity.class).putExtra("route", transitPlan())
                        .putExtra("type", RoutingManager.TYPE_TRANSIT).putExtra("time", "1小时2分钟")).get();
        MapView map = preview.findViewById(R.id.map);
        // A non-empty overlay list shows the route was drawn on the map.
        assertFalse(map.getMap().getOverlays().isEmpty());

        long now = System.currentTimeMillis();
        preview.findViewById(R.id.route_start_navi_btn).performClick();
        Intent naviIntent = nextStarted();
        assertEquals(BusRouteNaviActivity.class.getName(), naviIntent.getComponent().getClassName());
        RoutingPlanBean started = (RoutingPlanBean) naviIntent.getSerializableExtra("route");
        assertEquals(RoutingManager.TYPE_TRANSIT, started.getTravelModeType());
        // "1小时2分钟" is 62 minutes, which is 3720000 ms, so the stop time must be now plus that,
        // within 5 s.
        assertEquals(now + 3720000, started.getNaviStopTime(), 5000);
        List<RoutingPlanBean> history = RoutingManager.getInstance().getHistoryAddresses(app);
        // The first history entry must be this trip's end.
        assertEquals("世界之窗", history.get(0).getEndPlaceName());
    }

    @Test
    public void durationTextBecomesTheStopTimeAndTextWithoutOneGivesNone() {
        HttpNaviUtils utils = HttpNaviUtils.getInstance();
        long now = System.currentTimeMillis();
        assertEquals(now + 25 * 60000, utils.stringToTimestamp(app, "25分钟"), 5000);
        assertEquals(now + 3600000, utils.stringToTimestamp(app, "1小时0分钟"), 5000);
        // Hours and minutes add up: "3小时5分" is 3×3600000 + 5×60000 = 11100000 ms after now, and
        // the minute unit is read with or without the final 钟.
        assertEquals(now + 3 * 3600000 + 5 * 60000, utils.stringToTimestamp(app, "3小时5分"), 5000);
        // Text without digits, empty text and null all give 0 instead of a time.
        assertEquals(0, utils.stringToTimestamp(app, "一一"));
        assertEquals(0, utils.stringToTimestamp(app, ""));
        assertEquals(0, utils.stringToTimestamp(app, null));
    }
}
