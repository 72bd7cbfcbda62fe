/*
 * Lists walk, bike and transit choices for a route and reacts to taps by starting the chosen
 * navigation. The constructor fills travelModes from three parallel arrays, and setupAdapter binds
 * them to a recycler only once. A matched tap posts a CounterHolder event, hands off to
 * NaviRouteManager or a preview screen, then calls retry on the attached view. A title that
 * matches none of the checked strings triggers transit planning instead and skips retry.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.github.library.c_2;
import com.github.library.e_2;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.NaviRouteManager;
import com.brirevan.baidu.map.navi.bean.NaviRoadInfoBean;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.model.CounterHolder;
import com.brirevan.baidu.map.navi.ui.RoutePreviewActivity;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.view.RouteRetryView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 出行方式列表 Presenter
 */
public class TravelModePresenter extends BasePresenter<RouteRetryView> {


    private Context context;
    private c_2<NaviRoadInfoBean, e_2> adapter;

    /**
     * Parallel arrays: index i gives the icon, type and name of one mode, so all three must keep
     * the same length and order.
     */
    private int[] modeIcons = {R.drawable.ic_navigation_walk, R.drawable.ic_navigation_ride,R.drawable.ic_navigation_bus};
    private int[] modeTypes = {RoutingManager.TYPE_WALKING,RoutingManager.TYPE_BIKING,RoutingManager.TYPE_TRANSIT};
    private String[] modeNames;


    private List<NaviRoadInfoBean> travelModes = new ArrayList<>();

    public TravelModePresenter(Context context) {
        this.context = context;
        modeNames = new String[]{
                context.getResources().getString(R.string.history_walk),
                context.getResources().getString(R.string.history_bike),
                context.getResources().getString(R.string.history_bus)
        };
        // NaviRoadInfoBean fields are repurposed here: sequence holds the icon drawable id, title
        // holds the display name and level holds the RoutingManager type.
        for (int i = 0; i < modeNames.length; i++) {
            NaviRoadInfoBean mode = new NaviRoadInfoBean();
            mode.setSequence(modeIcons[i]);
            mode.setTitle(modeNames[i]);
            mode.setLevel(modeTypes[i]);
            travelModes.add(mode);
        }
    }

    /**
     * 创建 AppRecyclerView 的 adapter
     * @param recyclerView
     * @param routeBean
     * @param mode
     */
    public void setupAdapter(AppRecyclerView recyclerView, final RoutingPlanBean routeBean, final int mode) {
        // Only the first call creates and attaches the adapter; later calls change nothing, so the
        // routeBean and recycler from that first call are the ones used.
        if (adapter == null) {
            adapter = new c_2<NaviRoadInfoBean, e_2>(R.layout.item_trave_mode_layout, travelModes) {
                @Override
                protected void a(e_2 holder, final NaviRoadInfoBean naviRoadInfoBean) {
                    final String modeName = naviRoadInfoBean.getTitle();
                    holder.a(R.id.mode_name, modeName);
                    View modeIco = holder.d(R.id.mode_ico);
                    modeIco.setBackgroundResource(naviRoadInfoBean.getSequence());
                    View modeTime = holder.d(R.id.mode_time);
                    // The time field is always visible and shows a placeholder when the entry has
                    // no description, which is the case right after construction.
                    modeTime.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(naviRoadInfoBean.getDescription())){
                        holder.a(R.id.mode_time, naviRoadInfoBean.getDescription());
                    }else {
                        holder.a(R.id.mode_time, "一一");
                    }
                    View modeItem = holder.d(R.id.item_main);
                    modeItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are dispatched by comparing the displayed title with string
                            // resources, so a title must equal one of these strings exactly to
                            // take its branch.
                            if (modeName.equals(l.getResources().getString(R.string.history_walk))){
                                EventBus.getDefault().post(new CounterHolder());
                                NaviRouteManager.getInstance().startWalkNavi((Activity) l, routeBean);
                            }else if (modeName.equals(l.getResources().getString(R.string.history_bike))){
                                EventBus.getDefault().post(new CounterHolder());
                                NaviRouteManager.getInstance().startBikeNavi((Activity) l, routeBean, 0);
                            }else if (modeName.equals(l.getResources().getString(R.string.history_car))){
                                EventBus.getDefault().post(new CounterHolder());
                                Intent intent = new Intent(l, RoutePreviewActivity.class);
                                intent.putExtra("route", routeBean);
                                intent.putExtra("type", RoutingManager.TYPE_DRIVING);
                                l.startActivity(intent);
                            }else {
                                // Plans a transit route with no map and returns early, so no
                                // CounterHolder event is posted and retry is not called.
                                RoutingManager.getInstance().routePlanning(l, null, routeBean, RoutingManager.TYPE_TRANSIT);
                                return;
                            }
                            // Runs only after the walk, bike or car branch has handed off
                            // navigation.
                            TravelModePresenter.this.getView().retry();
                       }
                    });
                }
            };
            adapter.b(createModeView());
            recyclerView.setAdapter(adapter);
        }
    }


    public c_2<NaviRoadInfoBean, e_2> getAdapter() {
        return adapter;
    }

    private View createModeView() {
        // context must be an Activity, otherwise this cast throws ClassCastException.
        return ((Activity) context).getLayoutInflater().inflate(R.layout.item_travel_mode, null);
    }
}
