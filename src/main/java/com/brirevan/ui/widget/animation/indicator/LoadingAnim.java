/*
 * Builds a looping AnimationDrawable with one frame per dot. Each frame is a DotsFrame that draws
 * all three dots around its centre, giving one chosen dot the bright colour. Stepping through the
 * frames therefore moves the bright dot along the row. The caller must attach the drawable and
 * start it.
 */
package com.brirevan.ui.widget.animation.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * A looping loading indicator: three dots drawn in the middle, the bright one moving each frame.
 */
public class LoadingAnim {
    private static final int DOTS = 3;
    private static final int FRAME_MS = 200;

    private final Context context;

    public LoadingAnim(Context context) {
        this.context = context;
    }

    public AnimationDrawable createAnim() {
        AnimationDrawable anim = new AnimationDrawable();
        // The radius is 5 dp in pixels; for example, density 2 gives 10 px.
        float radius = 5 * context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < DOTS; i++) {
            // Frame i brightens dot i, and each frame shows for 200 ms, so one full cycle takes
            // 600 ms.
            anim.addFrame(new DotsFrame(i, radius), FRAME_MS);
        }
        // Not one-shot, so after the last frame the animation wraps back to the first.
        anim.setOneShot(false);
        return anim;
    }

    private static final class DotsFrame extends Drawable {
        private final int bright;
        private final float radius;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DotsFrame(int bright, float radius) {
            this.bright = bright;
            this.radius = radius;
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            for (int i = 0; i < DOTS; i++) {
                // The dot whose index equals this frame's bright index gets the first colour; the
                // rest get the second.
                paint.setColor(i == bright ? 0xFF3285FF : 0xFF5A6473);
                // Because i - 1 runs -1, 0, 1, the middle dot sits at the centre and the others
                // are spaced 4 radii apart. With radius 10, the x positions are cx-40, cx and
                // cx+40.
                canvas.drawCircle(cx + (i - 1) * radius * 4, cy, radius, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the circles leave most of the bounds uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
