/*
 * The gesture is handled in onTouchEvent. A down on the strip claims the whole gesture, the moves
 * decide whether it has become a rightward drag, and the up compares the total travel with a third
 * of the window's width. Positions are raw screen coordinates, since the finger leaves the thin
 * strip at once.
 */
package slideback;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A thin strip along the window's left edge. A touch that starts on it and is dragged right past
 * a third of the window's width calls the SlideBackCallBack when the finger lifts.
 */
public class SlideControlLayout extends FrameLayout {
    private static final int EDGE_WIDTH_DP = 16;

    private SlideBackCallBack callBack;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SlideControlLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setCallBack(SlideBackCallBack callBack) {
        this.callBack = callBack;
    }

    FrameLayout.LayoutParams edgeLayoutParams() {
        // 16 dp rounded to pixels: density 2.0 gives 32 px, and 1.5 gives 24 px.
        int width = (int) (EDGE_WIDTH_DP * getResources().getDisplayMetrics().density + 0.5f);
        return new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.START);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                // Returning true claims the gesture, so the later events come here and nothing
                // under the strip sees them.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                // A drag starts once the finger has moved right further than the touch slop and
                // further right than up or down. A leftward move never starts one.
                if (!dragging && dx > touchSlop && dx > Math.abs(event.getRawY() - downY)) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                int windowWidth = getRootView().getWidth() > 0
                        ? getRootView().getWidth() : getResources().getDisplayMetrics().widthPixels;
                // dragging stays set once started, so the final position alone decides the
                // outcome.
                if (dragging && event.getRawX() - downX > windowWidth / 3f && callBack != null) {
                    callBack.onSlideBack();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
