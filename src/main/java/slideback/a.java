/*
 * Adds nothing; the activity is passed straight to SlideBackCallBack.
 */
package slideback;

import android.app.Activity;

/**
 * The short name of SlideBackCallBack that part of the app uses.
 */
public class a extends SlideBackCallBack {
    public a(Activity activity) {
        super(activity);
    }
}
