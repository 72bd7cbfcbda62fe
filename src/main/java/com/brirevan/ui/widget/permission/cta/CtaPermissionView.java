/*
 * Builds a full-screen permission notice in code: a title, a scrollable list of permission lines,
 * and a refuse/allow button row. initData fills the title and list from a CtaPermissionBean and
 * can be called again to refill them. setCallBack supplies the receiver of the two button presses;
 * until it is set, presses do nothing.
 */
package com.brirevan.ui.widget.permission.cta;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirevan.ui.widget.R;
import com.brirevan.ui.widget.button.DoubleFlatButton;
import com.brirevan.ui.widget.dialog.bean.noIcon.CtaPermissionBean;
import com.brirevan.ui.widget.permission.cta.interfaces.ICtaPermissionCallback;

import java.text.MessageFormat;

/**
 * Full-screen permission notice: what the app uses, then refuse or allow.
 */
public class CtaPermissionView extends LinearLayout {
    private final TextView titleView;
    private final LinearLayout listLayout;
    private ICtaPermissionCallback callBack;

    public CtaPermissionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        // Being clickable, the view consumes touches, so they do not reach views beneath it.
        setClickable(true);
        // A padding of 12 dp in pixels, reused below so the button row is four times as tall (48
        // dp).
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(context);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(VERTICAL);
        scroll.addView(listLayout);
        // Zero height with weight 1 gives the scroll area all the height left between the title
        // and the buttons.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        DoubleFlatButton buttons = new DoubleFlatButton(context);
        buttons.getLeftButton().setText(R.string.cta_permission_refuse);
        buttons.getRightButton().setText(R.string.cta_permission_allow);
        buttons.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.refuse();
                }
            }
        });
        // The listener goes on the right area because DoubleFlatButton makes that, not the inner
        // label, the clickable part.
        buttons.getRightArea().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.allow();
                }
            }
        });
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 4));
    }

    public void initData(CtaPermissionBean bean) {
        // MessageFormat puts the app name in place of {0}; single quotes in the string act as
        // MessageFormat quoting.
        titleView.setText(MessageFormat.format(getContext().getString(R.string.cta_permission_title), bean.getAppName()));
        // Cleared first so that repeated calls replace the lines instead of adding to them.
        listLayout.removeAllViews();
        // A null list leaves the notice with its title and no lines.
        if (bean.getAuthorityInfos() == null) {
            return;
        }
        for (String info : bean.getAuthorityInfos()) {
            TextView item = new TextView(getContext());
            item.setTextColor(0xCCFFFFFF);
            item.setText(info);
            listLayout.addView(item);
        }
    }

    public void setCallBack(ICtaPermissionCallback callBack) {
        this.callBack = callBack;
    }
}
