/*
 * Wraps an Activity to call extensions that may not exist on every build, turning any failure into
 * a false return instead of an exception.
 */
package com.brirevan.ultraframework.system;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ActivityHelper {
    public static final String OPEN_ANIMATION = "open.animation";
    public static final String CLOSE_ANIMATION = "close.animation";

    private final Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }


    public boolean requestHallEvent(String key, int value) {
        try {
            // Catching Throwable also covers NoSuchMethodError, so on a build whose Activity lacks
            // requestHallEvent this returns false.
            activity.requestHallEvent(key,value);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }


    public static String MENU_VISIBILITY = "menu.visibility";

    /**
     * Shows or hides the activity's camera menu view through reflection.
     *
     * @return false if the menu view is not available
     */
    public boolean setCameraMenuHidden(boolean hide) {
        try {
            // The field is looked up on android.app.Activity itself, since getDeclaredField on the
            // subclass would not see a private field declared there; a null menu view fails at
            // getClass and ends in false.
            Field field = Class.forName("android.app.Activity").getDeclaredField("mCameraMenuView");
            field.setAccessible(true);
            Object menuView = field.get(activity);
            Method setHideMethod = menuView.getClass().getMethod("hideCameraMenu",boolean.class);
            setHideMethod.invoke(menuView,hide);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
