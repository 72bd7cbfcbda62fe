/*
 * Turns a list of TagInfoBean segments into chip views for a FlowLayout, inflating one item per
 * segment with a connector icon after every chip except the last. Metro segments get a filled
 * background with white text, and any other type gets an outlined background with blue text. All
 * chips share one margin LayoutParams, whose pixel values are computed once from dp in the
 * constructor.
 */
package com.brirevan.baidu.map.navi.view.flow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevan.baidu.navimap.R;

import java.util.List;

public class FlowLayoutAdapter extends TagAdapter<TagInfoBean> {

    private static final int TYPE_BUS = 0;  //这一段是公交
    private static final int TYPE_METRO = 1;    //这一段是地铁

    private Context mContext;

    private ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public FlowLayoutAdapter(Context context, List<TagInfoBean> tags) {
        super(tags);
        // The context must be set before the dip2px calls below, which return 0 when there is no
        // context.
        this.mContext = context;
        lp.leftMargin = 0;
        lp.rightMargin = dip2px(3);
        lp.topMargin = dip2px(5);
        lp.bottomMargin = dip2px(5);
    }

    @Override
    public View getView(FlowLayout parent, int position, TagInfoBean t) {
        View tagView = View.inflate(mContext, R.layout.item_busline_flowlayout, null);
        tagView.setLayoutParams(lp);
        ImageView iv = tagView.findViewById(R.id.iv_transfer_icon);
        TextView tv = tagView.findViewById(R.id.tv_step_desc);
        // Hiding the icon on the last chip leaves no connector after the final segment.
        if (position == getCount() - 1) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
        }
        if (t.getTagType() == TYPE_METRO) {
            tv.setBackgroundResource(R.drawable.bg_flowlayout_radius_full_7dp);
            tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tv.setBackgroundResource(R.drawable.bg_flowlayout_radius_7dp);
            tv.setTextColor(Color.parseColor("#3285ff"));
        }
        tv.setText(t.getTagDesc());
        tv.setPadding(dip2px(6), dip2px(1), dip2px(6), dip2px(1));
        return tagView;
    }

    private int dip2px(int dpValue) {
        if (mContext == null) {
            return 0;
        }
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5F);
    }

}
