/*
 * Reports whether a view has reached either end of its scroll range, along a chosen orientation.
 */
package com.brirevan.ui.widget.util;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Scroll position checks of a scrollable view.
 */
public class ViewUtils {

    /**
     * Whether the view can scroll no further toward its start (top, or left when horizontal).
     *
     * @param orientation {@link LinearLayout#VERTICAL} or {@link LinearLayout#HORIZONTAL}
     */
    public static boolean isInAbsoluteStart(View view, int orientation) {
        // Direction -1 means toward the start; any orientation other than VERTICAL is treated as
        // horizontal. A view that cannot scroll at all counts as at both its start and its end.
        return orientation == LinearLayout.VERTICAL ? !view.canScrollVertically(-1) : !view.canScrollHorizontally(-1);
    }

    /**
     * Whether the view can scroll no further toward its end (bottom, or right when horizontal).
     */
    public static boolean isInAbsoluteEnd(View view, int orientation) {
        // For example, a list scrolled fully to the bottom cannot scroll down any further, so this
        // returns true.
        return orientation == LinearLayout.VERTICAL ? !view.canScrollVertically(1) : !view.canScrollHorizontally(1);
    }
}
