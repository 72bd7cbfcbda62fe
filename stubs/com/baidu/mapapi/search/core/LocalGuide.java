// Part of the map SDK stand-in (no such class in the SDK): the guidance loop shared by the stand-in
// walk, bike and drive engines. Each second it reads the newest fix from LocationManager and reports
// the remaining distance and time along the straight leg to the destination; a fix more than 50 m
// off the leg replans from there; within 20 m of the destination it reports arrival and stops.
// Engine, with the listener types it calls, holds what the walk and bike engines share around the
// loop: their state, planning within distance bounds, guidance reports and spoken prompts.
package com.baidu.mapapi.search.core;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;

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

    /** The prompt player the walk and bike engines speak through (IWTTSPlayer, IBTTSPlayer). */
    public interface TtsPlayer {
        int playTTSText(String text, boolean isQueue);
    }

    /** The status callback of the walk and bike engines (IWNaviStatusListener, IBNaviStatusListener). */
    public interface StatusListener {
        void onNaviExit();
    }

    /** The guidance callbacks the walk and bike engines share (IWRouteGuidanceListener, IBRouteGuidanceListener). */
    public interface GuidanceListener {
        void onRouteGuideIconUpdate(Drawable icon);

        void onRouteGuideKind(RouteGuideKind kind);

        void onRoadGuideTextUpdate(CharSequence title, CharSequence subtitle);

        void onRemainDistanceUpdate(CharSequence distance);

        void onRemainTimeUpdate(CharSequence time);

        void onGpsStatusChange(CharSequence text, Drawable icon);

        void onRouteFarAway(CharSequence text, Drawable icon);

        void onRoutePlanYawing(CharSequence text, Drawable icon);

        void onReRouteComplete();

        void onArriveDest();

        void onVibrate();
    }

    /**
     * The walk and bike engines' shared part: the engine's state (ready, the planned leg, the
     * navigation map view, the running guidance, the app's listeners), planning within the engine's
     * distance bounds, and guidance along the leg with its spoken prompts. Each engine adds the
     * calls of its own listener types.
     */
    public abstract static class Engine<G extends GuidanceListener> {
        private final String mode, icons;
        private final double speed, minDistance, maxDistance;
        private boolean engineReady;
        private LatLng start, end;
        private MapView naviMap;
        private LocalGuide guide;
        protected TtsPlayer ttsPlayer;
        protected StatusListener statusListener;
        protected G guidanceListener;

        /**
         * @param mode  the travel mode as the prompts name it
         * @param icons the prefix of the turn icons' file names
         */
        protected Engine(String mode, String icons, double speed, double minDistance, double maxDistance) {
            this.mode = mode;
            this.icons = icons;
            this.speed = speed;
            this.minDistance = minDistance;
            this.maxDistance = maxDistance;
        }

        /** Marks the engine ready; the success callback runs later on the main Looper. */
        protected void initEngine(Runnable success) {
            engineReady = true;
            // Initialisation here always succeeds and only the success callback is ever posted,
            // while the SDK's walk and bike engines can also report an initialisation failure to
            // their init listener.
            LocalServer.post(success);
        }

        public void unInitNaviEngine() {
            quit();
            engineReady = false;
            start = null;
            end = null;
        }

        /**
         * Plans the leg from-to: null when planned, else the engine's error for the first check that
         * fails (not ready or a point missing, no network, nearer or farther than the bounds).
         */
        protected <E> E plan(LatLng from, LatLng to, E parseFail, E netErr, E tooNear, E tooFar) {
            if (!engineReady || from == null || to == null) {
                return parseFail;
            } else if (!LocalServer.hasNetwork()) {
                return netErr;
            } else if (DistanceUtil.getDistance(from, to) < minDistance) {
                return tooNear;
            } else if (DistanceUtil.getDistance(from, to) > maxDistance) {
                return tooFar;
            }
            start = from;
            end = to;
            return null;
        }

        /** The navigation view is the map view of the planned leg, centred on its start. */
        public View onCreate(Activity activity) {
            naviMap = new MapView(activity);
            if (start != null) {
                naviMap.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(start, 18));
            }
            return naviMap;
        }

        public MapView getNaviMap() {
            if (naviMap == null) {
                naviMap = new MapView(LocalServer.app());
            }
            return naviMap;
        }

        /** Starts guidance along the planned leg; false when none is planned. */
        protected boolean startGuide() {
            if (start == null || end == null) {
                return false;
            }
            quit();
            guide = new LocalGuide(start, end, speed, new Events() {
                @Override
                public void onStart(int metres, int seconds, String direction) {
                    speak("开始" + mode + "导航，向" + direction + "直行" + LocalServer.formatDistance(metres));
                    if (guidanceListener != null) {
                        reportRoute(metres, seconds);
                    }
                    onProgress(metres, seconds, direction);
                }

                @Override
                public void onProgress(int metres, int seconds, String direction) {
                    if (guidanceListener == null) {
                        return;
                    }
                    // The kind is always STRAIGHT and the icon is always the front-turn one, while
                    // the SDK's walk and bike guidance reports the kind of each turn along its
                    // road route.
                    guidanceListener.onRouteGuideKind(RouteGuideKind.STRAIGHT);
                    reportIcon(icons + "_drawable_rg_ic_turn_front.png");
                    guidanceListener.onRoadGuideTextUpdate("向" + direction + "直行", LocalServer.formatDistance(metres) + "后到达终点");
                    guidanceListener.onRemainDistanceUpdate(LocalServer.formatDistance(metres));
                    guidanceListener.onRemainTimeUpdate(LocalServer.formatTime(seconds));
                }

                @Override
                public void onReroute(LatLng from) {
                    start = from;
                    if (guidanceListener != null) {
                        // No new route is planned here: the three reroute callbacks fire at once
                        // and the guide just continues from the new start. The SDK plans a new
                        // road route before it reports onReRouteComplete.
                        guidanceListener.onRouteFarAway("已偏离路线", null);
                        guidanceListener.onRoutePlanYawing("正在重新规划路线", null);
                        guidanceListener.onReRouteComplete();
                    }
                    speak("已偏离路线，已为您重新规划路线");
                }

                @Override
                public void onArrive(int travelledMetres, int seconds) {
                    speak("您已到达目的地，本次导航结束");
                    if (guidanceListener != null) {
                        guidanceListener.onRouteGuideKind(RouteGuideKind.DESTINATION);
                        reportIcon(icons + "_drawable_rg_ic_dest.png");
                        guidanceListener.onArriveDest();
                        reportArrival(travelledMetres, seconds);
                    }
                }
            });
            guide.start();
            return true;
        }

        private void speak(String text) {
            if (ttsPlayer != null) {
                ttsPlayer.playTTSText(text, true);
            }
        }

        public void resume() {
            if (guide != null) {
                guide.resume();
            }
        }

        public void pause() {
            if (guide != null) {
                guide.pause();
            }
        }

        public void quit() {
            if (guide != null) {
                boolean wasRunning = guide.isRunning();
                guide.stop();
                guide = null;
                if (wasRunning && statusListener != null) {
                    statusListener.onNaviExit();
                }
            }
        }

        /** Reports the turn icon by its file name to the guidance listener, in the engine's own type. */
        protected abstract void reportIcon(String icon);

        /** Reports the planned leg's length and time to the guidance listener as guidance starts. */
        protected void reportRoute(int metres, int seconds) {
        }

        /** Reports the distance travelled and the time taken to the guidance listener on arrival. */
        protected void reportArrival(int travelledMetres, int seconds) {
        }
    }
}
