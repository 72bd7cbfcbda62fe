/*
 * Checks that TagFlowLayout, given four margined tag views from a TagAdapter, wraps them into rows
 * no wider than its AT_MOST width. It also checks that the measured size is that of the widest row
 * and the stacked row heights.
 */
package com.brirevan.baidu.map.navi.view.flow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlowLayoutTest {

    @Test
    public void tagsWrapIntoRowsThatFitTheWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagFlowLayout flow = new TagFlowLayout(activity);
        // Each item is a tag width; adding the 5-pixel right and bottom margins, the tags take up
        // 45, 45, 45 and 95 by 25.
        flow.setAdapter(new TagAdapter<Integer>(Arrays.asList(40, 40, 40, 90)) {
            @Override
            public View getView(FlowLayout parent, int position, Integer width) {
                View tag = new View(activity);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, 20);
                lp.rightMargin = 5;
                lp.bottomMargin = 5;
                tag.setLayoutParams(lp);
                return tag;
            }
        });

        // AT_MOST 100 caps each row. UNSPECIFIED height lets the layout grow to fit as many rows
        // as it needs.
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure so that getLeft and getTop hold the positions that measure
        // worked out.
        flow.layout(0, 0, flow.getMeasuredWidth(), flow.getMeasuredHeight());

        assertEquals(4, flow.getChildCount());
        // 45 + 45 fit in 100; the third 45 starts row two; 95 no longer fits beside it
        assertEquals(0, flow.getChildAt(0).getLeft());
        assertEquals(45, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(1).getTop());
        assertEquals(0, flow.getChildAt(2).getLeft());
        // Row two starts at 25, which is the 20-pixel tag height plus its 5-pixel bottom margin.
        assertEquals(25, flow.getChildAt(2).getTop());
        assertEquals(0, flow.getChildAt(3).getLeft());
        assertEquals(50, flow.getChildAt(3).getTop());
        // 95 is the widest row: row one is 45 + 45 = 90, and row three is the single 95.
        assertEquals(95, flow.getMeasuredWidth());
        // Three rows of 25 each give 75.
        assertEquals(75, flow.getMeasuredHeight());
    }
}
