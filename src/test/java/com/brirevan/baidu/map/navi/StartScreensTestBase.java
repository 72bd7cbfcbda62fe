/*
 * Shared setup for the screen tests. Before each test it nulls the instance field of the app's
 * singletons, resets the static flags the screens share, and subscribes an Events recorder to the
 * default EventBus. After each test it unsubscribes, closes the opened controllers newest first
 * and clears the map SDK's agreed and initialized flags, so no state leaks from one test to the
 * next. Its helpers simulate location updates, switch connectivity, write a known position into
 * the routing plan and preferences, build trips from that position, launch screens from the
 * intents other screens start, and lay out list rows. Subclasses call locate() or setFix before
 * opening screens that need a position.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.presenter.BusRoutePreviewPresenter;
import com.brirevan.baidu.map.navi.ui.BusLinesSelectActivity;
import com.brirevan.baidu.map.navi.ui.HomePageNavigationActivity;
import com.brirevan.baidu.map.navi.ui.RouteDetailsActivity;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.utils.storage.SharedStorage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screen tests: the app from the manifest, a fix near the Civic Centre of the POI
 * table, the network, the screens opened in a test, the events they post, and the statics reset.
 */
public abstract class StartScreensTestBase {
    /**
     * The start of every trip and the position locate() writes; trip() and locate() both read
     * them.
     */
    static final double LAT = 22.5431, LON = 114.0579;
    static final String CITY = "深圳市";

    protected Application app;
    protected final Events events = new Events();
    /**
     * Controllers in launch order, closed in reverse so a screen closes before the ones beneath
     * it.
     */
    protected final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * The device's original active network, kept so setOnline(true) can restore it after going
     * offline.
     */
    private NetworkInfo network;
    /**
     * Starts at the wall clock and only moves forward, so each setFix carries a later time than
     * the one before.
     */
    private long fixTime = System.currentTimeMillis();

    /** Records the events the screens post. */
    public static class Events {
        public final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }

        /**
         * Filters with isInstance, so subclasses of the type are returned too; the unchecked cast
         * follows from that check.
         */
        @SuppressWarnings("unchecked")
        public <T> List<T> of(Class<T> type) {
            List<T> found = new ArrayList<>();
            for (Object event : posted) {
                if (type.isInstance(event)) {
                    found.add((T) event);
                }
            }
            return found;
        }
    }

    @Before
    public void resetState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each class keeps its singleton in a static field named instance; nulling it means a new
        // instance is made on next use. A missing field throws and fails the test.
        for (Class<?> type : new Class<?>[]{SharedStorage.class, XtcLocationManager.class, RoutingManager.class,
                ActivityStackManager.class, NaviRouteManager.class, WalkNavigateHelper.class}) {
            setStatic(type, "instance", null);
        }
        HomePageNavigationActivity.addressList = new ArrayList<>();
        ShadowProcess.clearKilledProcesses();
        BaseNavigationActivity.keepAliveOnPowerOff = false;
        RoutePreviewActivity.isPreviewing = false;
        // Starts as true; TravelModeTest turns it off before opening its preview.
        RoutePreviewActivity.isRouting = true;
        BusLinesSelectActivity.routeLines = null;
        BusRoutePreviewPresenter.selectedLine = null;
        RouteDetailsActivity.tipsIcon = null;
        RouteDetailsActivity.tipsTitle = null;
        RouteDetailsActivity.tipsSubTitle = null;
        // Registered only after the statics are reset, so no event from a stale singleton is
        // recorded.
        EventBus.getDefault().register(events);
    }

    @After
    public void closeScreens() throws Exception {
        EventBus.getDefault().unregister(events);
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        // Cleared after the screens close; these private flags of SDKInitializer would otherwise
        // carry an agreed, initialised SDK into the next test.
        setStatic(SDKInitializer.class, "agreed", false);
        setStatic(SDKInitializer.class, "initialized", false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Opens a screen as Android starts it from the intent, which must name that screen if it names one. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // An intent captured from startActivity may name a component; if it does, it must be this
        // screen, so a jump to the wrong screen fails here.
        if (intent.getComponent() != null) {
            assertEquals(type.getName(), intent.getComponent().getClassName());
        }
        // setup() takes the screen through create, start and resume; the main looper then idles
        // for 1 s so work posted during startup, and anything delayed up to a second, runs before
        // the test looks.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle(1000);
        return controller;
    }

    protected void grantAll() {
        try {
            // Grants every permission the manifest requests, read from the package info, so
            // runtime permission checks pass.
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A fix a second newer than the last. */
    protected void setFix(double lat, double lon) {
        // One second per call: two calls after construction give times of start + 1000 ms and
        // start + 2000 ms.
        fixTime += 1000;
        simulateFix(app, lat, lon, fixTime);
    }

    /** A fix from both the GPS and the network provider, as the device reports it. */
    static void simulateFix(Context context, double lat, double lon, long time) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The same location goes to both providers, each enabled first, so listeners on either
        // receive it.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setAccuracy(10);
            location.setTime(time);
            // Stamped with the current elapsed realtime, so it reads as just received.
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** What the location manager stores for a good fix at LAT, LON. */
    protected void locate() {
        // Writes the position straight into the routing plan and the location preferences, so
        // screens see a known place without waiting for a location update.
        RoutingPlanBean here = new RoutingPlanBean();
        here.setStartLat(LAT);
        here.setStartLon(LON);
        here.setCity(CITY);
        RoutingManager.getInstance().setRoutingPlan(here);
        // Stored as "lat,lon", here "22.5431,114.0579".
        LocationPrefs.setCurrentLatLon(app, LAT + "," + LON);
        LocationPrefs.setLat(app, "" + LAT);
        LocationPrefs.setLon(app, "" + LON);
        LocationPrefs.setCurrentCity(app, CITY);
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

    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured on the first call only, while the shadow still reports the default network;
        // later calls reuse it.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        // Offline is modelled as no active network info at all.
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every task due by then; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Intent nextStarted() {
        // Takes the next intent given to startActivity, or null when none is waiting; each call
        // consumes one.
        return shadowOf(app).getNextStartedActivity();
    }

    protected static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The row at an adapter position (0 is a list's header), laid out on a watch-sized list. */
    static View row(RecyclerView list, int position) {
        // Scrolled to first so the position gets bound, then measured and laid out at 320 by 400
        // pixels, since a list that was never laid out has no view holders; if the row is still
        // unbound, the holder is null and this throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
