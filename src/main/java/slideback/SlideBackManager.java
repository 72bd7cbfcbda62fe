/*
 * Collects the callback, the starting visibility and the layout callback, then attach builds the
 * strip from them in one go. Values set after attach do not reach a strip that was already made.
 */
package slideback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets up the left-edge swipe back of one activity: a SlideControlLayout strip laid over the
 * window's decor view, so it survives a later setContentView.
 */
public class SlideBackManager {
    private SlideBackCallBack callBack;
    private boolean slideVisible = true;
    private LayoutCallback layoutCallback;

    /**
     * Hands the created strip to the screen, which may show or hide it later.
     */
    public interface LayoutCallback {
        void onLayoutCreated(SlideControlLayout layout);
    }

    public static SlideBackManager getInstance() {
        // Returns a new manager on every call, so nothing is shared between activities.
        return new SlideBackManager();
    }

    public SlideBackManager setCallBack(SlideBackCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Package-private: only classes in slideback, such as d, set the visibility and the layout
     * callback.
     */
    void setSlideVisible(boolean visible) {
        this.slideVisible = visible;
    }

    void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public void attach(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The strip needs a ViewGroup to live in; otherwise attach does nothing and no layout
        // callback fires.
        if (!(decor instanceof ViewGroup)) {
            return;
        }
        SlideControlLayout layout = new SlideControlLayout(activity);
        layout.setCallBack(callBack);
        layout.setVisibility(slideVisible ? View.VISIBLE : View.GONE);
        ((ViewGroup) decor).addView(layout, layout.edgeLayoutParams());
        if (layoutCallback != null) {
            layoutCallback.onLayoutCreated(layout);
        }
    }
}
