/*
 * Plans walking and cycling routes with the Baidu walk and bike navigation SDKs and passes each
 * outcome to the route preview screen. Every public entry first initializes the matching
 * navigation engine and plans a route only inside the engine-init success callback. If init fails,
 * both engines are released and a retry toast is shown. The first-time paths (startWalkNavi,
 * startBikeNavi) either start RoutePreviewActivity or, when it is already previewing, write into
 * its static fields. The restart paths instead post a CodeHolder result code on the default
 * EventBus. Every planning listener sets RoutePreviewActivity.isRouting on start and clears it on
 * success or failure, so that static flag is state shared with the preview screen.
 */
package com.brirevan.baidu.map.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.bikenavi.BikeNavigateHelper;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.walknavi.WalkNavigateHelper;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.model.CodeHolder;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.toast.view.ToastUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class NaviRouteManager {
    private static String TAG = "WalkNaviManager";

    /**
     * The single shared instance, created lazily by getInstance. The manager keeps no other
     * instance state; everything it shares lives in RoutePreviewActivity's static fields and
     * RoutingManager.
     */
    private static NaviRouteManager instance;

    /**
     * 获取单例
     */
    public static NaviRouteManager getInstance() {
        // The outer null check skips locking once the instance exists. The inner check, made while
        // holding the class lock, stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (NaviRouteManager.class) {
                if (null == instance) {
                    instance = new NaviRouteManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts walk navigation for a destination. The walk engine is initialized with this activity,
     * and only after init succeeds does startWalkRoutePlan plan from the stored current location
     * to bean's end point. The same activity is later used to start the preview screen and to show
     * toasts.
     */
    public void startWalkNavi(final Activity activity, final RoutingPlanBean bean) {
        WalkNavigateHelper.getInstance().initNaviEngine(activity, new IWEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                startWalkRoutePlan(activity, bean);
            }

            @Override
            public void engineInitFail() {
                LogUtil.d(TAG, "initWalkNavi , WalkNavi engineInitFail");
                // Both engines are uninitialized here, not only the walk engine that failed,
                // before the user is told to try again.
                releaseNaviEngines();
                ToastUtil.showLongCover(activity, activity.getResources().getString(R.string.route_preview_navi_again));
            }
        });
    }

    /**
     * Cycling counterpart of startWalkNavi. It initializes the bike engine and, on success, plans
     * a route with startBikeRoutePlan, passing naviType through to that method.
     */
    public void startBikeNavi(final Activity activity, final RoutingPlanBean bean, final int naviType) {
        BikeNavigateHelper.getInstance().initNaviEngine(activity, new IBEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                startBikeRoutePlan(activity, bean, naviType);
            }

            @Override
            public void engineInitFail() {
                LogUtil.d(TAG, "initBikeNavi , BikeNavi engineInitFail");
                releaseNaviEngines();
                ToastUtil.showLongCover(activity, activity.getResources().getString(R.string.route_preview_navi_again));
            }
        });
    }

    /**
     * Re-plans a walk route between bean's own start and end coordinates, not the stored current
     * location. The outcome is reported only as a CodeHolder event on the default EventBus; no
     * screen is opened. Because context is cast to Activity for engine init, passing a
     * non-Activity context throws ClassCastException before anything is planned.
     */
    public void restartWalkRoutePlan(final Context context, final RoutingPlanBean bean) {
        LogUtil.i(TAG, "reStartWalkRoutePlan,目的地 ： " + bean.getEndPlaceName() + " 起点 = " + bean.getStartLat() + ","
                + bean.getStartLon()
                + ",终点 = " + bean.getEndLat() + "," + bean.getEndLon());
        WalkNavigateHelper.getInstance().initNaviEngine((Activity) context, new IWEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                LatLng startPt = new LatLng(bean.getStartLat(), bean.getStartLon());
                LatLng endPt = new LatLng(bean.getEndLat(), bean.getEndLon());
                // 起点信息
                WalkRouteNodeInfo mStartNodeInfo = new WalkRouteNodeInfo();
                // 终点信息
                WalkRouteNodeInfo mEndNodeInfo = new WalkRouteNodeInfo();
                mStartNodeInfo.setLocation(startPt);
                mEndNodeInfo.setLocation(endPt);

                WalkNaviLaunchParam param = new WalkNaviLaunchParam().startNodeInfo(mStartNodeInfo).endNodeInfo(mEndNodeInfo);

                // 设置步行线路规划偏好
                param.extraNaviMode(0);
                // Planning is asynchronous. The listener brackets it with isRouting, so the
                // preview screen can tell while a plan is still in flight.
                WalkNavigateHelper.getInstance().routePlanWithRouteNode(param, new IWRoutePlanListener() {
                    @Override
                    public void onRoutePlanStart() {
                        RoutePreviewActivity.isRouting = true;
                    }

                    @Override
                    public void onRoutePlanSuccess() {
                        RoutePreviewActivity.isRouting = false;
                        // 100 is the code this class uses for a successful plan on every path that
                        // reports one.
                        EventBus.getDefault().post(new CodeHolder(100));
                    }

                    @Override
                    public void onRoutePlanFail(WalkRoutePlanError walkRoutePlanError) {
                        RoutePreviewActivity.isRouting = false;
                        int type;
                        // Maps the SDK walk error to a result code. For example, NET_ERR becomes
                        // 110, DISTANCE_LESS_THAN_30M becomes 115 and IS_NOT_SUPPORT_INDOOR_NAVI
                        // becomes 117. Any enum value not listed falls to 101.
                        switch (walkRoutePlanError) {
                            case FORWARD_AK_ERROR:
                                type = 113;
                                break;
                            case INVAILD_PERMISSION:
                                type = 114;
                                break;
                            case NET_ERR:
                                type = 110;
                                break;
                            case PARSE_FAIL:
                                type = 111;
                                break;
                            case SERVER_UNUSUAL:
                                type = 112;
                                break;
                            case DISTANCE_LESS_THAN_30M:
                                type = 115;
                                break;
                            case DISTANCE_MORE_THAN_50KM:
                                type = 116;
                                break;
                            case IS_NOT_SUPPORT_INDOOR_NAVI:
                                type = 117;
                                break;
                            default:
                                type = 101;
                                break;
                        }
                        LogUtil.i(TAG, "reStartWalkRoutePlan，步行导航路线规划 type = " + type);
                        // Failures travel in the same CodeHolder event type as success, so
                        // subscribers tell them apart only by the code value.
                        EventBus.getDefault().post(new CodeHolder(type));
                    }
                });
            }

            @Override
            public void engineInitFail() {
                LogUtil.d(TAG, "reStartWalkRoutePlan , BikeNavi engineInitFail");
                releaseNaviEngines();
                // The toast uses the caller's context, which by this point has already passed the
                // Activity cast above.
                ToastUtil.showLongCover(context, context.getResources().getString(R.string.route_preview_navi_again));
            }

        });
    }

    /**
     * 重新发起骑行路线规划
     */
    public void restartBikeRoutePlan(final Context context, final RoutingPlanBean bean) {
        // Re-plans a cycling route between bean's start and end points and posts the outcome as a
        // CodeHolder event, as restartWalkRoutePlan does. Here too the context must be an Activity
        // because of the cast in the init call.
        LogUtil.i(TAG, "reStartBikeRoutePlan,目的地 ： " + bean.getEndPlaceName() + " 起点 = " + bean.getStartLat() + ","
                + bean.getStartLon()
                + ",终点 = " + bean.getEndLat() + "," + bean.getEndLon());
        BikeNavigateHelper.getInstance().initNaviEngine((Activity) context, new IBEngineInitListener() {
            @Override
            public void engineInitSuccess() {
                // 路线规划
                BikeRouteNodeInfo mStartNodeInfo = new BikeRouteNodeInfo();
                BikeRouteNodeInfo mEndNodeInfo = new BikeRouteNodeInfo();
                mStartNodeInfo.setLocation(new LatLng(bean.getStartLat(), bean.getStartLon()));
                mEndNodeInfo.setLocation(new LatLng(bean.getEndLat(), bean.getEndLon()));
                BikeNaviLaunchParam param = new BikeNaviLaunchParam();
                // The node infos are wired into the launch parameters, and vehicle(0) is set,
                // matching the option used in startBikeRoutePlan.
                param.startNodeInfo(mStartNodeInfo).endNodeInfo(mEndNodeInfo).vehicle(0);
                BikeNavigateHelper.getInstance().routePlanWithRouteNode(param, new IBRoutePlanListener() {
                    @Override
                    public void onRoutePlanStart() {
                        RoutePreviewActivity.isRouting = true;
                    }

                    @Override
                    public void onRoutePlanSuccess() {
                        RoutePreviewActivity.isRouting = false;
                        EventBus.getDefault().post(new CodeHolder(100));
                    }

                    @Override
                    public void onRoutePlanFail(BikeRoutePlanError bikeRoutePlanError) {
                        RoutePreviewActivity.isRouting = false;
                        LogUtil.i(TAG, bikeRoutePlanError.toString());
                        int type;
                        // Bike errors map to a shorter list than walk errors. DISTANCE_MORE_THAN
                        // gives 4, PARSE_FAIL 111, SERVER_UNUSUAL 112, NET_ERR 110 and
                        // FORWARD_AK_ERROR 113; any other value gives 101.
                        switch (bikeRoutePlanError) {
                            case DISTANCE_MORE_THAN:
                                type = 4;
                                break;
                            case PARSE_FAIL:
                                type = 111;
                                break;
                            case SERVER_UNUSUAL:
                                type = 112;
                                break;
                            case NET_ERR:
                                type = 110;
                                break;
                            case FORWARD_AK_ERROR:
                                type = 113;  // 代理key错误
                                break;
                            default:
                                type = 101;
                                break;
                        }
                        LogUtil.i(TAG, "reStartBikeRoutePlan，骑行导航路线规划 type = " + type);
                        EventBus.getDefault().post(new CodeHolder(type));
                    }
                });
            }

            @Override
            public void engineInitFail() {
                // As in the other init-failure callbacks, both engines are released and a retry
                // toast is shown; no CodeHolder event is posted for an init failure.
                LogUtil.d(TAG, "reStartBikeRoutePlan , BikeNavi engineInitFail");
                releaseNaviEngines();
                ToastUtil.showLongCover(context, context.getResources().getString(R.string.route_preview_navi_again));
            }
        });

    }

    /**
     * 根据起点和终点 发起算路操作
     */
    private void startWalkRoutePlan(final Context context, final RoutingPlanBean bean) {

        // Runs only from startWalkNavi's engine-init success callback. bean supplies the
        // destination, while the start point comes from the stored routing plan.
        LogUtil.i(TAG, "startWalkRoutePlan,目的地 ： " + bean.getEndPlaceName() + " 起点 = " + bean.getStartLat() + "," + bean.getStartLon()
                + ",终点 = " + bean.getEndLat() + "," + bean.getEndLon());
        // The start point is RoutingManager's stored routing plan, not bean's start fields. If
        // nothing is stored yet, the method only logs and returns: isRouting stays untouched, no
        // preview opens and no error reaches the user.
        RoutingPlanBean start = RoutingManager.getInstance().getRoutingPlan();
        if (start == null) {
            LogUtil.i(TAG, "未能获取当前位置，请先获取当前位置信息");
            return;
        }

        LatLng startPt = new LatLng(start.getStartLat(),
                start.getStartLon());
        LatLng endPt = new LatLng(bean.getEndLat(), bean.getEndLon());

        // routePlan is a new bean that joins the stored start (coordinates and city) with bean's
        // uid, destination coordinates, end city and end place name. Its start place name is the
        // current address kept in LocationPrefs. This bean, not the incoming one, is what the
        // preview screen receives.
        final RoutingPlanBean routePlan = new RoutingPlanBean();
        routePlan.setUid(bean.getUid());
        routePlan.setStartLat(start.getStartLat());
        routePlan.setStartLon(start.getStartLon());
        routePlan.setEndLat(bean.getEndLat());
        routePlan.setEndLon(bean.getEndLon());
        routePlan.setStartCity(start.getCity());
        routePlan.setEndCity(bean.getEndCity());
        routePlan.setCity(start.getCity());
        routePlan.setStartPlaceName(LocationPrefs.getCurrentAddress(context, ""));
        routePlan.setEndPlaceName(bean.getEndPlaceName());

        // 起点信息
        WalkRouteNodeInfo mStartNodeInfo = new WalkRouteNodeInfo();
        // 终点信息
        WalkRouteNodeInfo mEndNodeInfo = new WalkRouteNodeInfo();
        mStartNodeInfo.setLocation(startPt);
        mEndNodeInfo.setLocation(endPt);

        // Only the coordinates go to the SDK; the names and cities in routePlan are used solely by
        // the preview screen.
        WalkNaviLaunchParam param = new WalkNaviLaunchParam().startNodeInfo(mStartNodeInfo).endNodeInfo(mEndNodeInfo);
        // 设置步行线路规划偏好
        param.extraNaviMode(0);
        WalkNavigateHelper.getInstance().routePlanWithRouteNode(param, new IWRoutePlanListener() {

            @Override
            public void onRoutePlanStart() {
                RoutePreviewActivity.isRouting = true;
            }

            @Override
            public void onRoutePlanSuccess() {
                RoutePreviewActivity.isRouting = false;
                // If the preview screen is already showing, the result is written into its static
                // fields (travel mode walking, result code 100) instead of starting a second
                // RoutePreviewActivity. Otherwise a new one is started with routePlan as the
                // "route" extra and TYPE_WALKING as the "type" extra.
                if (RoutePreviewActivity.isPreviewing) {
                    //切换步骑行
                    RoutePreviewActivity.travelMode = RoutingManager.TYPE_WALKING;
                    RoutePreviewActivity.routeResultType = 100;
                } else {
                    Intent intent = new Intent(context, RoutePreviewActivity.class);
                    intent.putExtra("route", routePlan);
                    intent.putExtra("type", RoutingManager.TYPE_WALKING);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onRoutePlanFail(WalkRoutePlanError walkRoutePlanError) {
                RoutePreviewActivity.isRouting = false;
                int type;
                // Same error-to-code mapping as in restartWalkRoutePlan.
                switch (walkRoutePlanError) {
                    case FORWARD_AK_ERROR:
                        type = 113;
                        break;
                    case INVAILD_PERMISSION:
                        type = 114;
                        break;
                    case NET_ERR:
                        type = 110;
                        break;
                    case PARSE_FAIL:
                        type = 111;
                        break;
                    case SERVER_UNUSUAL:
                        type = 112;
                        break;
                    case DISTANCE_LESS_THAN_30M:
                        type = 115;
                        break;
                    case DISTANCE_MORE_THAN_50KM:
                        type = 116;
                        break;
                    case IS_NOT_SUPPORT_INDOOR_NAVI:
                        type = 117;
                        break;
                    default:
                        type = 101;
                        break;
                }
                // On this first-time walk path the computed code only goes to the log. The user
                // sees the generic parsing-failed toast, and neither the preview fields nor an
                // event carry the code.
                LogUtil.i(TAG, "startWalkRoutePlan，步行导航路线规划 type = " + type);
                ToastUtil.showShortCover(context, context.getResources().getString(R.string.route_preview_parsing_failed));
            }
        });

    }

    /**
     * 根据起点和终点 发起算路操作
     */
    private void startBikeRoutePlan(final Context context, final RoutingPlanBean bean, final int naviType) {

        LogUtil.i(TAG, "startBikeRoutePlan, 目的地 ： " + bean.getEndPlaceName() + " 起点 = " + bean.getStartLat() + "," + bean.getStartLon()
                + ",终点 = " + bean.getEndLat() + "," + bean.getEndLon() + " , 城市：" + bean.getCity());

        // Unlike the walk variant, both endpoints come straight from bean. bean itself is what
        // later goes to the preview screen, so its start fields must already hold the start point.
        BikeRouteNodeInfo mStartNodeInfo = new BikeRouteNodeInfo();
        BikeRouteNodeInfo mEndNodeInfo = new BikeRouteNodeInfo();

        mStartNodeInfo.setLocation(new LatLng(bean.getStartLat(), bean.getStartLon()));
        mEndNodeInfo.setLocation(new LatLng(bean.getEndLat(), bean.getEndLon()));
        BikeNaviLaunchParam param = new BikeNaviLaunchParam();
        param.startNodeInfo(mStartNodeInfo).endNodeInfo(mEndNodeInfo).vehicle(0);

        BikeNavigateHelper.getInstance().routePlanWithRouteNode(param, new IBRoutePlanListener() {

            @Override
            public void onRoutePlanStart() {
                RoutePreviewActivity.isRouting = true;
            }

            @Override
            public void onRoutePlanSuccess() {
                RoutePreviewActivity.isRouting = false;
                // Same preview-or-launch choice as the walk success path, but travelMode is set to
                // TYPE_BIKING.
                if (RoutePreviewActivity.isPreviewing) {
                    //切换步骑行
                    RoutePreviewActivity.travelMode = RoutingManager.TYPE_BIKING;
                    RoutePreviewActivity.routeResultType = 100;
                } else {
                    // 路线规划成功，跳转到路线预览页面
                    Intent intent = new Intent(context, RoutePreviewActivity.class);
                    intent.putExtra("route", bean);
                    // The bike preview also gets RoutingManager's current navigation node list,
                    // which the walk path does not send. The cast means the returned list must
                    // really be Serializable, or a ClassCastException is thrown while building the
                    // intent.
                    intent.putExtra("nodeList", (Serializable) RoutingManager.getInstance().getNaviNodes());
                    intent.putExtra("type", RoutingManager.TYPE_BIKING);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onRoutePlanFail(BikeRoutePlanError bikeRoutePlanError) {
                LogUtil.i(TAG, bikeRoutePlanError.toString());
                int type;
                // Same bike error-to-code mapping as in restartBikeRoutePlan. For example,
                // DISTANCE_MORE_THAN yields 4.
                switch (bikeRoutePlanError) {
                    case DISTANCE_MORE_THAN:
                        type = 4;
                        break;
                    case PARSE_FAIL:
                        type = 111;
                        break;
                    case SERVER_UNUSUAL:
                        type = 112;
                        break;
                    case NET_ERR:
                        type = 110;
                        break;
                    case FORWARD_AK_ERROR:
                        type = 113;  // 代理key错误
                        break;
                    default:
                        type = 101;
                        break;
                }
                LogUtil.i(TAG, "startBikeRoutePlan，骑行导航路线规划 type = " + type);
                RoutePreviewActivity.isRouting = false;
                // Unlike the first-time walk path, a failed bike plan still reaches the preview
                // screen. The code is stored in routeResultType when a preview is showing, or else
                // passed as the "routeResultType" extra on a new RoutePreviewActivity. For
                // example, NET_ERR opens the preview with routeResultType 110 and TYPE_BIKING.
                if (RoutePreviewActivity.isPreviewing) {
                    //切换步骑行
                    RoutePreviewActivity.travelMode = RoutingManager.TYPE_BIKING;
                    RoutePreviewActivity.routeResultType = type;
                } else {
                    Intent intent = new Intent(context, RoutePreviewActivity.class);
                    intent.putExtra("route", bean);
                    intent.putExtra("routeResultType", type);
                    intent.putExtra("type", RoutingManager.TYPE_BIKING);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * 释放步行与骑行导航引擎
     */
    public void releaseNaviEngines() {
        // Both helpers are uninitialized together. Each engine-init failure callback in this class
        // calls this method, and so can outside callers when leaving navigation.
        WalkNavigateHelper.getInstance().unInitNaviEngine(); // 步行导航
        BikeNavigateHelper.getInstance().unInitNaviEngine(); // 骑行导航
    }
}
