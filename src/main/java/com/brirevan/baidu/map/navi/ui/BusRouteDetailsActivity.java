/*
 * Shows the steps of the transit line held in BusRoutePreviewPresenter.selectedLine as a vertical
 * list, with a start row before them and an end row after them. initView sets up the list and
 * calls loadSteps, which reads that shared static field, pads it with two empty steps and binds
 * each row by its position. The activity reads no intent extras, so the preview screen must set
 * selectedLine before this screen starts. BusRoutePreviewActivity clears that field in its
 * onDestroy.
 */
package com.brirevan.baidu.map.navi.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.github.library.c_2;
import com.github.library.e_2;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.model.MarkerInfo;
import com.brirevan.baidu.map.navi.presenter.BusRoutePreviewPresenter;
import com.brirevan.baidu.map.navi.presenter.NaviPlaceholderPresenter;
import com.brirevan.baidu.map.navi.view.NaviPlaceholderView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;
import com.brirevan.ui.widget.scalablecontainer.ScaleEdgeLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slideback.d;

/**
 * 公交路线详情页面
 *
 */
public class BusRouteDetailsActivity extends BaseNavigationActivity<NaviPlaceholderView, NaviPlaceholderPresenter> implements
        NaviPlaceholderView {

    // 路线列表
    private AppRecyclerView recyclerView;
    /**
     * Created once in loadSteps and set on recyclerView. Its row binding reads the steps list that
     * was captured when it was created.
     */
    private c_2<TransitRouteLine.TransitStep, e_2> adapter;

    private Context activityContext;

    @Override
    public NaviPlaceholderPresenter createPresenter() {
        return new NaviPlaceholderPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.normal_navi_activity);
        d.a().a(new slideback.a(this)).a(this);
        activityContext = this;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ScaleEdgeLayoutManager(this));
        // Called only after the layout manager is set, so the list can lay out its rows as soon as
        // the adapter is attached.
        loadSteps();
    }

    @Override
    public void initData() {

    }

    /**
     * 加载路线详情列表
     */
    public void loadSteps() {
        // With no selected line there is nothing to show, so no adapter is set and the list stays
        // empty.
        if (BusRoutePreviewPresenter.selectedLine == null) {
            return;
        }

        // 导航路线
        final List<TransitRouteLine.TransitStep> steps = new ArrayList<>();
        // 增加一个样式位置（代表我的位置）
        steps.add(new TransitRouteLine.TransitStep());
        // The route steps sit between the two placeholder steps, so a line with N steps gives N +
        // 2 rows. For example, 3 steps give rows 0 to 4, where row 0 is my location and row 4 is
        // the end.
        steps.addAll(BusRoutePreviewPresenter.selectedLine.getAllStep());
        // 增加一个样式位置（代表结束）
        steps.add(new TransitRouteLine.TransitStep());

        // Only the first call builds the c_2 instance; any later call sets the same instance on
        // the list again.
        if (null == adapter) {
            adapter = new c_2<TransitRouteLine.TransitStep, e_2>(R.layout.item_trave_mode_layout, steps) {
                @Override
                protected void a(e_2 helper, TransitRouteLine.TransitStep item) {
                    ImageView modeIco = (ImageView) helper.d(R.id.mode_ico);
                    ImageView naviIco = (ImageView) helper.d(R.id.bus_navi_ico);
                    TextView modeName = (TextView) helper.d(R.id.mode_name);
                    LinearLayout naviLay = (LinearLayout) helper.d(R.id.bus_navi_lay);
                    // Rows are chosen by layout position rather than by item, because the two
                    // placeholder steps are empty and carry no type or instructions.
                    if (0 == helper.getLayoutPosition()) {
                        naviLay.setVisibility(View.VISIBLE);
                        modeIco.setVisibility(View.GONE);
                        naviIco.setImageResource(R.drawable.green_radius_180dp);
                        modeName.setText(getResources().getString(R.string.bus_route_details_my_location));
                    } else if (steps.size() - 1 == helper.getLayoutPosition()) {
                        naviLay.setVisibility(View.VISIBLE);
                        modeIco.setVisibility(View.GONE);
                        naviIco.setImageResource(R.drawable.red_radius_180dp);
                        modeName.setText(getResources().getString(R.string.bus_route_details_end));
                    } else {
                        naviLay.setVisibility(View.GONE);
                        modeIco.setVisibility(View.VISIBLE);

                        // Middle rows show the step's own instruction text and hide the marker
                        // layout, so only the mode icon marks the row.
                        modeName.setText(item.getInstructions());

                        // 步行、公交还是地铁
                        TransitRouteLine.TransitStep.TransitRouteStepType stepType = item.getStepType();
                        // Any type other than bus, subway or walking falls to default, and modeIco
                        // keeps whatever image it already had.
                        switch (stepType) {
                            case BUSLINE:
                                modeIco.setImageResource(R.drawable.ic_navigation_guide_bus);
                                break;
                            case SUBWAY:
                                modeIco.setImageResource(R.drawable.icon_subway);
                                break;
                            case WAKLING:
                                modeIco.setImageResource(R.drawable.ic_navigation_guide_people);
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
        }

        recyclerView.setAdapter(adapter);
    }

    /**
     * Receives MarkerInfo events on the main thread; the body is empty, so these events change
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void naviTipsEvent(MarkerInfo messageEvent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
