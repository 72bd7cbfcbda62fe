/*
 * Lists saved route history and restarts navigation for a tapped entry. onCreate calls initView
 * directly, and initView calls initData, which reads RoutingManager.getHistoryAddresses. It then
 * either binds the rows or shows the empty layout. Each row shows "last travel" plus a mode label
 * and the end place name. Tapping a row logs the action and calls startRoute, which needs a
 * non-empty watch id and then dispatches by travel mode.
 */
package com.brirevan.baidu.map.navi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.github.library.c_2;
import com.github.library.e_2;
import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.NaviRouteManager;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.helper.NaviBehaviorLogger;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.presenter.NaviSettingPresenter;
import com.brirevan.baidu.map.navi.view.HistoryView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;
import com.brirevan.ui.widget.scalablecontainer.ScaleEdgeLayoutManager;

import java.util.ArrayList;
import java.util.List;

import slideback.d;

/**
 * 历史搜索目的地
 */

public class HistoryActivity extends BaseNavigationActivity implements HistoryView {
    private final String logTag = "HistoryActivity";
    private c_2<RoutingPlanBean, e_2> historyAdapter;
    private AppRecyclerView recyclerView;
    private LinearLayout noRecordLayout;
    /**
     * Starts as an empty list and is replaced in initData; the manager's result may be null, which
     * initData handles.
     */
    private List<RoutingPlanBean> historyList = new ArrayList<>();

    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public NaviSettingPresenter newPresenter() {
        return new NaviSettingPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        d.a().a(new slideback.a(this)).a(this);
        // initView is invoked here and calls initData itself, so view lookup always comes before
        // data binding during onCreate.
        initView();
    }

    @Override
    public void initView() {
        noRecordLayout = findViewById(R.id.no_record_lay);
        recyclerView = findViewById(R.id.recycler);//添加历史搜索记录
        recyclerView.setLayoutManager(new ScaleEdgeLayoutManager(this));
        initData();
    }

    @Override
    public void initData() {
        historyList = RoutingManager.getInstance().getHistoryAddresses(HistoryActivity.this);
        // A null result and an empty list both lead to the no-record layout with the list hidden.
        if (historyList != null && historyList.size() > 0) {
            historyAdapter = new c_2<RoutingPlanBean, e_2>(R.layout.item_destinatin_confirm_adapter_lay, historyList) {
                @Override
                protected void a(e_2 viewHolder, final RoutingPlanBean bean) {

                    // Any travel mode other than driving, biking or walking falls through to the
                    // bus label.
                    String travelText;
                    if (bean.getTravelModeType() == RoutingManager.TYPE_DRIVING) {//车
                        travelText = getResources().getString(R.string.history_car);
                    } else if (bean.getTravelModeType() == RoutingManager.TYPE_BIKING) {//骑行
                        travelText = getResources().getString(R.string.history_bike);
                    } else if (bean.getTravelModeType() == RoutingManager.TYPE_WALKING) {//走路
                        travelText = getResources().getString(R.string.history_walk);
                    } else {//公交
                        travelText = getResources().getString(R.string.history_bus);
                    }
                    // The label joins the "last travel" prefix with the mode text, for example the
                    // prefix followed by the walking label for a walking entry.
                    viewHolder.a(R.id.item_distance, getResources().getString(R.string.history_last_travel) + travelText);
                    viewHolder.a(R.id.item_address, bean.getEndPlaceName());
                    viewHolder.d(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //导航历史记录定位（算路）
                            NaviBehaviorLogger.trackHistoryRoute(l);//历史路线
                            // Logs the history-route action, then restarts routing for this row's
                            // bean.
                            startRoute(l, bean);//开始导航
                        }
                    });
                }
            };
            recyclerView.setAdapter(historyAdapter);
            noRecordLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else { // empty
            LogUtil.i(logTag, "initData,historyBeanList is null !");
            noRecordLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The walking and biking branches cast context to Activity, so callers must pass an Activity.
     */
    private void startRoute(Context context, final RoutingPlanBean historyBean) {
        String uid = LocationPrefs.getWatchId(context, "");
        // An empty watch id returns silently, before any navigation or routing starts.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        if (historyBean.getTravelModeType() == RoutingManager.TYPE_WALKING) {//走着去
            NaviRouteManager.getInstance().startWalkNavi((Activity) context, historyBean);
        } else if (historyBean.getTravelModeType() == RoutingManager.TYPE_BIKING) { //骑行去
            NaviRouteManager.getInstance().startBikeNavi((Activity) context, historyBean, 0);
        } else if (historyBean.getTravelModeType() == RoutingManager.TYPE_DRIVING) {//开车去
            // Driving does not start guidance directly; it opens RoutePreviewActivity with the
            // bean as "route" and its mode as "type".
            Intent intent = new Intent(context, RoutePreviewActivity.class);
            intent.putExtra("route", historyBean);
            intent.putExtra("type", historyBean.getTravelModeType());
            context.startActivity(intent);
        } else {//公交
            // Any other mode is handed to RoutingManager.routePlanning along with the bean and its
            // travel mode.
            RoutingManager.getInstance().routePlanning(context, null, historyBean, historyBean.getTravelModeType());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
