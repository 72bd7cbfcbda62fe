/*
 * Draws a wide button: a centred white label filling a FrameLayout whose background is a rounded
 * shape that changes colour when pressed. The static background helper is shared with
 * DoubleFlatButton. It turns a colour-id array into a state list of two rounded shapes.
 */
package com.brirevan.ui.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brirevan.ui.widget.UiConstants;

/**
 * A wide solid button: one centred label on a rounded coloured background.
 */
public class LongSolidButton extends FrameLayout {
    private final TextView tv;

    public LongSolidButton(Context context) {
        this(context, null);
    }

    public LongSolidButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongSolidButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The frame must be clickable to enter the pressed state, which is what switches the
        // background to its pressed colour.
        setClickable(true);
        // Blue is the default; setBgColorIdArray replaces it.
        setBgColorIdArray(UiConstants.Color.BLUE);
    }

    public void setBgColorIdArray(int[] colorIdArray) {
        setBackground(background(getContext(), colorIdArray));
    }

    public TextView getTv() {
        return tv;
    }

    /**
     * Rounded background from a colour-id array {normal, pressed}.
     */
    static Drawable background(Context context, int[] colorIdArray) {
        // The corner radius is 24 dp in pixels; for example, density 3 gives 72 px.
        float radius = 24 * context.getResources().getDisplayMetrics().density;
        StateListDrawable states = new StateListDrawable();
        int normal = context.getColor(colorIdArray[0]);
        // A one-element array uses the normal colour for the pressed state too.
        int pressed = colorIdArray.length > 1 ? context.getColor(colorIdArray[1]) : normal;
        // A StateListDrawable takes the first entry that matches, and the empty state set matches
        // anything. The pressed entry must therefore come first, or it would never show.
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, radius));
        states.addState(new int[]{}, shape(normal, radius));
        return states;
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
