/*
 * Checks AppNestedScrollView's edge behaviour: children shrink by how much of them is visible, a
 * drag past the top stretches the content and springs back, the start edge can be turned off from
 * XML, and a fling into the top carries on into a spring. show builds a fixed 200 by 250 px
 * container over ten 100 px views, and drag and release send touch events to it. The tests then
 * read the column's translation and the children's scale and pivot.
 */
package com.brirevan.ui.widget.scalablecontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brirevan.ui.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppNestedScrollViewTest {

    /** Keeps the largest translation it was given. */
    static class Column extends LinearLayout {
        /**
         * The largest translation seen, so an overshoot stays visible after the spring has
         * returned to 0.
         */
        float peak;

        Column(Activity activity) {
            super(activity);
        }

        @Override
        public void setTranslationY(float translationY) {
            // Recording before the super call catches every value the animation sets, not just the
            // last one.
            peak = Math.max(peak, translationY);
            super.setTranslationY(translationY);
        }
    }

    /** A 250 px container over ten 100 px children, shown in an activity. */
    private AppNestedScrollView show(AttributeSet attrs) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppNestedScrollView scrollView = new AppNestedScrollView(activity, attrs);
        LinearLayout column = new Column(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // Ten 100 px children make 1000 px of content inside 250 px, so the view can scroll and
        // the third child is cut at 250.
        for (int i = 0; i < 10; i++) {
            column.addView(new View(activity), new LinearLayout.LayoutParams(200, 100));
        }
        scrollView.addView(column);
        FrameLayout root = new FrameLayout(activity);
        // A fixed size inside a FrameLayout keeps the visible parts independent of the screen
        // size.
        root.addView(scrollView, new FrameLayout.LayoutParams(200, 250));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return scrollView;
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        MotionEvent move = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, fromY, 0);
        // The MOVE keeps fromY as history and toY as its current y, so one event drags by toY
        // minus fromY.
        move.addBatch(t + 20, 50, toY, 1, 1, 0);
        view.dispatchTouchEvent(move);
    }

    /**
     * Sends only an UP, which ends the gesture that drag started.
     */
    private static void release(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y, 0));
    }

    @Test
    public void childrenScaleByTheirVisiblePart() {
        LinearLayout column = (LinearLayout) show(null).getChildAt(0);

        // The first child is fully visible, so it keeps full scale.
        assertEquals(1f, column.getChildAt(0).getScaleX(), 0.001f);
        // The third child shows 50 of its 100 px: 0.8 + 0.2 * 0.5.
        View half = column.getChildAt(2);
        assertEquals(0.9f, half.getScaleY(), 0.001f);
        assertEquals(0f, half.getPivotY(), 0f);
        // Pivot at the top edge and at x 100, the middle of a 200 px child, so the child shrinks
        // toward its top centre.
        assertEquals(100f, half.getPivotX(), 0f);

        // A child emptied to no height keeps its scale.
        View empty = column.getChildAt(1);
        // With zero height there is no visible fraction, and the check below shows the child stays
        // at scale 1.
        empty.getLayoutParams().height = 0;
        empty.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, empty.getScaleY(), 0f);
    }

    @Test
    public void dragPastTheTopStretchesThenSpringsBackToRest() {
        AppNestedScrollView scrollView = show(null);
        View column = scrollView.getChildAt(0);

        drag(scrollView, 50, 80);
        // A 30 px drag moves the content 20 px, so the stretch is two thirds of the drag here.
        assertEquals(20f, column.getTranslationY(), 0.001f);

        release(scrollView, 80);
        // Two seconds lets the spring settle to within 0.5 px of rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0f, column.getTranslationY(), 0.5f);

        // Back at rest, a new drag stretches again.
        drag(scrollView, 50, 80);
        // A second stretch shows the release left the view ready for a new gesture.
        assertTrue(column.getTranslationY() > 10f);
    }

    @Test
    public void disabledStartEdgeFromXmlDoesNotStretch() {
        // Setting ansv_enable_start to false turns off the top edge, so the same 30 px drag leaves
        // the content at 0.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ansv_enable_start, "false").build();
        AppNestedScrollView scrollView = show(attrs);

        drag(scrollView, 50, 80);
        assertEquals(0f, scrollView.getChildAt(0).getTranslationY(), 0f);
    }

    @Test
    public void flingIntoTheTopCarriesOnIntoASpring() throws InterruptedException {
        AppNestedScrollView scrollView = show(null);
        Column column = (Column) scrollView.getChildAt(0);
        // Starting 300 px down makes the later jump to 0 a fast upward motion into the top edge.
        scrollView.scrollTo(0, 300);
        release(scrollView, 100);

        // The view measures the fling's speed on the wall clock.
        Thread.sleep(20);
        // 300 px in about 20 ms is fast enough that the motion carries past the top into a spring.
        scrollView.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A peak above 1 px shows the content overshot; the next check shows it came back to rest.
        assertTrue(column.peak > 1f);
        assertEquals(0f, column.getTranslationY(), 0.5f);
    }
}
