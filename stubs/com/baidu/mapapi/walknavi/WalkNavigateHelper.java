// Stand-in for the walk navigation engine (com.baidu.mapapi.walknavi.WalkNavigateHelper), a plain
// engine stand-in: init reports success, planning answers from the straight-leg route (or the error
// its distance bounds or a missing network give), onCreate returns the navigation map view, and
// guidance reports the leg, remaining distance and time, rerouting and arrival from the location
// fixes, with spoken prompts through the app's TTS player.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.os.Message;

import com.baidu.mapapi.search.core.LocalGuide;
import com.baidu.mapapi.search.core.LocalServer;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWNaviStatusListener;
import com.baidu.mapapi.walknavi.adapter.IWRouteGuidanceListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.adapter.IWTTSPlayer;
import com.baidu.mapapi.walknavi.model.IWRouteIconInfo;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.platform.comapi.walknavi.WalkNaviModeSwitchListener;

public class WalkNavigateHelper extends LocalGuide.Engine<IWRouteGuidanceListener> {
    private static final double MIN_DISTANCE = 30, MAX_DISTANCE = 50000;
    private static WalkNavigateHelper instance;

    private WalkNaviDisplayOption displayOption = new WalkNaviDisplayOption();

    public WalkNavigateHelper() {
        super("步行", "wsdk", LocalServer.WALK_SPEED, MIN_DISTANCE, MAX_DISTANCE);
    }

    public static synchronized WalkNavigateHelper getInstance() {
        if (instance == null) {
            instance = new WalkNavigateHelper();
        }
        return instance;
    }

    public void initNaviEngine(Activity activity, final IWEngineInitListener listener) {
        initEngine(new Runnable() {
            @Override
            public void run() {
                listener.engineInitSuccess();
            }
        });
    }

    public void routePlanWithRouteNode(final WalkNaviLaunchParam param, final IWRoutePlanListener listener) {
        LocalServer.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoutePlanStart();
                WalkRoutePlanError error = plan(
                        param.getStartNodeInfo() == null ? null : param.getStartNodeInfo().getLocation(),
                        param.getEndNodeInfo() == null ? null : param.getEndNodeInfo().getLocation(),
                        WalkRoutePlanError.PARSE_FAIL, WalkRoutePlanError.NET_ERR,
                        WalkRoutePlanError.DISTANCE_LESS_THAN_30M, WalkRoutePlanError.DISTANCE_MORE_THAN_50KM);
                if (error == null) {
                    listener.onRoutePlanSuccess();
                } else {
                    listener.onRoutePlanFail(error);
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

    /**
     * The mode argument is ignored and onSuccess always follows later on the main thread, while
     * the SDK switches between its normal and AR walking views and can report failure through the
     * listener.
     */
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
        return startGuide();
    }

    @Override
    protected void reportIcon(String icon) {
        guidanceListener.onRouteGuideIconInfoUpdate(new IWRouteIconInfo(icon));
    }

    @Override
    protected void reportArrival(int travelledMetres, int seconds) {
        guidanceListener.onFinalEnd(Message.obtain(null, 0, travelledMetres, seconds));
    }
}
