/*
 * A FrameLayout whose own visibility is the menu's state. Every method only sets that visibility,
 * with no animation or other state.
 */
package com.brirevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The camera menu overlay an activity shows while the watch's camera cover (hall sensor) is open.
 * The framework hands it out through Activity.getCameraMenu(); HallSensorManager and ActivityHelper
 * show and hide it.
 */
public class CameraMenuView extends FrameLayout {

    public CameraMenuView(Context context) {
        super(context);
    }

    /**
     * This is the constructor layout inflation uses; the one above is for views built in code.
     */
    public CameraMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cover's open animation is gone, so the menu it covered is shown.
     */
    public void onHideOpenAnimation() {
        showCameraMenu();
    }

    public void showCameraMenu() {
        setVisibility(VISIBLE);
    }

    /**
     * Hides the menu; when the photo screen asks (fromPhoto), it keeps its space so the preview
     * does not move.
     */
    public void hideCameraMenu(boolean fromPhoto) {
        // INVISIBLE keeps the menu's layout space while GONE gives it up, so the other views
        // reflow only in the GONE case.
        setVisibility(fromPhoto ? INVISIBLE : GONE);
    }

    public void setMenuVisibility(int visibility) {
        // Passes VISIBLE, INVISIBLE or GONE through unchanged.
        setVisibility(visibility);
    }
}
