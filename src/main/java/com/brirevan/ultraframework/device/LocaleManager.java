/*
 * Changes and reads the system-wide locale through the activity manager's configuration, and
 * switches a boolean system property for lifting the wrist to light the screen. One eagerly built
 * instance is shared by all callers.
 */
package com.brirevan.ultraframework.device;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.RemoteException;
import android.os.SystemProperties;

import java.util.Locale;

public class LocaleManager {

    private static final String localeProp = "persist.sys.locale";
    /**
     * Built when the class loads, so getInstance always returns this same non-null object.
     */
    private static final LocaleManager instance = new LocaleManager();

    public static synchronized LocaleManager getInstance() {
        return instance;
    }

    private LocaleManager() {
    }

    /**
     * Fetches the current configuration, changes its locale, marks it as set by the user, then
     * pushes it back. Below Android O it uses updateConfiguration, and from O on
     * updatePersistentConfiguration. A RemoteException from the activity manager reaches the
     * caller.
     */
    public void setLocale(Locale locale) throws RemoteException {
        IActivityManager am = ActivityManagerNative.getDefault();
        Configuration config = am.getConfiguration();
        config.setLocale(locale);
        config.userSetLocale = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            am.updateConfiguration(config);
        } else {
            am.updatePersistentConfiguration(config);
        }
    }

    public Locale getLocale() throws RemoteException {
        return ActivityManagerNative.getDefault().getConfiguration().locale;
    }

    private static final String liftupProp = "persist.sys.switch.liftup"; //抬手亮屏
    public void setLiftUp(boolean enable) {
        // Stored as the text "true" or "false". isLiftUp reads false while the property is unset.
        SystemProperties.set(liftupProp, String.valueOf(enable));
    }

    public boolean isLiftUp() {
        return SystemProperties.getBoolean(liftupProp, false);
    }

}
