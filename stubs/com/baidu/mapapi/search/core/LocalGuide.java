// Part of the map SDK stand-in (no such class in the SDK): the guidance loop shared by the stand-in
// walk, bike and drive engines. Each second it reads the newest fix from LocationManager and reports
// the remaining distance and time along the straight leg to the destination; a fix more than 50 m
// off the leg replans from there; within 20 m of the destination it reports arrival and stops.
package com.baidu.mapapi.search.core;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public final class LocalGuide {

    public interface Events {
        void onStart(int metres, int seconds, String direction);

        void onProgress(int metres, int seconds, String direction);

        void onReroute(LatLng from);

        void onArrive(int travelledMetres, int seconds);
    }

    private static final double ARRIVED = 20, OFF_ROUTE = 50;
    private static final long TICK = 1000;

    private LatLng start;
    private final LatLng end;
    private final double speed;
    private final Events events;
    private boolean running, paused;
    private int lastReported = -1;
    private long startedAt;
    private double travelled;
    private LatLng lastPosition;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            check();
            if (running) {
                LocalServer.main().postDelayed(this, TICK);
            }
        }
    };

    public LocalGuide(LatLng start, LatLng end, double speed, Events events) {
        this.start = start;
        this.end = end;
        this.speed = speed;
        this.events = events;
    }

    public void start() {
        running = true;
        startedAt = System.currentTimeMillis();
        lastPosition = start;
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                int metres = (int) Math.round(DistanceUtil.getDistance(start, end));
                lastReported = metres;
                events.onStart(metres, seconds(metres), LocalServer.direction(start, end));
                LocalServer.main().postDelayed(tick, TICK);
            }
        });
    }

    public void pause() {
        paused = true;
        LocalServer.main().removeCallbacks(tick);
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            LocalServer.main().postDelayed(tick, TICK);
        }
    }

    public void stop() {
        running = false;
        LocalServer.main().removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    private int seconds(double metres) {
        return (int) Math.round(metres / speed);
    }

    private void check() {
        Location fix = LocalServer.lastFix();
        if (fix == null) {
            return;
        }
        LatLng here = new LatLng(fix.getLatitude(), fix.getLongitude());
        travelled += DistanceUtil.getDistance(lastPosition, here);
        lastPosition = here;
        int remaining = (int) Math.round(DistanceUtil.getDistance(here, end));
        if (remaining <= ARRIVED) {
            stop();
            events.onArrive((int) Math.round(travelled), (int) ((System.currentTimeMillis() - startedAt) / 1000));
            return;
        }
        if (offLeg(here) > OFF_ROUTE) {
            start = here;
            events.onReroute(here);
        }
        if (remaining != lastReported) {
            lastReported = remaining;
            events.onProgress(remaining, seconds(remaining), LocalServer.direction(here, end));
        }
    }

    /** Distance in metres from the point to the leg start-end (flat projection, fine at city scale). */
    private double offLeg(LatLng point) {
        double scale = Math.cos(Math.toRadians(start.latitude)) * 111320;
        double bx = (end.longitude - start.longitude) * scale, by = (end.latitude - start.latitude) * 110540;
        double px = (point.longitude - start.longitude) * scale, py = (point.latitude - start.latitude) * 110540;
        double length = bx * bx + by * by;
        double t = length == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / length));
        return Math.hypot(px - t * bx, py - t * by);
    }
}
