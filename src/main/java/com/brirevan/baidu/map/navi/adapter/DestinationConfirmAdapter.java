/*
 * Shows route plans as a recycler list with a header. Each row shows a cleaned destination name
 * and a distance followed by a unit string, and tapping a row starts walking navigation for that
 * plan. Navigation only starts when RoutingManager already holds a routing plan; otherwise a short
 * toast reports a parsing failure.
 */
package com.brirevan.baidu.map.navi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.github.library.c_2;
import com.github.library.e_2;
import com.brirevan.baidu.map.navi.NaviRouteManager;
import com.brirevan.baidu.map.navi.bean.RoutingPlanBean;
import com.brirevan.baidu.map.navi.helper.RoutingManager;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;
import com.brirevan.ui.widget.toast.view.ToastUtil;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 导航路线选择视图，创建适配器、填充列表数据
 */
public class DestinationConfirmAdapter {

    private String LOG_TAG = "DestinationConfirmAdapter";

    private c_2<RoutingPlanBean, e_2> adapter;

    /**
     * The context must be an Activity, because the header is inflated through a cast to Activity.
     */
    public DestinationConfirmAdapter(Context context, AppRecyclerView mRecyclerView, List<RoutingPlanBean> dataList) {
        if (null == adapter) {
            adapter = new c_2<RoutingPlanBean, e_2>(R.layout.item_destinatin_confirm_adapter_lay, dataList) {

                @Override
                protected void a(e_2 holder, RoutingPlanBean routingPlanBean) {

                    holder.a(R.id.item_address,
                            normalizeAddress(routingPlanBean.getEndPlaceName()));
                    String strDistance = l.getResources().getString(R.string.destination_metre);
                    // The distance is printed as it is with the unit string appended, for example
                    // 350 followed by that string.
                    holder.a(R.id.item_distance, routingPlanBean.getDistance() + strDistance);

                    View itemView = holder.d(R.id.item_main);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The check is on RoutingManager's current plan, not on this row's
                            // bean, so a tap made before a plan exists only shows the toast.
                            if (null == RoutingManager.getInstance().getRoutingPlan()) {
                                ToastUtil.showShortCover(l, l.getResources().getString(R.string.route_preview_parsing_failed));
                                return;
                            }
                            NaviRouteManager.getInstance().startWalkNavi((Activity) l, routingPlanBean);

                        }
                    });

                }
            };

            adapter.b(createHeaderView(context));
            mRecyclerView.setAdapter(adapter);
        }

    }

    private View createHeaderView(Context context) {

        return ((Activity) context).getLayoutInflater().inflate(R.layout.item_head_destination, null);
    }


    /**
     * Converts full-width parentheses to ASCII, strips the 『 and 』 brackets and trims, so "（东门）『A』
     * " becomes "(东门)A". A null address throws a NullPointerException. The patterns are fixed, so
     * they do not raise the declared PatternSyntaxException.
     */
    public static String normalizeAddress(String addressText) throws PatternSyntaxException {
        String cleanAddressText = addressText.replaceAll("（", "(").replaceAll("）", ")");
        return Pattern.compile("[『』]").matcher(cleanAddressText).replaceAll("").trim();
    }

}
