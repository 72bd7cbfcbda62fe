/*
 * Lists the transit route options in the view's RecyclerView and opens the preview screen for the
 * one tapped. showBusLines builds a c_2 adapter once, and for each row it formats the duration,
 * turns steps that carry vehicle info into flow-layout tags and sets a click handler. The click
 * posts a CounterHolder event, stores the line in BusRoutePreviewPresenter.selectedLine, writes
 * the duration and row position into the RoutingPlanBean and starts BusRoutePreviewActivity with
 * it.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.github.library.c_2;
import com.github.library.e_2;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.model.CounterHolder;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.ui.BusRoutePreviewActivity;
import com.brirevan.baidu.map.navi.view.BusRouteSelectView;
import com.brirevan.baidu.map.navi.view.flow.FlowLayoutAdapter;
import com.brirevan.baidu.map.navi.view.flow.TagFlowLayout;
import com.brirevan.baidu.map.navi.view.flow.TagInfoBean;
import com.brirevan.baidu.navimap.R;
import com.brirevan.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusRouteSelectPresenter extends BasePresenter<BusRouteSelectView> {
    /**
     * Built on the first showBusLines call and reused after that.
     */
    private c_2<TransitRouteLine, e_2>  busLineAdapter;

    private Context context;
    // 路线规划检索模块
    private RoutePlanSearch routePlanSearch = null;

    public BusRouteSelectPresenter(Context context) {
        this.context = context;
    }

    /**
     * 显示公交路线
     * @param busLines 公交路线列表
     */
    public void showBusLines(final List<TransitRouteLine> busLines, final RoutingPlanBean routingPlan){
        // The adapter is built only once, so later calls keep the busLines and routingPlan
        // captured on the first call and only reattach it.
        if (busLineAdapter == null) {
            busLineAdapter = new c_2<TransitRouteLine, e_2>(R.layout.item_busline_select_layout, busLines) {
                @Override
                protected void a(final e_2 helper,
                                       final TransitRouteLine line) {
                    // 选路信息Tag
                    final String timeText;
                    // Duration is handled as seconds: 4500 gives hours 1 and minutes 15, shown as
                    // 1, the hour string, 15 and the branch string; 1500 shows only 25 and the
                    // minute string, and anything under 60 shows 0.
                    int duration = line.getDuration();
                    int hours = duration / 3600;
                    int minutes = duration % 3600 / 60;
                    if (hours == 0){
                        timeText = duration / 60 + l.getResources()
                                .getString(R.string.line_select_minute);
                    } else {
                        timeText = hours + l.getResources().getString(R.string.line_select_hour)
                                + minutes + l.getResources().getString(R.string.line_select_branch);
                    }

                    List<TagInfoBean> tags = new ArrayList<>();
                    for (TransitRouteLine.TransitStep step :
                            line.getAllStep()) {
                        TagInfoBean tagInfo = new TagInfoBean();
                        // The step type's ordinal becomes the tag type.
                        tagInfo.setTagType(step.getStepType().ordinal());
                        VehicleInfo vehicleInfo = step.getVehicleInfo();
                        // Steps without vehicle info get no tag, so the row's tags name only steps
                        // that carry a vehicle title.
                        if (vehicleInfo != null){
                            tagInfo.setTagDesc(vehicleInfo.getTitle());
                            tags.add(tagInfo);
                        }

                    }

                    TagFlowLayout flowLayout = (TagFlowLayout) helper.d(R.id.bus_flow_layout);
                    FlowLayoutAdapter flowLayoutAdapter = new FlowLayoutAdapter(l, tags);
                    flowLayout.setAdapter(flowLayoutAdapter);

                    helper.a(R.id.bus_time_text, timeText);

                    // 点击事件
                    helper.d(R.id.bus_main_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event is posted before the shared line and the plan are updated
                            // and before the new screen starts.
                            EventBus.getDefault().post(new CounterHolder());

                            // 公交地铁详细页
                            BusRoutePreviewPresenter.selectedLine = line;

                            //跳转至路线预览页
                            routingPlan.setDuration(line.getDuration());
                            // The row's layout position is stored as a string, so the chosen route
                            // is identified by its place in the list.
                            routingPlan.setBusRoute(helper.getLayoutPosition() + "");
                            LogUtil.i(k_2, "\u70b9\u51fb\u7684\u8def\u7ebf\u662f\uff1a" + helper.getLayoutPosition());

                            // The intent carries the updated plan, the transit type and the
                            // formatted time shown on the row.
                            Intent intent = new Intent(l, BusRoutePreviewActivity.class);
                            intent.putExtra("route", routingPlan);
                            intent.putExtra("type", RoutingManager.TYPE_TRANSIT);
                            intent.putExtra("time", timeText);
                            l.startActivity(intent);
                        }
                    });
                }
            };
        }

        // The one adapter instance is set on the RecyclerView on every call.
        getView().getRecyclerView().setAdapter(busLineAdapter);
    }
}
