/*
 * Fills a recycler list with route step rows and a navigation header, then scrolls the list down
 * and back once. showNodes builds the adapter once and reuses it after that. It also creates the
 * header, whose three views are kept in fields for the setters and getters, and schedules the
 * scroll on a NaviHandler. The scroll-back is driven by a scroll listener together with the
 * one-shot scrollEnabled flag. clearHandler drops any pending scroll runnables and the handler
 * itself, after which the listener schedules nothing more.
 */
package com.brirevan.baidu.map.navi.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.library.c_2;
import com.github.library.e_2;
import com.brirevan.architecture.mvp.core.BasePresenter;
import com.brirevan.baidu.map.navi.bean.NaviNodeBean;
import com.brirevan.baidu.map.navi.ui.RouteDetailsActivity;
import com.brirevan.baidu.map.navi.helper.RoutePlanIcons;
import com.brirevan.baidu.map.navi.utils.NaviIconUtils;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.map.navi.view.NaviSettingsView;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 常规的路线信息 list Presenter
 */
public class NormalNaviPresenter extends BasePresenter<NaviSettingsView> {

    private static String TAG = "NormalNaviPresenter";

    private TextView navigationText;
    private TextView navigationChildText;
    private ImageView navigationImage;

    private Context context;

    /**
     * Created lazily in showNodes and set back to null by clearHandler; the scroll listener checks
     * for null before posting.
     */
    private NaviHandler handler;

    /**
     * Built on the first showNodes call only; later calls keep this adapter, so the nodes and
     * travelMode captured by the row binding come from that first call.
     */
    private c_2<NaviNodeBean, e_2> adapter;

    /**
     * One-shot flag: the first scroll state change sets it false and it is never reset, so at most
     * one scroll-back is scheduled per presenter.
     */
    private boolean scrollEnabled = true;

    public NormalNaviPresenter(Context context) {
        this.context = context;
    }

    /**
     * 导航线路 list 展示
     *
     * @param view
     * @param nodes
     * @param travelMode
     */
    public void showNodes(final AppRecyclerView view, final List<NaviNodeBean> nodes, final int travelMode) {
        if (adapter == null) {
            adapter = new
                    c_2<NaviNodeBean, e_2>(R.layout.item_node_layout, nodes) {
                        @Override
                        protected void a(e_2 holder, NaviNodeBean nodesBean) {
                            LinearLayout llRoot = (LinearLayout) holder.d(R.id.item_main);
                            ImageView navisImg = (ImageView) holder.d(R.id.node_img);
                            ImageView navisBgImage = (ImageView) holder.d(R.id.node_start_end_img);
                            TextView nodeText = (TextView) holder.d(R.id.node_text);
                            nodeText.setText(nodesBean.getInstructions());
                            nodeText.setTextColor(Color.parseColor("#ffffff"));
                            // The row position picks the marker: position 1 gets the green start
                            // dot, the position equal to nodes.size() gets the red end dot, and
                            // every other row gets a turn icon. For 5 nodes, rows 1 and 5 are the
                            // endpoints.
                            if (holder.getLayoutPosition() == 1) {
                                navisBgImage.setVisibility(View.VISIBLE);
                                navisImg.setVisibility(View.GONE);
                                navisBgImage.setBackgroundResource(R.drawable.green_radius_180dp);
                                //设置起点
                            } else if (holder.getLayoutPosition() == nodes.size()) {
                                //设置终点
                                navisBgImage.setVisibility(View.VISIBLE);
                                navisImg.setVisibility(View.GONE);
                                navisBgImage.setBackgroundResource(R.drawable.red_radius_180dp);
                            } else {
                                navisBgImage.setVisibility(View.GONE);
                                navisImg.setVisibility(View.VISIBLE);
                                // In biking mode the icon comes from the node's turn type; in
                                // every other mode it is derived from the instruction text.
                                if (travelMode == RoutingManager.TYPE_BIKING) {
                                    navisImg.setBackgroundResource(NaviIconUtils.getTurnIcon(nodesBean.getTurnType()));
                                } else {
                                    navisImg.setBackgroundResource(RoutePlanIcons.getRouteIconId(nodesBean.getInstructions()));
                                }
                            }
                        }
                    };
        }
        adapter.b(createHeaderView());
        view.setAdapter(adapter);

        if (handler == null){
            // context must be a RouteDetailsActivity here, otherwise the cast throws
            // ClassCastException.
            handler = new NaviHandler((RouteDetailsActivity) context);
        }
        //没有数据时不进行自动滚动
        if (adapter.k().size() < 1){
            return;
        }
        // After 500 ms the list scrolls down 200 px. The first scroll state change then schedules
        // a 200 px scroll up another 500 ms later, so the list ends where it started.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 *  列表自动向下滚动一次，
                 *  第一次滚动状态变化后再滚回头部
                 */
                view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // 只在第一次滚动状态变化时回滚
                        if (scrollEnabled && handler != null){
                            scrollEnabled = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.smoothScrollBy(0, -200, new LinearInterpolator());
                                }
                            },500);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
                view.smoothScrollBy(0,200, new LinearInterpolator());
            }
        },500);
    }

    /**
     * 创建导航头布局
     * @return
     */
    private View createHeaderView() {
        // context must be an Activity. Each call replaces the three header view fields, so the
        // setters and getters always act on the most recently created header.
        View headerView = ((Activity) context).getLayoutInflater().inflate(R.layout.include_item_head_navigation, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        headerView.setLayoutParams(layoutParams);
        navigationImage = headerView.findViewById(R.id.navigation_img);
        navigationChildText = headerView.findViewById(R.id.navigation_child_text);
        navigationText = headerView.findViewById(R.id.navigation_text);
        return headerView;
    }

    /**
     * 为头布局设置导航方向图标
     * @param drawable
     */
    public void setNavigationImage(Drawable drawable) {
        // Until showNodes has created the header, these setters do nothing.
        if (navigationImage != null){
            navigationImage.setImageDrawable(drawable);
        }
    }

    /**
     * 为头布局设置父字段
     * @param text
     */
    public void setNavigationText(String text) {
        if (navigationText != null){
            // Null or empty text hides the line instead of leaving a blank gap; the text is still
            // assigned either way.
            if (!TextUtils.isEmpty(text)){
                navigationText.setVisibility(View.VISIBLE);
            }else {
                navigationText.setVisibility(View.GONE);
            }
            navigationText.setText(text);
        }
    }

    /**
     * 为头布局设置字段
     * @param text
     */
    public void setNavigationChildText(String text) {
        if (navigationChildText != null){
            if (TextUtils.isEmpty(text)){
                navigationChildText.setVisibility(View.GONE);
            }else {
                navigationChildText.setVisibility(View.VISIBLE);
            }
            navigationChildText.setText(text);
        }
    }


    /**
     * 向外提供导航头布局 textview 以方便可能的文字处理
     *
     * @return
     */
    public TextView getNavigationText() {
        return navigationText;
    }

    /**
     * 向外提供导航头布局 textview 以方便可能的文字处理
     *
     * @return
     */
    public TextView getNavigationChildText() {
        return navigationChildText;
    }

    /**
     * 清除handler以及内存中的队列、信息
     */
    public void clearHandler() {
        if (handler != null){
            // Passing null removes every pending runnable and message, including both delayed
            // scrolls.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Used only to post delayed runnables; handleMessage adds no behaviour beyond the base
     * Handler.
     */
    private static class NaviHandler extends Handler {
        Context context;
        WeakReference<RouteDetailsActivity> activityRef;

        public NaviHandler(RouteDetailsActivity activity) {
            this.context = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
