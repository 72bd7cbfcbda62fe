/*
 * Lays out rows vertically like LinearLayoutManager, then rescales every visible row after each
 * layout pass and each scroll. Rows at the centre keep full size and shrink toward 0.8 at the
 * edges. Scaling changes only how rows are drawn, not their layout positions.
 */
package com.brirevan.ui.widget.scalablecontainer;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list whose rows shrink as they near the top or bottom edge, for a round watch screen.
 */
public class ScaleEdgeLayoutManager extends LinearLayoutManager {
    private static final float MIN_SCALE = 0.8f;

    public ScaleEdgeLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float half = getHeight() / 2f;
        // Before the view has a height, half would be 0 and the division below would fail, so
        // scaling is skipped.
        if (half <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
            // The distance is 0 at the vertical centre and 1 at an edge or beyond. The scale falls
            // from 1 to 0.8 with its square. For example, a height of 400 with a row centred at
            // 300 gives distance 0.5 and scale 0.95.
            float distance = Math.min(1f, Math.abs(childCenter - half) / half);
            float scale = 1f - (1f - MIN_SCALE) * distance * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
