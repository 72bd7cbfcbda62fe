/*
 * Holds one activity and asks it to go back; it keeps nothing beyond that reference.
 */
package slideback;

import android.app.Activity;

/**
 * What a completed left-edge swipe does: backs the activity out through onBackPressed, so each
 * screen's own back handling still applies.
 */
public class SlideBackCallBack {
    private final Activity activity;

    public SlideBackCallBack(Activity activity) {
        this.activity = activity;
    }

    public void onSlideBack() {
        // Skipped once the activity is finishing, so a second swipe cannot back out twice.
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
