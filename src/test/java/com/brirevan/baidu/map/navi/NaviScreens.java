package com.brirevan.baidu.map.navi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.ui.BusLinesSelectActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.navimap.R;
import com.brirevan.utils.storage.SharedStorage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared steps of the search, history, preview and travel-mode tests: a fix near the Civic Centre
 * of the POI table, screens opened as the app opens them, and the statics they leave behind reset.
 */
final class NaviScreens {
    static final double LAT = 22.5431, LON = 114.0579;
    static final String CITY = "深圳市";

    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    NaviScreens() throws Exception {
        clearStatic(SharedStorage.class, "instance");
        clearStatic(RoutingManager.class, "instance");
        RoutePreviewActivity.isRouting = true;
        RoutePreviewActivity.isPreviewing = false;
        BusLinesSelectActivity.routeLines = null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the location manager stores for a good fix. */
    static void locate() {
        RoutingPlanBean here = new RoutingPlanBean();
        here.setStartLat(LAT);
        here.setStartLon(LON);
        here.setCity(CITY);
        RoutingManager.getInstance().setRoutingPlan(here);
        Context app = app();
        LocationPrefs.hasCurrentLatLon(app, LAT + "," + LON);
        LocationPrefs.hasLat(app, "" + LAT);
        LocationPrefs.hasLon(app, "" + LON);
        LocationPrefs.hasCurrentCity(app, CITY);
    }

    /** A trip from the fix to a place. */
    static RoutingPlanBean trip(String uid, String name, double lat, double lon, int mode) {
        RoutingPlanBean plan = new RoutingPlanBean();
        plan.setUid(uid);
        plan.setStartLat(LAT);
        plan.setStartLon(LON);
        plan.setCity(CITY);
        plan.setEndCity(CITY);
        plan.setEndPlaceName(name);
        plan.setEndLat(lat);
        plan.setEndLon(lon);
        plan.setTravelModeType(mode);
        return plan;
    }

    static RoutingPlanBean library(int mode) {
        return trip("sz003", "深圳图书馆", 22.5473, 114.0566, mode);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle(1000);
        return controller.get();
    }

    <T extends Activity> T open(Intent started, Class<T> type) {
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + started);
        }
        return open(type, started);
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The tappable row at an adapter position (0 is the list's header). */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_main);
    }

    void close() {
        for (ActivityController<? extends Activity> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
