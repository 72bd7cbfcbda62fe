// Stand-in for the walk navigation engine (com.baidu.mapapi.walknavi.WalkNavigateHelper), a plain
// engine stand-in: init reports success, planning answers from the straight-leg route (or the error
// its distance bounds or a missing network give), onCreate returns the navigation map view, and
// guidance reports the leg, remaining distance and time, rerouting and arrival from the location
// fixes, with spoken prompts through the app's TTS player.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalGuide;
import com.baidu.mapapi.search.core.LocalServer;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.IWRouteIconInfo;
import com.baidu.mapapi.walknavi.model.RouteGuideKind;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public class WalkNavigateHelper {
    private static final double MIN_DISTANCE = 30, MAX_DISTANCE = 50000;
    private static WalkNavigateHelper instance;

    private boolean engineReady;
    private LatLng start, end;
    private IWTTSPlayer ttsPlayer;
    private IWNaviStatusListener statusListener;
    private IWRouteGuidanceListener guidanceListener;
    private WalkNaviDisplayOption displayOption = new WalkNaviDisplayOption();
    private MapView naviMap;
    private LocalGuide guide;

    public static synchronized WalkNavigateHelper getInstance() {
        if (instance == null) {
            instance = new WalkNavigateHelper();
        }
        return instance;
    }

    public void initNaviEngine(Activity activity, final IWEngineInitListener listener) {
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

    public void routePlanWithRouteNode(final WalkNaviLaunchParam param, final IWRoutePlanListener listener) {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoutePlanStart();
                LatLng from = param.getStartNodeInfo() == null ? null : param.getStartNodeInfo().getLocation();
                LatLng to = param.getEndNodeInfo() == null ? null : param.getEndNodeInfo().getLocation();
                if (!engineReady || from == null || to == null) {
                    listener.onRoutePlanFail(WalkRoutePlanError.PARSE_FAIL);
                } else if (!LocalServer.hasNetwork()) {
                    listener.onRoutePlanFail(WalkRoutePlanError.NET_ERR);
                } else if (DistanceUtil.getDistance(from, to) < MIN_DISTANCE) {
                    listener.onRoutePlanFail(WalkRoutePlanError.DISTANCE_LESS_THAN_30M);
                } else if (DistanceUtil.getDistance(from, to) > MAX_DISTANCE) {
                    listener.onRoutePlanFail(WalkRoutePlanError.DISTANCE_MORE_THAN_50KM);
                } else {
                    start = from;
                    end = to;
                    listener.onRoutePlanSuccess();
                }
            }
        });
    }

    public void setWalkNaviDisplayOption(WalkNaviDisplayOption option) {
        displayOption = option;
    }

    public void setTTsPlayer(IWTTSPlayer player) {
        ttsPlayer = player;
    }

    public void setWalkNaviStatusListener(IWNaviStatusListener listener) {
        statusListener = listener;
    }

    public void setRouteGuidanceListener(Activity activity, IWRouteGuidanceListener listener) {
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

    public void switchWalkNaviMode(Activity activity, int mode, final WalkNaviModeSwitchListener listener) {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    public boolean startWalkNavi(Activity activity) {
        if (start == null || end == null) {
            return false;
        }
        quit();
        guide = new LocalGuide(start, end, LocalServer.WALK_SPEED, new LocalGuide.Events() {
            @Override
            public void onStart(int metres, int seconds, String direction) {
                speak("开始步行导航，向" + direction + "直行" + LocalServer.formatDistance(metres));
                onProgress(metres, seconds, direction);
            }

            @Override
            public void onProgress(int metres, int seconds, String direction) {
                if (guidanceListener == null) {
                    return;
                }
                guidanceListener.onRouteGuideKind(RouteGuideKind.STRAIGHT);
                guidanceListener.onRouteGuideIconInfoUpdate(new IWRouteIconInfo("wsdk_drawable_rg_ic_turn_front.png"));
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
                    guidanceListener.onRouteGuideIconInfoUpdate(new IWRouteIconInfo("wsdk_drawable_rg_ic_dest.png"));
                    guidanceListener.onArriveDest();
                    guidanceListener.onFinalEnd(Message.obtain(null, 0, travelledMetres, seconds));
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
