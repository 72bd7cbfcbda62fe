/*
 * Turns a NestedScrollView into an edge-bouncing list whose single child can be pulled past the
 * top or bottom with resistance, and which scales the direct children of that child by how much of
 * each is visible. Touch handling in dispatchTouchEvent moves the child's translationY while at an
 * enabled edge, and on release either springs it back or starts watching the scroll for a fling
 * that hits an edge. doScrollChanged samples scroll position to estimate fling velocity and
 * launches one shared SpringAnimation, whose end listener returns both state fields to idle.
 */
package com.brirevan.ui.widget.scalablecontainer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.brirevan.ui.widget.R;
import com.brirevan.ui.widget.util.SpringAnimationUtils;
import com.brirevan.ui.widget.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * appnestedscrollview,可以设置开始 结束滑动的开关和scale
 */
public class AppNestedScrollView extends NestedScrollView {

    private static final String TAG = "AppScrollView";

    /**
     * overScrollState uses IDLE, SCROLLING and BACKING for finger drags; flingOverScrollState uses
     * IDLE, FLING_CHECKING and FLING_ING after release.
     */
    public static final int OVER_SCROLL_STATE_IDLE = 0;
    public static final int OVER_SCROLL_STATE_BACKING = 2;
    public static final int OVER_SCROLLING_STATE = 1;
    public static final int OVER_SCROLL_FLING_CHECKING = 3;
    public static final int OVER_SCROLL_FLING_ING = 4;

    /**
     * Passed to createAnimIfNeed, where the type only selects the spring stiffness.
     */
    public static final int TYPE_FLING_BACK = 0;
    public static final int TYPE_DRAG_OVER_BACK = 1;

    private static final int DRAG_SIDE_START = 1;
    private static final int DRAG_SIDE_END = 2;

    public static final float START_SCALE = 0.8f;
    public static final float RESET_SCALE = 1.0f;

    /**
     * touch drag move distance delta to view move distance ratio.
     */
    public static final float DEFAULT_TOUCH_DRAG_MOVE_RATIO = 1.5f;
    /**
     * Drag-over state. Left by finishOverScroll, by a direction reversal that crosses the rest
     * position, or by the animation end listener.
     */
    private int overScrollState = OVER_SCROLL_STATE_IDLE;
    private int flingOverScrollState = OVER_SCROLL_STATE_IDLE;

    private SpringAnimation anim;

    /**
     * Pointer and side recorded when a drag-over begins; a move reported by a different first
     * pointer ends it.
     */
    private int startPointId;
    private int startDragSide;

    private boolean enableStart = true;
    private boolean enableEnd = true;

    private boolean isAnimScale;
    private List<View> animScaleViews;

