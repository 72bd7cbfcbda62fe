/*
 * Searches for the destination given in the "search" extra and lists the matching places. initView
 * starts a loading animation as the main layout's background, and initData passes the search text
 * to DestinationConfirmPresenter. The presenter then calls back showError or showResults, each of
 * which stops the animation and switches between the empty state and the list. It calls showRoutes
 * to fill the list.
 */
package com.brirevan.baidu.map.navi.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevan.baidu.map.navi.adapter.DestinationConfirmAdapter;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.ActivityStackManager;
import com.brirevan.baidu.map.navi.presenter.DestinationConfirmPresenter;
import com.brirevan.baidu.map.navi.view.DestinationConfirmView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.animation.indicator.LoadingAnim;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;
import com.brirevan.ui.widget.scalablecontainer.ScaleEdgeLayoutManager;

import java.util.List;

import slideback.d;

/**
 * 目的地确认
 *
 */
public class DestinationConfirmActivity extends BaseNavigationActivity<DestinationConfirmView, DestinationConfirmPresenter> implements
        DestinationConfirmView {

    private TextView titleView;
    private AppRecyclerView recyclerView;
    private AnimationDrawable loadingAnim;
    private LinearLayout mainLayout;
    private LinearLayout backgroundLayout;

    @Override
    public DestinationConfirmPresenter createPresenter() {
        return new DestinationConfirmPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.destination_confirm_activity);

        // 入栈
        ActivityStackManager.getInstance().push(this);
        // 添加手势滑动
        d.a().a(new slideback.a(this)).a(this);
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.title);
        mainLayout = findViewById(R.id.main_lay);
        backgroundLayout = findViewById(R.id.ll_destination_background);

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ScaleEdgeLayoutManager(context));

        // The loading animation is drawn as the main layout's background. It runs until either
        // showError or showResults stops it.
        loadingAnim = new LoadingAnim(this).createAnim();

        mainLayout.setBackground(loadingAnim);
        loadingAnim.start();
    }

    @Override
    public void initData() {
        getPresenter().searchDestination(getIntent().getStringExtra("search"));
    }

    @Override
    public void showError(String error) {
        // 停止加载动画，显示无结果状态
        loadingAnim.stop();
        // Removing the background takes the stopped animation off the layout.
        mainLayout.setBackground(null);
        // In the error state the title and background layout are shown and the list is hidden.
        titleView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        backgroundLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResults() {
        // 停止加载动画，显示结果列表
        loadingAnim.stop();
        mainLayout.setBackground(null);
        // In the results state the list is shown and the title and background layout are hidden.
        titleView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        backgroundLayout.setVisibility(View.GONE);
    }

    @Override
    public void showRoutes(List<RoutingPlanBean> list) {
        // No reference to the adapter is kept here; it is given recyclerView and the list
        // directly.
        new DestinationConfirmAdapter(this, recyclerView, list);
    }
}
