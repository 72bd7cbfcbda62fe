// Part of the map SDK stand-in (no such class in the SDK): the shared back end of the stand-in
// search servers and engines. It reads the POI table (stubs/poi_table.csv, on the class path),
// checks the network through ConnectivityManager, reads fixes from Android's LocationManager, and
// posts answers on the main Looper as a server's callbacks would arrive.
package com.baidu.mapapi.search.core;

import android.app.ActivityThread;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LocalServer {

    /** A row of the POI table. */
    public static final class Place {
        public final String uid, name, address, city;
        public final LatLng location;

        Place(String uid, String name, String address, String city, LatLng location) {
            this.uid = uid;
            this.name = name;
            this.address = address;
            this.city = city;
            this.location = location;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.uid = uid;
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    /** Travel speeds in metres per second, per mode. */
    public static final double WALK_SPEED = 1.2, BIKE_SPEED = 4.0, DRIVE_SPEED = 11.0, BUS_SPEED = 6.0, SUBWAY_SPEED = 10.0;

    private static final String TABLE = "poi_table.csv";
    private static List<Place> places;
    private static Handler handler;

    private LocalServer() {
    }

    public static Context app() {
        return ActivityThread.currentApplication();
    }

    public static synchronized Handler main() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Delivers a server answer later on the main thread. */
    public static void post(Runnable answer) {
        main().post(answer);
    }

    /**
     * Here a missing network is judged before any request, from whether ConnectivityManager
     * reports an active network; the SDK's servers give NETWORK_ERROR only when their request
     * fails, so a connected network that cannot reach them still gets answers from this table.
     */
    public static boolean hasNetwork() {
        Context context = app();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.getActiveNetwork() != null;
    }

    /** The newest fix any provider of LocationManager holds, or null. */
    public static Location lastFix() {
        Context context = app();
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException denied) {
            return null;
        }
        return best;
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (InputStream in = openTable()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] cells = line.split(",");
                    if (cells.length < 6 || line.startsWith("uid,")) {
                        continue;
                    }
                    places.add(new Place(cells[0].trim(), cells[1].trim(), cells[2].trim(), cells[3].trim(),
                            new LatLng(Double.parseDouble(cells[4].trim()), Double.parseDouble(cells[5].trim()))));
                }
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("POI table " + TABLE + " unreadable", e);
            }
        }
        return places;
    }

    private static InputStream openTable() throws IOException {
        InputStream in = LocalServer.class.getClassLoader().getResourceAsStream(TABLE);
        return in != null ? in : new FileInputStream("stubs/" + TABLE);
    }

    /** Places sorted by distance from center, within radius metres (radius <= 0: any). */
    public static List<Place> near(final LatLng center, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : places()) {
            if (radius <= 0 || DistanceUtil.getDistance(center, place.location) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(center, a.location), DistanceUtil.getDistance(center, b.location));
            }
        });
        return found;
    }

    public static boolean matches(Place place, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return false;
        }
        String key = keyword.trim().toLowerCase();
        return place.name.toLowerCase().contains(key) || place.address.toLowerCase().contains(key);
    }

    /** The city of the nearest place within 50 km, or null outside the table's area. */
    public static String cityAt(LatLng point) {
        List<Place> found = near(point, 50000);
        return found.isEmpty() ? null : found.get(0).city;
    }

    public static boolean sameCity(String a, String b) {
        return a != null && b != null && bare(a).equals(bare(b));
    }

    public static boolean knownCity(String city) {
        for (Place place : places()) {
            if (sameCity(place.city, city)) {
                return true;
            }
        }
        return false;
    }

    private static String bare(String city) {
        String trimmed = city.trim();
        return trimmed.endsWith("市") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    /** "1小时2分钟" or "12分钟" (under one minute counts as one). */
    public static String formatTime(int seconds) {
        int minutes = Math.max(1, (seconds + 59) / 60);
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    /** "1.2公里" from 1000 m up, else "350米". */
    public static String formatDistance(int metres) {
        return metres >= 1000 ? String.format(java.util.Locale.ROOT, "%.1f公里", metres / 1000.0) : metres + "米";
    }

    /** Compass direction of the straight leg from a to b, such as "东北". */
    public static String direction(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return names[(int) Math.round(((bearing + 360) % 360) / 45) % 8];
    }
}
