// Stand-in for the navigation SDK's entry point (com.baidu.navisdk.adapter.BaiduNaviManagerFactory),
// a plain engine stand-in: its key check knows no key and always refuses, then init goes on and
// reports success; driving planning answers 1000 then 1002 for a straight leg between the first
// and last node, or 1003 without network, with under two nodes or endpoints under 10 m or over
// 2000 km apart; the guide view is the navigation map with the guide's content panel and settings;
// guidance reports the leg, remaining distance and time, rerouting and arrival from the location
// fixes and announces prompts through the speech callbacks.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalGuide;
import com.baidu.mapapi.search.core.LocalServer;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.adapter.struct.BNaviResultInfo;

import java.util.List;

public class BaiduNaviManagerFactory {
    private static final double MIN_DISTANCE = 10, MAX_DISTANCE = 2000000;
    /** Messages sent to the speech handler around each prompt. */
    private static final int TTS_PLAY_START = 1, TTS_PLAY_END = 2;

    private static final NaviManager NAVI = new NaviManager();
    private static final SpeechManager SPEECH = new SpeechManager();
    private static final Planner PLANNER = new Planner();
    private static final Guide GUIDE = new Guide();
    private static final IBNMapManager MAP = new IBNMapManager() {
        @Override
        public MapView getMapView() {
            if (GUIDE.mapView == null) {
                GUIDE.mapView = new MapView(LocalServer.app());
            }
            return GUIDE.mapView;
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI;
    }

    public static IBNTTSManager getTTSManager() {
        return SPEECH;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return PLANNER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return GUIDE;
    }

    public static IBNMapManager getMapManager() {
        return MAP;
    }

    private static final class NaviManager implements IBaiduNaviManager {
        private boolean inited, outLog;
        private Context context;

        @Override
        public void init(Context context, String sdcardRootPath, String appFolderName, final INaviInitListener listener) {
            this.context = context.getApplicationContext();
            LocalServer.post(new Runnable() {
                @Override
                public void run() {
                    listener.initStart();
                    listener.onAuthResult(1, "key无效");
                    inited = true;
                    listener.initSuccess();
                }
            });
        }

        @Override
        public boolean isInited() {
            return inited;
        }

        @Override
        public String getCUID() {
            return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        @Override
        public void enableOutLog(boolean enable) {
            outLog = enable;
        }
    }

    private static final class SpeechManager implements IBNTTSManager {
        private BNTTsInitConfig config;
        private IOnTTSPlayStateChangedListener listener;
        private Handler handler;
        private int lastId;

        @Override
        public void initTTS(BNTTsInitConfig config) {
            // Only keeps the config, which nothing here reads. Prompts reach the listener and
            // handler through say alone; in the SDK this call sets up its built-in speech engine.
            this.config = config;
        }

        @Override
        public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setOnTTSStateChangedHandler(Handler handler) {
            this.handler = handler;
        }

        /** Announces a prompt: start, then end after the time the text takes to say (about 4 characters a second). */
        void say(final String text) {
            final String id = String.valueOf(++lastId);
            if (listener != null) {
                listener.onPlayStart();
            }
            if (handler != null) {
                handler.obtainMessage(TTS_PLAY_START, text).sendToTarget();
            }
            LocalServer.main().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPlayEnd(id);
                    }
                    if (handler != null) {
                        handler.obtainMessage(TTS_PLAY_END, text).sendToTarget();
                    }
                }
            }, 250L * text.length());
        }
    }

    private static final class Planner implements IBNRoutePlanManager {
        @Override
        public void routePlanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
            if (!LocalServer.hasNetwork() || nodes == null || nodes.size() < 2) {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
                return;
            }
            BNRoutePlanNode first = nodes.get(0), last = nodes.get(nodes.size() - 1);
            LatLng start = new LatLng(first.getLatitude(), first.getLongitude());
            LatLng end = new LatLng(last.getLatitude(), last.getLongitude());
            double metres = DistanceUtil.getDistance(start, end);
            if (metres < MIN_DISTANCE || metres > MAX_DISTANCE) {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
                return;
            }
            GUIDE.start = start;
            GUIDE.end = end;
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_SUCCESS);
        }
    }

    private static final class Guide implements IBNRouteGuideManager {
        LatLng start, end;
        MapView mapView;
        private IBNaviListener naviListener;
        private IBNaviViewListener viewListener;
        private LocalGuide guide;
        private final BNaviResultInfo result = new BNaviResultInfo();

        @Override
        public View onCreate(Activity activity, BNGuideConfig config) {
            FrameLayout root = new FrameLayout(activity);
            mapView = new MapView(activity);
            if (start != null) {
                mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(start, 17));
            }
            root.addView(mapView);
            LinearLayout panel = new LinearLayout(activity);
            panel.setId(appId(activity, "bnav_rg_content_panel"));
            panel.addView(new TextView(activity));
            root.addView(panel);
            ScrollView settings = new ScrollView(activity);
            settings.setId(appId(activity, "bnav_rg_setting_scrollview"));
            root.addView(settings);
            return root;
        }

        private static int appId(Context context, String name) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            return id != 0 ? id : View.generateViewId();
        }

        @Override
        public void onStart() {
            if (guide != null || start == null || end == null) {
                return;
            }
            result.distance = 0;
            result.seconds = 0;
            guide = new LocalGuide(start, end, LocalServer.DRIVE_SPEED, new LocalGuide.Events() {
                @Override
                public void onStart(int metres, int seconds, String direction) {
                    SPEECH.say("开始导航，向" + direction + "行驶" + LocalServer.formatDistance(metres));
                    onProgress(metres, seconds, direction);
                }

                @Override
                public void onProgress(int metres, int seconds, String direction) {
                    if (naviListener == null) {
                        return;
                    }
                    BNaviInfo info = new BNaviInfo();
                    info.roadName = "向" + direction + "行驶";
                    info.distance = metres;
                    info.turnIcon = straightArrow();
                    naviListener.onGuideInfoUpdate(info);
                    naviListener.onRemainInfoUpdate(metres, seconds);
                    Location here = LocalServer.lastFix();
                    if (here != null) {
                        BNaviLocation location = new BNaviLocation();
                        location.latitude = here.getLatitude();
                        location.longitude = here.getLongitude();
                        naviListener.onLocationChange(location);
                    }
                }

                @Override
                public void onReroute(LatLng from) {
                    start = from;
                    if (naviListener != null) {
                        naviListener.onStartYawing("");
                        naviListener.onYawingSuccess();
                    }
                    SPEECH.say("已偏离路线，已为您重新规划路线");
                }

                @Override
                public void onArrive(int travelledMetres, int seconds) {
                    result.distance = travelledMetres;
                    result.seconds = seconds;
                    guide = null;
                    start = null;
                    end = null;
                    SPEECH.say("已到达目的地");
                    if (naviListener != null) {
                        naviListener.onArriveDestination();
                        naviListener.onNaviGuideEnd();
                    }
                }
            });
            guide.start();
        }

        @Override
        public void onResume() {
            if (guide != null) {
                guide.resume();
            }
        }

        @Override
        public void onPause() {
            if (guide != null) {
                guide.pause();
            }
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy(boolean isQuit) {
            if (guide != null) {
                guide.stop();
                guide = null;
            }
            mapView = null;
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && viewListener != null) {
                viewListener.onNaviBackClick();
                return true;
            }
            return false;
        }

        @Override
        public void setNaviListener(IBNaviListener listener) {
            naviListener = listener;
        }

        @Override
        public void setNaviViewListener(IBNaviViewListener listener) {
            viewListener = listener;
        }

        @Override
        public BNaviResultInfo getNaviResultInfo() {
            return result;
        }

        private static Bitmap straightArrow() {
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            Path arrow = new Path();
            arrow.moveTo(24, 4);
            arrow.lineTo(42, 24);
            arrow.lineTo(30, 24);
            arrow.lineTo(30, 44);
            arrow.lineTo(18, 44);
            arrow.lineTo(18, 24);
            arrow.lineTo(6, 24);
            arrow.close();
            new Canvas(bitmap).drawPath(arrow, paint);
            return bitmap;
        }
    }
}
