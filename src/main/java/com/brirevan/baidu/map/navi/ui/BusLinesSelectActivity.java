/*
 * Lists transit route options for a planned route. The routes come from the static routeLines
 * list, and the RoutingPlanBean comes from the "route" intent extra. initData passes both to
 * BusRouteSelectPresenter, which reaches the list view through getRecyclerView. onDestroy empties
 * and nulls routeLines, so the routes must be set again before the next launch.
 */
package com.brirevan.baidu.map.navi.ui;

import android.os.Bundle;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.presenter.BusRouteSelectPresenter;
import com.brirevan.baidu.map.navi.view.BusRouteSelectView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;
import com.brirevan.ui.widget.scalablecontainer.ScaleEdgeLayoutManager;

import java.util.List;

import slideback.d;

public class BusLinesSelectActivity extends BaseNavigationActivity implements BusRouteSelectView {
    private String TAG = "BusLinesSelectActivity";
    private AppRecyclerView recyclerView;
    /**
     * Shared through a static field rather than the intent; it holds valid data for one instance
     * only, because onDestroy clears it.
     */
    public static List<TransitRouteLine> routeLines;
    private RoutingPlanBean routingPlan;

    @Override
    public Presenter createPresenter() {
        return createBusLinesPresenter();
    }

    public BusRouteSelectPresenter createBusLinesPresenter() {
        return new BusRouteSelectPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_line_select_activity);
        // The activity is pushed onto ActivityStackManager as soon as its layout is set.
        ActivityStackManager.getInstance().push(this);

        d.a().a(new slideback.a(this)).a(this);
    }


    @Override
    public void initView() {
        // Null when the "route" extra is missing; it is passed to the presenter as is.
        routingPlan = (RoutingPlanBean) getIntent().getSerializableExtra("route");
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ScaleEdgeLayoutManager(this));
    }

    @Override
    public void initData() {
        ((BusRouteSelectPresenter) getPresenter()).showBusLines(routeLines, routingPlan);
    }

    @Override
    public AppRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (routeLines != null) {
            // clear() empties the list object itself, so any other holder of the same list also
            // sees it empty, and nulling the field keeps a later instance from reusing it.
            routeLines.clear();
            routeLines = null;
        }
    }
}
