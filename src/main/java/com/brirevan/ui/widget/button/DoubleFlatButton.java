/*
 * Lays out two equal-width buttons in a horizontal row. The left one is a clickable label. The
 * right one is a label inside a clickable FrameLayout, so its listener and background belong on
 * getRightArea(). Both backgrounds come from LongSolidButton.background: grey on the left and blue
 * on the right, until the setters change them.
 */
package com.brirevan.ui.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevan.ui.widget.UiConstants;

/**
 * Two flat buttons side by side: a left button and a right area holding the right button.
 */
public class DoubleFlatButton extends LinearLayout {
    private final TextView leftButton;
    private final TextView rightButton;
    private final FrameLayout rightArea;

    public DoubleFlatButton(Context context) {
        this(context, null);
    }

    public DoubleFlatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleFlatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Gap of 4 dp; each side takes it as a margin, so the buttons end up 8 dp apart.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);

        leftButton = label(context);
        leftButton.setClickable(true);
        // Zero width with weight 1 on both sides splits the row's remaining width equally.
        LayoutParams leftParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        leftParams.rightMargin = gap;
        addView(leftButton, leftParams);

        rightArea = new FrameLayout(context);
        // The area, not the inner label, is made clickable. Press state and click listeners for
        // the right side belong here, as CtaPermissionView does.
        rightArea.setClickable(true);
        rightButton = label(context);
        rightArea.addView(rightButton, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        rightParams.leftMargin = gap;
        addView(rightArea, rightParams);

        // The starting colours; the setters below can replace them at any time.
        setLeftBgColorIdArray(UiConstants.Color.GRAY2);
        setRightBgColorIdArray(UiConstants.Color.BLUE);
    }

    private static TextView label(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    public TextView getLeftButton() {
        return leftButton;
    }

    public TextView getRightButton() {
        return rightButton;
    }

    public View getRightArea() {
        return rightArea;
    }

    public void setLeftBgColorIdArray(int[] colorIdArray) {
        // Builds a fresh drawable on every call; the array needs at least one colour id.
        leftButton.setBackground(LongSolidButton.background(getContext(), colorIdArray));
    }

    public void setRightBgColorIdArray(int[] colorIdArray) {
        rightArea.setBackground(LongSolidButton.background(getContext(), colorIdArray));
    }
}
