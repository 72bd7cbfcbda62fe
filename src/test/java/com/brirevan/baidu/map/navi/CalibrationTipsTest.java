/*
 * Covers the calibration tips screen's two modes, chosen by the saved guideline flag. With no flag
 * the guide layout shows, and its button saves the flag as "true", posts one SearchResult2 event
 * and finishes the screen. With the flag set the video layout shows instead, and the bundled tips
 * video is loaded from the app's raw resources and started.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.brirevan.baidu.map.navi.helper.LocationPrefs;
import com.brirevan.baidu.map.navi.model.SearchResult2;
import com.brirevan.baidu.map.navi.ui.NaviCalibrationTipsActivity;
import com.brirevan.baidu.navimap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** Job 6: the calibration tips. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTipsTest extends StartScreensTestBase {

    private NaviCalibrationTipsActivity open() {
        return launch(NaviCalibrationTipsActivity.class, new Intent(app, NaviCalibrationTipsActivity.class)).get();
    }

    @Test
    public void firstVisitShowsTheGuideAndKnowSavesIt() {
        NaviCalibrationTipsActivity tips = open();
        assertEquals(View.VISIBLE, view(tips, R.id.calibration_main_layout).getVisibility());
        assertEquals(View.GONE, view(tips, R.id.video_tips_lay).getVisibility());

        view(tips, R.id.know_btn).performClick();

        // The flag is stored as the text "true"; the second argument is only the default returned
        // when nothing was saved.
        assertEquals("true", LocationPrefs.getCalibrationGuidelines(app, ""));
        // Exactly one SearchResult2 must be recorded, so a repeated post would fail here.
        assertEquals(1, events.of(SearchResult2.class).size());
        assertTrue(tips.isFinishing());
    }

    @Test
    public void laterVisitsShowTheTipsVideo() {
        // Saving the flag before the screen opens is what sends it down the video branch.
        LocationPrefs.setCalibrationGuidelines(app, "true");
        NaviCalibrationTipsActivity tips = open();

        assertEquals(View.VISIBLE, view(tips, R.id.video_tips_lay).getVisibility());
        assertEquals(View.GONE, view(tips, R.id.calibration_main_layout).getVisibility());
        VideoView video = view(tips, R.id.video_view);
        // The expected path is the android.resource URI built from the package name and the raw
        // resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.video_calibration_tips_big,
                shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
