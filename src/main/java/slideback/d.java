/*
 * Every a(...) overload forwards to a SlideBackManager method and returns this, so setup chains as
 * d.a().a(callBack).a(false).a(layoutCallback).a(activity), with attach last.
 */
package slideback;

import android.app.Activity;

/**
 * The short names of SlideBackManager that part of the app uses.
 */
public class d extends SlideBackManager {

    /**
     * Receives the created SlideControlLayout.
     */
    public interface a {
        void a(SlideControlLayout slideControlLayout);
    }

    public static d a() {
        return new d();
    }

    /**
     * The parameter is written slideback.a because a plain a inside d means the nested interface
     * d.a.
     */
    public d a(slideback.a callBack) {
        setCallBack(callBack);
        return this;
    }

    /**
     * Whether the strip starts visible, that is, whether the swipe works from the start.
     */
    public d a(boolean visible) {
        setSlideVisible(visible);
        return this;
    }

    public d a(final a layoutCallback) {
        // Adapts the d.a callback to LayoutCallback. A null layoutCallback only throws when the
        // layout is created.
        setLayoutCallback(new LayoutCallback() {
            @Override
            public void onLayoutCreated(SlideControlLayout layout) {
                layoutCallback.a(layout);
            }
        });
        return this;
    }

    public void a(Activity activity) {
        attach(activity);
    }
}
