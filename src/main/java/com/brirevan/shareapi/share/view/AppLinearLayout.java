/*
 * A LinearLayout that gives touch feedback. When a touch begins, it fades to 0.6 alpha and shrinks
 * to 0.95 scale over 100 ms. When the touch ends or is cancelled, it animates back to full opacity
 * and size. Both animator sets are built once in the constructor and reused, and
 * dispatchTouchEvent cancels whichever one is running before starting the other. The event is
 * still passed to the normal dispatch, so children and click listeners behave as usual.
 */
package com.brirevan.shareapi.share.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public class AppLinearLayout extends LinearLayout
{

    /**
     * Built once in initAnimators and started on ACTION_DOWN; it animates alpha from 1.0 to 0.6
     * and both scales from 1.0 to 0.95.
     */
    private AnimatorSet pressAnimator;

    /**
     * Runs the pressed values in reverse; it is started on ACTION_UP or ACTION_CANCEL.
     */
    private AnimatorSet releaseAnimator;

    public AppLinearLayout(Context context)
    {
        this(context, null);
    }

    public AppLinearLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AppLinearLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so both sets exist before the first touch;
        // dispatchTouchEvent uses them without a null check.
        initAnimators();
    }

    private void initAnimators()
    {
        ObjectAnimator moveX = new ObjectAnimator();
        moveX.setTarget(this);
        moveX.setPropertyName("translationX");
        moveX.setDuration(350);
        moveX.setInterpolator(new AccelerateDecelerateInterpolator());
        moveX.addListener(animatorListener);

        ObjectAnimator moveY = new ObjectAnimator();
        moveY.setTarget(this);
        moveY.setPropertyName("translationY");
        moveY.setDuration(400);
        moveY.setInterpolator(new AccelerateDecelerateInterpolator());
        moveY.addListener(animatorListener);

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.6f);
        ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.95f);
        ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.95f);

        pressAnimator = new AnimatorSet();
        // A duration set on the AnimatorSet overrides each child's own duration, so all three
        // properties run for 100 ms in step.
        pressAnimator.setDuration(100);
        pressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        pressAnimator.playTogether(alphaIn, scaleXIn, scaleYIn);

        // Explicit start values are used instead of the current ones. If a press is cancelled
        // midway, for example at alpha 0.8, release restarts from 0.6 and rises to 1.0.
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(this, "alpha", 0.6f, 1.0f);
        ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(this, "scaleX", 0.95f, 1.0f);
        ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(this, "scaleY", 0.95f, 1.0f);

        releaseAnimator = new AnimatorSet();
        releaseAnimator.setDuration(100);
        releaseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        releaseAnimator.playTogether(alphaOut, scaleXOut, scaleYOut);
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            Log.d("Share_", "AnimatorListener onAnimationEnd");
            setTranslationX(0);
            setTranslationY(0);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // getAction is not masked, so a second finger's pointer-down or pointer-up carries its
        // index in the high bits, matches neither branch, and leaves the animation as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (releaseAnimator.isRunning()) {
                // Cancelling stops the properties at their current mid-animation values rather
                // than snapping them to an end value.
                releaseAnimator.cancel();
            }
            if (!pressAnimator.isRunning()) {
                pressAnimator.start();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (pressAnimator.isRunning()) {
                pressAnimator.cancel();
            }
            if (!releaseAnimator.isRunning()) {
                releaseAnimator.start();
            }
        }

        // The animation is only visual; the parent still learns from this return value whether the
        // event was consumed.
        return super.dispatchTouchEvent(event);
    }
}
