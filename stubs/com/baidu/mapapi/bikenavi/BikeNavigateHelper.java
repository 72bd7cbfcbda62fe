// Stand-in for the bike navigation engine (com.baidu.mapapi.bikenavi.BikeNavigateHelper), a plain
// engine stand-in: init reports success, planning answers from the straight-leg route (or the error
// its distance bounds or a missing network give), onCreate returns the navigation map view, and
// guidance reports the leg, remaining distance and time, rerouting and arrival from the location
// fixes, with spoken prompts through the app's TTS player.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;

import com.baidu.mapapi.search.core.LocalGuide;
import com.baidu.mapapi.search.core.LocalServer;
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

public class BikeNavigateHelper extends LocalGuide.Engine<IBRouteGuidanceListener> {
    private static final double MAX_DISTANCE = 100000;
    private static BikeNavigateHelper instance;

    private BikeNaviDisplayOption displayOption = new BikeNaviDisplayOption();

    public BikeNavigateHelper() {
        super("骑行", "bsdk", LocalServer.BIKE_SPEED, 0, MAX_DISTANCE);
    }

    public static synchronized BikeNavigateHelper getInstance() {
        if (instance == null) {
            instance = new BikeNavigateHelper();
        }
        return instance;
    }

    public void initNaviEngine(Activity activity, final IBEngineInitListener listener) {
        initEngine(new Runnable() {
            @Override
            public void run() {
                listener.engineInitSuccess();
            }
        });
    }

    /** A bike leg has no lower bound, so no error for too near. */
    public void routePlanWithRouteNode(final BikeNaviLaunchParam param, final IBRoutePlanListener listener) {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoutePlanStart();
                BikeRoutePlanError error = plan(
                        param.getStartNodeInfo() == null ? null : param.getStartNodeInfo().getLocation(),
                        param.getEndNodeInfo() == null ? null : param.getEndNodeInfo().getLocation(),
                        BikeRoutePlanError.PARSE_FAIL, BikeRoutePlanError.NET_ERR, null,
                        BikeRoutePlanError.DISTANCE_MORE_THAN);
                if (error == null) {
                    listener.onRoutePlanSuccess();
                } else {
                    listener.onRoutePlanFail(error);
                }
            }
        });
    }

    public void setBikeNaviDisplayOption(BikeNaviDisplayOption option) {
        // The option is kept but never read, so no panel is hidden, unlike the SDK.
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

    public boolean startBikeNavi(Activity activity) {
        return startGuide();
    }

    @Override
    protected void reportIcon(String icon) {
        guidanceListener.onRouteGuideIconInfoUpdate(new IBRouteIconInfo(icon));
    }

    @Override
    protected void reportRoute(int metres, int seconds) {
        guidanceListener.onGetRouteDetailInfo(new BikeRouteDetailInfo(metres, seconds));
    }
}