    /**
     * Scaling and both edges default to on, and the styled attributes can override all three. The
     * platform over-scroll effect is switched off because the child's translation gives the edge
     * feedback.
     */
    public AppNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);

        isAnimScale = true;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppNestedScrollView, 0, 0);
        if (typedArray != null) {
            isAnimScale = typedArray.getBoolean(R.styleable.AppNestedScrollView_ansv_anim_scale, true);
            enableStart = typedArray.getBoolean(R.styleable.AppNestedScrollView_ansv_enable_start, true);
            enableEnd = typedArray.getBoolean(R.styleable.AppNestedScrollView_ansv_enable_end, true);
            typedArray.recycle();
        }
    }

    public AppNestedScrollView(Context context) {
        this(context, null);
    }

    public AppNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every added view re-collects the direct children of child 0 as scale targets. If scaling is
     * off at that moment, or child 0 is not a ViewGroup, the previous list is kept.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!isAnimScale) return;
        View view = getChildAt(0);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        setAnimScaleViews(collectChildren((ViewGroup) view));
    }

    public void setAnimScale(boolean animScale) {
        isAnimScale = animScale;
    }

    /**
     * Scaling is posted rather than run at once, so it happens on a later pass of the UI thread.
     * The posted call does not check isAnimScale.
     */
    public void setAnimScaleViews(List<View> animScaleViews) {
        this.animScaleViews = animScaleViews;
        post(new Runnable() {
            @Override
            public void run() {
                scaleVerticalChildView();
            }
        });
    }

    public boolean isEnableStart() {
        return enableStart;
    }

    public void setEnableStart(boolean enableStart) {
        this.enableStart = enableStart;
    }

    public boolean isEnableEnd() {
        return enableEnd;
    }

    public void setEnableEnd(boolean enableEnd) {
        this.enableEnd = enableEnd;
    }

    private boolean hasChild() {
        return getChildCount() != 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isAnimScale && animScaleViews != null) {
            scaleVerticalChildView();
        }
    }

    /**
     * Scroll samples for a velocity estimate in pixels per second, taken only while scrolling
     * after a release.
     */
    private int lastY;
    private long lastTrackTime;
    private float flingVelocityY;

    /**
     * Any end, finished or cancelled, returns both states to idle so a new drag or fling can
     * start.
     */
    private androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener animationEndListener = new androidx.dynamicanimation.animation.DynamicAnimation.OnAnimationEndListener() {
        @Override
        public void onAnimationEnd(androidx.dynamicanimation.animation.DynamicAnimation animation, boolean canceled, float value, float velocity) {
            overScrollState = OVER_SCROLL_STATE_IDLE;
            flingOverScrollState = OVER_SCROLL_STATE_IDLE;
        }
    };

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        doScrollChanged(t);
    }

    /**
     * Updates the velocity estimate. While a fling is being checked, it starts the bounce once the
     * scroll reaches an enabled edge.
     */
    private void doScrollChanged(int t) {
        if (!hasChild()) {
            return;
        }
        long now = System.currentTimeMillis();
        long timeDelta = now - lastTrackTime;

        int y = getScrollY();
        // Example: scrollY going from 400 to 370 in 10 ms gives (370 - 400) * 1000 / 10 = -3000.
        // Samples with no movement or no elapsed time are skipped, which also avoids dividing by
        // zero.
        if (y != lastY && timeDelta > 0) {
            flingVelocityY = (y - lastY) * 1000f / timeDelta;
            lastY = y;
            lastTrackTime = now;
        }

        if (flingOverScrollState == OVER_SCROLL_FLING_CHECKING) {
            View child = getChildAt(0);
            float translationY = child.getTranslationY();

            boolean inAbsoluteStart = ViewUtils.isInAbsoluteStart(this, LinearLayout.VERTICAL);
            boolean inAbsoluteEnd = ViewUtils.isInAbsoluteEnd(this, LinearLayout.VERTICAL);

            // A fling moving up into the top edge, or down into the bottom edge. The spring is
            // kicked with the opposite sign, so the child overshoots away from the edge before
            // settling back at 0.
            if ((inAbsoluteStart && enableStart && flingVelocityY < 0) || (inAbsoluteEnd && enableEnd && flingVelocityY > 0)) {
                flingOverScrollState = OVER_SCROLL_FLING_ING;
                // A velocity of -3000 gives a distance of 3000 and a start velocity of 1500.
                float distance = -flingVelocityY;
                float speed = distance / 2f;

                createAnimIfNeed(TYPE_FLING_BACK);
                anim.setStartVelocity(speed);
                anim.animateToFinalPosition(0);
            } else if ((inAbsoluteStart || inAbsoluteEnd) && translationY != 0f) {
                flingOverScrollState = OVER_SCROLL_FLING_ING;
                createAnimIfNeed(TYPE_FLING_BACK);
                anim.animateToFinalPosition(0);
            }

        }

        if (isAnimScale && animScaleViews != null) {
            scaleVerticalChildView();
        }
    }

    /**
     * scale = 0.8 + 0.2 * visibleHeight / height. Example: a view 200 high with 100 showing gives
     * 0.8 + 0.2 * 100 / 200 = 0.9, and a fully visible view gives 1.0. The pivot at the top centre
     * makes views shrink toward their top edge.
     */
    private void scaleVerticalChildView() {
        int scrollY = getScrollY();
        int scrollViewHeight = getMeasuredHeight();

        for (View scaleView : animScaleViews) {
            if (scaleView.getVisibility() != VISIBLE) continue;

            int top = scaleView.getTop();
            int bottom = scaleView.getBottom();
            int height = scaleView.getHeight();
            int width = scaleView.getWidth();

            // Only views overlapping the viewport are rescaled. Views fully off screen, and views
            // without height (no visible fraction), keep their last scale.
            if (height > 0 && bottom >= scrollY && top <= scrollY + scrollViewHeight) {
                int visibleHeight = height;
                // Only clipping at the viewport's bottom lowers visibleHeight, so a view cut off
                // at the top keeps scale 1.0.
                if (bottom > scrollY + scrollViewHeight && top < scrollY + scrollViewHeight) {
                    visibleHeight = scrollY + scrollViewHeight - top;
                }
                float scale = visibleHeight * (RESET_SCALE - START_SCALE) / height + START_SCALE;
                scaleView.setPivotX(width / 2f);
                scaleView.setPivotY(0);
                scaleView.setScaleX(scale);
                scaleView.setScaleY(scale);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!hasChild()) {
            return super.dispatchTouchEvent(ev);
        }

        View child = getChildAt(0);
        int action = ev.getAction();
        float translationY = child.getTranslationY();

        // Every touch event cancels a running spring, so the finger picks up from the current
        // offset.
        if (anim != null && anim.isRunning()) {
            anim.cancel();
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // The delta runs from the oldest batched sample to the current one for the first
                // pointer. Events without history, or with mostly horizontal movement, never
                // change the translation.
                if (ev.getHistorySize() != 0) {
                    float deltaY = ev.getY(0) - ev.getHistoricalY(0, 0);
                    float deltaX = ev.getX(0) - ev.getHistoricalX(0, 0);
                    if (Math.abs(deltaY) >= Math.abs(deltaX)) {
                        // Positive deltaY means the finger moves down, pulling content away from
                        // the top edge.
                        int dragSide = deltaY > 0 ? DRAG_SIDE_START : DRAG_SIDE_END;
                        boolean inAbsoluteStart = ViewUtils.isInAbsoluteStart(this, LinearLayout.VERTICAL) && enableStart;
                        boolean inAbsoluteEnd = ViewUtils.isInAbsoluteEnd(this, LinearLayout.VERTICAL) && enableEnd;

                        boolean canDragMove = (dragSide == DRAG_SIDE_START && inAbsoluteStart)
                                || (dragSide == DRAG_SIDE_END && inAbsoluteEnd);

                        if (overScrollState == OVER_SCROLL_STATE_IDLE && canDragMove) {
                            startPointId = ev.getPointerId(0);
                            startDragSide = dragSide;
                            overScrollState = OVER_SCROLLING_STATE;
                        }

                        if (overScrollState == OVER_SCROLLING_STATE) {
                            if (startPointId != ev.getPointerId(0)) {
                                finishOverScroll();
                            } else {
                                // Resistance: 30 px of finger movement moves the child 30 / 1.5 =
                                // 20 px.
                                float newTranslationY = translationY + deltaY / DEFAULT_TOUCH_DRAG_MOVE_RATIO;

                                // On a reversal that would carry the child past its rest position,
                                // the drag-over ends without applying the move, and normal
                                // scrolling takes over.
                                if (dragSide != startDragSide && ((startDragSide == DRAG_SIDE_START
                                        && newTranslationY <= 0) || (startDragSide == DRAG_SIDE_END && newTranslationY > 0))) {
                                    overScrollState = OVER_SCROLL_STATE_IDLE;
                                } else {
                                    ViewParent parent = getParent();
                                    if (parent != null) {
                                        // Stops ancestors from stealing the gesture while the
                                        // child is being pulled.
                                        parent.requestDisallowInterceptTouchEvent(true);
                                    }
                                    child.setTranslationY(newTranslationY);
                                }
                            }
                        }
                    }
                }

                // The event still goes to the superclass, so its own scroll handling continues.
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A release during a drag-over springs back. Otherwise, if no fling is being
                // tracked, tracking restarts from the current position and is checked once
                // immediately, in case the view already sits at an edge.
                if (overScrollState != OVER_SCROLL_STATE_BACKING) {
                    if (overScrollState == OVER_SCROLLING_STATE) {
                        finishOverScroll();
                    } else if (flingOverScrollState == OVER_SCROLL_STATE_IDLE) {
                        flingVelocityY = 0;
                        flingOverScrollState = OVER_SCROLL_FLING_CHECKING;
                        lastY = getScrollY();
                        lastTrackTime = System.currentTimeMillis();

                        doScrollChanged(lastY);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Springs back from rest velocity using the stiffer drag spring. The state stays BACKING until
     * the end listener resets it.
     */
    private void finishOverScroll() {
        overScrollState = OVER_SCROLL_STATE_BACKING;
        createAnimIfNeed(TYPE_DRAG_OVER_BACK);
        anim.setStartVelocity(0f).animateToFinalPosition(0f);
    }

    /**
     * The animation is created lazily on the first call and bound to the child at index 0 at that
     * moment. Later calls only change the stiffness.
     */
    private void createAnimIfNeed(int type) {
        if (anim == null) {
            View child = getChildAt(0);

            // damping ratio 1.0, stiffness 115
            SpringForce spring = new SpringForce()
                    .setDampingRatio(1.0f)
                    .setStiffness(115f);

            anim = new SpringAnimation(child, SpringAnimationUtils.FLOAT_PROPERTY_TRANSLATION_Y).setSpring(spring);
            anim.addEndListener(animationEndListener);
        }

        // fling back uses a softer spring than drag-over back
        SpringForce spring = anim.getSpring();
        if (type == TYPE_FLING_BACK) {
            spring.setStiffness(115f);
        }
        if (type == TYPE_DRAG_OVER_BACK) {
            spring.setStiffness(200f);
        }

    }

    /**
     * Collects direct children only, in index order, into a new list that is empty when the group
     * has no children.
     */
    private List<View> collectChildren(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();

        List<View> animViews = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            animViews.add(viewGroup.getChildAt(i));
        }

        return animViews;
    }
}
