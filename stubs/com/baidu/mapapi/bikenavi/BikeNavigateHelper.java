// Stand-in for the bike navigation engine (com.baidu.mapapi.bikenavi.BikeNavigateHelper), a plain
// engine stand-in: init reports success, planning answers from the straight-leg route (or the error
// its distance bounds or a missing network give), onCreate returns the navigation map view, and
// guidance reports the leg, remaining distance and time, rerouting and arrival from the location
// fixes, with spoken prompts through the app's TTS player.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalGuide;
import com.baidu.mapapi.search.core.LocalServer;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer;
import com.baidu.mapapi.bikenavi.model.IBRouteIconInfo;
import com.baidu.mapapi.bikenavi.model.BikeRouteDetailInfo;
import com.baidu.mapapi.bikenavi.model.BikeNaviDisplayOption;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;

public class BikeNavigateHelper {
    private static final double MAX_DISTANCE = 100000;
    private static BikeNavigateHelper instance;

    private boolean engineReady;
    private LatLng start, end;
    private IBTTSPlayer ttsPlayer;
    private IBNaviStatusListener statusListener;
    private IBRouteGuidanceListener guidanceListener;
    private BikeNaviDisplayOption displayOption = new BikeNaviDisplayOption();
    private MapView naviMap;
    private LocalGuide guide;

    public static synchronized BikeNavigateHelper getInstance() {
        if (instance == null) {
            instance = new BikeNavigateHelper();
        }
        return instance;
    }

    public void initNaviEngine(Activity activity, final IBEngineInitListener listener) {
        engineReady = true;
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                listener.engineInitSuccess();
            }
        });
    }

    public void unInitNaviEngine() {
        quit();
        engineReady = false;
        start = null;
        end = null;
    }

    public void routePlanWithRouteNode(final BikeNaviLaunchParam param, final IBRoutePlanListener listener) {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoutePlanStart();
                LatLng from = param.getStartNodeInfo() == null ? null : param.getStartNodeInfo().getLocation();
                LatLng to = param.getEndNodeInfo() == null ? null : param.getEndNodeInfo().getLocation();
                if (!engineReady || from == null || to == null) {
                    listener.onRoutePlanFail(BikeRoutePlanError.PARSE_FAIL);
                } else if (!LocalServer.hasNetwork()) {
                    listener.onRoutePlanFail(BikeRoutePlanError.NET_ERR);
                } else if (DistanceUtil.getDistance(from, to) > MAX_DISTANCE) {
                    listener.onRoutePlanFail(BikeRoutePlanError.DISTANCE_MORE_THAN);
                } else {
                    start = from;
                    end = to;
                    listener.onRoutePlanSuccess();
                }
            }
        });
    }

    public void setBikeNaviDisplayOption(BikeNaviDisplayOption option) {
        displayOption = option;
    }

    public void setTTsPlayer(IBTTSPlayer player) {
        ttsPlayer = player;
    }

    public void setBikeNaviStatusListener(IBNaviStatusListener listener) {
        statusListener = listener;
    }

    public void setRouteGuidanceListener(Activity activity, IBRouteGuidanceListener listener) {
        guidanceListener = listener;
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

    public boolean startBikeNavi(Activity activity) {
        if (start == null || end == null) {
            return false;
        }
        quit();
        guide = new LocalGuide(start, end, LocalServer.BIKE_SPEED, new LocalGuide.Events() {
            @Override
            public void onStart(int metres, int seconds, String direction) {
                speak("开始骑行导航，向" + direction + "直行" + LocalServer.formatDistance(metres));
                if (guidanceListener != null) {
                    guidanceListener.onGetRouteDetailInfo(new BikeRouteDetailInfo(metres, seconds));
                }
                onProgress(metres, seconds, direction);
            }

            @Override
            public void onProgress(int metres, int seconds, String direction) {
                if (guidanceListener == null) {
                    return;
                }
                guidanceListener.onRouteGuideKind(RouteGuideKind.STRAIGHT);
                guidanceListener.onRouteGuideIconInfoUpdate(new IBRouteIconInfo("bsdk_drawable_rg_ic_turn_front.png"));
                guidanceListener.onRoadGuideTextUpdate("向" + direction + "直行", LocalServer.formatDistance(metres) + "后到达终点");
                guidanceListener.onRemainDistanceUpdate(LocalServer.formatDistance(metres));
                guidanceListener.onRemainTimeUpdate(LocalServer.formatTime(seconds));
            }

            @Override
            public void onReroute(LatLng from) {
                start = from;
                if (guidanceListener != null) {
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
                    guidanceListener.onRouteGuideIconInfoUpdate(new IBRouteIconInfo("bsdk_drawable_rg_ic_dest.png"));
                    guidanceListener.onArriveDest();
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
}
