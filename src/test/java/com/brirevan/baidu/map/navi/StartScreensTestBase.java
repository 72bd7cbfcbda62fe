package com.brirevan.baidu.map.navi;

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

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.ui.HomePageNavigationActivity;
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
 * Shared set-up of the start-screen tests: the app from the manifest, a fix, the network, the
 * screens opened in a test, the events they post, and the statics reset between tests.
 */
public abstract class StartScreensTestBase {

    protected Application app;
    protected final Events events = new Events();
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private NetworkInfo network;

    /** Records the events the start screens post. */
    public static class Events {
        public final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }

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
        for (Class<?> type : new Class<?>[]{SharedStorage.class, XtcLocationManager.class, RoutingManager.class,
                ActivityStackManager.class, NaviRouteManager.class, WalkNavigateHelper.class}) {
            setStatic(type, "instance", null);
        }
        HomePageNavigationActivity.addressList = new ArrayList<>();
        ShadowProcess.clearKilledProcesses();
        BaseNavigationActivity.keepAliveOnPowerOff = false;
        RoutePreviewActivity.isPreviewing = false;
        RoutePreviewActivity.isRouting = true;
        EventBus.getDefault().register(events);
    }

    @After
    public void closeScreens() throws Exception {
        EventBus.getDefault().unregister(events);
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).destroy();
            }
        }
        setStatic(SDKInitializer.class, "agreed", false);
        setStatic(SDKInitializer.class, "initialized", false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        idle(100);
        return controller;
    }

    protected void grantAll() {
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected void setFix(double lat, double lon) {
        simulateFix(app, lat, lon, System.currentTimeMillis());
    }

    /** A fix from both the GPS and the network provider, as the device reports it. */
    static void simulateFix(Context context, double lat, double lon, long time) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setAccuracy(10);
            location.setTime(time);
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
    }

    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static <T extends View> T view(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
