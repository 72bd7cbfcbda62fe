/*
 * Drives a recycler list of address POIs with a header row and single selection. The constructor
 * builds the adapter with a per-row binder, inflates the header through the Activity and attaches
 * both to the recycler view. Row taps change the beans' selected flags, notify the listener and
 * redraw the list. Rows and list indices are shifted by one: the bean at index i sits at layout
 * position i + 1. Selection state lives in the NaviPoiBean objects themselves, so it survives
 * redraws.
 */
package com.brirevan.baidu.map.navi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.library.c_2;
import com.github.library.e_2;
import com.brirevan.baidu.map.navi.bean.NaviPoiBean;
import com.brirevan.baidu.navimap.R;
import com.brirevan.ui.widget.scalablecontainer.AppRecyclerView;

import java.util.List;

public class AddressListManager {

    private Context context;
    private c_2<NaviPoiBean, e_2> adapter;
    private AppRecyclerView recyclerView;
    private OnAddressSelectedListener listener;
    private TextView headerTextView;
    private List<NaviPoiBean> addressList;

    /**
     * The context must be an Activity, since the header is inflated through a cast to Activity.
     */
    public AddressListManager(Context context, AppRecyclerView recyclerView, List<NaviPoiBean> dataList) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.addressList = dataList;

        if (null == adapter) {
            adapter = new c_2<NaviPoiBean, e_2>(R.layout.include_item_adress, dataList) {
                @Override
                protected void a(e_2 holder, NaviPoiBean naviPoiBean) {

                    View lastItemView = holder.d(R.id.last_item_view);

                    // Marks the final row: with three addresses, positions run from 1 to 3, and
                    // only position 3 equals the list size.
                    if (adapter.k().size() == holder.getLayoutPosition()) {
                        lastItemView.setVisibility(View.VISIBLE);
                    } else {
                        lastItemView.setVisibility(View.GONE);
                    }

                    if (naviPoiBean.isSelected()) {
                        holder.d(R.id.address_select).setVisibility(View.VISIBLE);
                    } else {
                        holder.d(R.id.address_select).setVisibility(View.GONE);
                    }

                    String address = naviPoiBean.getPoiInfo().getAddress();
                    holder.a(R.id.tv_address_name, address);

                    holder.d(R.id.tv_address_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a selected row deselects it; tapping another row clears
                            // every flag first, so taps leave at most one address selected.
                            if (adapter.k().get(holder.getLayoutPosition() - 1).isSelected()) {
                                adapter.k().get(holder.getLayoutPosition() - 1).setSelected(false);
                            } else {
                                clearSelection();
                                adapter.k().get(holder.getLayoutPosition() - 1).setSelected(true);
                            }
                            // The listener gets the tapped bean on both select and deselect, so it
                            // should check isSelected.
                            if (listener != null) {
                                listener.onAddressSelected(adapter.k().get(holder.getLayoutPosition() - 1));
                            }
                            notifyDataSetChanged();
                        }
                    });

                }
            };

            View headerView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_head_recycler_lay, null);
            headerTextView = headerView.findViewById(R.id.tv_address_name);
            adapter.b(headerView);
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * Only resets the flags; the rows keep their look until refresh or another notify redraws
     * them.
     */
    public void clearSelection() {
        for (NaviPoiBean poi : adapter.k()) {
            poi.setSelected(false);
        }
    }

    /**
     * Passing true also scrolls to position 0, the row before the first address.
     */
    public void refresh(boolean changeFocus) {
        adapter.notifyDataSetChanged();
        if (changeFocus) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void setAddressList(List<NaviPoiBean> addressList){
        adapter.a(addressList);
    }

    /**
     * The null check covers a header layout that lacks the tv_address_name id.
     */
    public void setHeaderText(String text) {
        if (headerTextView != null) {
            headerTextView.setText(text);
        }
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(NaviPoiBean address);
    }

}
