/*
 * Lets the user compare travel modes for one route plan. onCreate reads the plan and the result
 * code from the Intent, and initView sets up the scaled list. initData hands the plan and code to
 * TravelModePresenter's adapter, then asks RoutingManager to plan the route for all types. When a
 * LabelledValue result arrives, the matching list row gets a new description and the list is
 * redrawn. retry releases the routing state and closes the screen.
 */
package com.brirevan.baidu.map.navi.ui;

import android.os.Bundle;

import com.brirevan.architecture.mvp.core.Presenter;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.NaviRoadInfoBean;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.model.LabelledValue;
import com.brirevan.baidu.map.navi.presenter.TravelModePresenter;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.view.RouteRetryView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;
import com.brirevan.ui.widget.scalablecontainer.ScaleEdgeLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slideback.SlideBackCallBack;
import slideback.SlideBackManager;

public class TravelModeActivity extends BaseNavigationActivity implements RouteRetryView {

    private AppRecyclerView                recyclerView;
    private RoutingPlanBean                routePlan;
    private int                            routeResultType;


    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    public TravelModePresenter newPresenter() {
        return new TravelModePresenter(this);
    }

    @Override
    public void initView() {
        recyclerView  = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new ScaleEdgeLayoutManager(this));
    }

    @Override
    public void initData() {
        ((TravelModePresenter)getPresenter()).setupAdapter(recyclerView, routePlan, routeResultType);
        // Routing starts after the adapter exists, so results arriving by event have rows to
        // update; travelTimeEvent skips updates while the adapter is null.
        RoutingManager.getInstance().routePlanAllTypes(context, routePlan);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.travel_mode_activity);
        // Pushed on the shared activity stack, as RoutePreviewActivity also does.
        ActivityStackManager.getInstance().push(TravelModeActivity.this);
        SlideBackManager.getInstance().setCallBack(new SlideBackCallBack(TravelModeActivity.this)).attach(TravelModeActivity.this);

        routePlan = (RoutingPlanBean)getIntent().getSerializableExtra("route");
        // Defaults to 100, the code the preview screen treats as a normal result.
        routeResultType = getIntent().getIntExtra("routeResultType", 100);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void retry() {
        // Releases the routing state before closing, as Back does on the preview screen.
        RoutingManager.getInstance().release();
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void travelTimeEvent(LabelledValue labelledValue){
        if(((TravelModePresenter)getPresenter()).getAdapter() != null) {
            List<NaviRoadInfoBean> naviRoadInfoBeans = ((TravelModePresenter) getPresenter()).getAdapter().getDataList();
            // Updates only the first row whose level equals the event value, setting its
            // description to the label; with no match the list is only redrawn. For example, value
            // 2 with label "15 min" changes the first row of level 2.
            for(int i = 0; i < naviRoadInfoBeans.size(); i++) {
                if(naviRoadInfoBeans.get(i).getLevel()
                        ==  labelledValue.getValue()){
                    naviRoadInfoBeans.get(i).setDescription(labelledValue.getLabel());
                    break;
                }
            }
            ((TravelModePresenter) getPresenter()).getAdapter().notifyDataSetChanged();
        }
    }

}
