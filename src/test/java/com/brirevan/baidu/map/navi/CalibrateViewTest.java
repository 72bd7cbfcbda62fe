/*
 * Checks the calibration figure-eight view with native graphics so real pixels can be read back.
 * One test inflates the calibration layout, lays the view out at 240 by 140 and samples pixels
 * after successive draws to follow the ball; the other builds the view from an attribute set and
 * reads its private ring fields by reflection.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.brirevan.baidu.map.navi.view.ui.CalibrateView;
import com.brirevan.baidu.navimap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalibrateViewTest {

    /**
     * Pixels are compared with this exact ARGB value, so each sample point must fall inside the
     * ball rather than on an anti-aliased edge.
     */
    private static final int BALL = 0xFF0084FF;

    /**
     * Reads a private field by name; if the field is renamed, getDeclaredField throws
     * NoSuchFieldException and the test fails.
     */
    private static Object field(CalibrateView view, String name) throws Exception {
        Field field = CalibrateView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    @Test
    public void ballRunsTheFigureEightOneStepADraw() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.navi_calibration_tips_activity);
        ViewGroup calibration = activity.findViewById(R.id.calibration_main_layout);
        // The view is taken as the first child of the calibration layout, so that layout's child
        // order matters here.
        CalibrateView view = (CalibrateView) calibration.getChildAt(0);
        // Exact 240 by 140 measure and layout fix the geometry that the sampled pixel positions
        // depend on.
        view.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(140, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 240, 140);
        Bitmap frame = Bitmap.createBitmap(240, 140, Bitmap.Config.ARGB_8888);

        // first frame: 5 degrees round the right ring, near its top
        view.draw(new Canvas(frame));
        assertEquals(BALL, frame.getPixel(70, 14));
        // The later position must still be empty, so the checks show the ball moving rather than
        // being painted at both points.
        assertNotEquals(BALL, frame.getPixel(171, 114));

        // 36 frames on: 185 degrees, on the left ring just past its bottom
        for (int i = 0; i < 36; i++) {
            // Each draw advances the ball 5 degrees, so 36 more draws take it from 5 to 5 + 36 × 5
            // = 185 degrees.
            view.draw(new Canvas(frame));
        }
        assertEquals(BALL, frame.getPixel(171, 114));
        assertNotEquals(BALL, frame.getPixel(70, 14));
    }

    @Test
    public void layoutAttributesAreRead() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A px size and a hex colour give exact results: 20px reads as 20f at any screen density.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.av_innerCircleWidth, "20px")
                .addAttribute(R.attr.av_innerCircleColor, "#ff112233")
                .build();

        CalibrateView view = new CalibrateView(activity, attrs);

        // The casts require innerRingWidth to be a float and innerRingColor an int.
        assertEquals(20f, (float) field(view, "innerRingWidth"), 0f);
        assertEquals(0xff112233, (int) field(view, "innerRingColor"));
    }
}
