/*
 * Gives apps one entry point to hall-sensor features: animation and sound choice, the camera menu
 * and the sensor's input-device path. Instance setters send string key/value events to the
 * activity manager through requestHallEvent, while the matching getters read Settings.System under
 * the same persist.sys.hall keys, and array lists come from the android package's resources.
 * Camera-menu calls reach the activity's CameraMenuView. Static methods ask HallUtil for open
 * state and scan sysfs input nodes once, caching the found path. getInstance must succeed before
 * any instance method is usable, and it fails when the build reports no hall support.
 */
package com.brirevan.ultraframework.hall;

import android.app.Activity;
import android.app.ActivityManagerNative;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.brirevan.ultraframework.exception.NoSuchServiceException;
import com.brirevan.utils.HallUtil;
import com.brirevan.widget.CameraMenuView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;

/**
 * Singleton front for hall-sensor events. Setters go through requestHallEvent, which only logs
 * failures, so they return without any result.
 */
public class HallSensorManager {

    public static final String SHOW_MENU_KEY = "xtc_show_menu";
    public static final String FROM_PHOTO_KEY = "xtc_from_photo";
    public static final String SHOW_GESTURE_TIP_KEY = "xtc_show_gesture_tip";
    public static final String VALUE_NONE = "none";

    public static final String ANIMATION_PATH = "system/media/hall/data/animations";
    public static final String SOUND_PATH = "system/media/hall/data/sounds";

    public static final String HALL_DATA_PATH = "data/hall";

    private static final String TAG = HallSensorManager.class.getSimpleName();
    public static final String HALL_MSG_ACTION = "HALL_MSG";
    /**
     * Sent on the close.animation key, distinct from the "1" used by enableAnimation and the "0"
     * used by setAnimationState.
     */
    private static final String CLOSE_ANIMATION_VALUE = "2";

    /**
     * Built lazily by getInstance and then reused; a failed construction leaves it null, so the
     * next call tries again.
     */
    private static HallSensorManager instance;

    /**
     * null means no search yet; "" means searched with no match; once set it is never recomputed.
     */
    private static String cachedSensorPath;

    /**
     * Refuses construction when Build.SUPPORT_HALL is false, which getInstance turns into
     * NoSuchServiceException.
     */
    HallSensorManager() throws Throwable {
        if (!Build.SUPPORT_HALL) {
            throw new NoSuchServiceException("not support hall sensor");
        }
    }

    public static HallSensorManager getInstance()
            throws NoSuchServiceException {
        if (instance == null) {
            try {
                instance = new HallSensorManager();
            } catch (Throwable t) {
                // Any Throwable from construction is rethrown as NoSuchServiceException carrying
                // only its message.
                throw new NoSuchServiceException(t.getMessage());
            }
        }
        return instance;
    }

    public void enableAnimation(boolean enable) {
        // The flag picks the key and the value is always "1"; e.g. enable=false sends
        // close.animation=1.
        requestHallEvent(enable ? "open.animation" : "close.animation", "1");
    }

    public void setAnimationState(boolean isOpenAnim) {
        // Same keys as enableAnimation but with value "0", e.g. isOpenAnim=true sends
        // open.animation=0.
        requestHallEvent(isOpenAnim ? "open.animation" : "close.animation", "0");
    }

    public void hideOpenAnimation(Activity activity) {
        // The event is sent first; if the activity has no camera menu, only the event takes
        // effect.
        setAnimationState(true);
        CameraMenuView cameraMenu = getCameraMenu(activity);
        if (cameraMenu != null) {
            cameraMenu.onHideOpenAnimation();
        }
    }
    
    public void closeAnimation() {
        requestHallEvent("close.animation", CLOSE_ANIMATION_VALUE);
    }

    public String[] getAnimationPaths(Context context) {
        return getArrayResource(context, "hall_anim_path");
    }

    public String[] getOpenSounds(Context context) {
        return getArrayResource(context, "hall_open_sound");
    }

    /**
     * Looks up the array by name in the android package's resources; only a NameNotFoundException
     * from creating that context is caught, returning an empty array instead of null.
     */
    private String[] getArrayResource(Context context, String arrayResource) {
        try {
            Context androidContext = context.createPackageContext("android", Context.CONTEXT_IGNORE_SECURITY);
            int arrayResId = androidContext.getResources().getIdentifier(arrayResource, "array", "android");
            return androidContext.getResources().getStringArray(arrayResId);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "get array error:" + arrayResource, e);
        }
        return new String[0];
    }

    public void setAnimationPath(String name) {
        // Shares the key with setAnimationIndex: this sends the name as given, that one sends the
        // index as decimal text.
        requestHallEvent("persist.sys.hall.anim", name);
    }

    public void setSoundPath(String name) {
        requestHallEvent("persist.sys.hall.sound", name);
    }

    public String getAnimationSetting(Context context) {
        // Returns null when the setting has never been written.
        return Settings.System.getString(context.getContentResolver(),
                "persist.sys.hall.anim");
    }

    public String getSoundSetting(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                "persist.sys.hall.sound");
    }

    public void setAnimationIndex(int index) {
        // The index becomes decimal text, e.g. 3 is sent as "3".
        requestHallEvent("persist.sys.hall.anim", Integer.toString(index));
    }

    public void setSoundIndex(int index) {
        requestHallEvent("persist.sys.hall.sound", Integer.toString(index));
    }

    public void setFunIndex(int index) {
        // Shares persist.sys.hall.fun with setFunValue, which sends the raw string instead of a
        // number.
        requestHallEvent("persist.sys.hall.fun", Integer.toString(index));
    }

    public void setFunValue(String value) {
        requestHallEvent("persist.sys.hall.fun", value);
    }

    public void showCameraMenu(Activity activity) {
        CameraMenuView cameraMenu = getCameraMenu(activity);
        if (cameraMenu != null) {
            cameraMenu.showCameraMenu();
        }
    }

    public void hideCameraMenu(Activity activity, boolean fromPhoto) {
        CameraMenuView cameraMenu = getCameraMenu(activity);
        if (cameraMenu != null) {
            cameraMenu.hideCameraMenu(fromPhoto);
        }
    }

    public void setMenuVisibility(Activity activity, int visibility) {
        CameraMenuView cameraMenu = getCameraMenu(activity);
        if (cameraMenu != null) {
            cameraMenu.setMenuVisibility(visibility);
        }
    }

    /**
     * 霍尔数据目录是否存在且可读写
     */
    public boolean isHallDirAccessible() {
        // The path has no leading slash, so File resolves it against the process's working
        // directory.
        File file = new File(HALL_DATA_PATH);
        return file.exists() && file.canRead() && file.canWrite();
    }

    /******* private *******/

    private void requestHallEvent(String event, String value) {
        try {
            ActivityManagerNative.getDefault().requestHallEvent(event, value);
        } catch (RemoteException e) {
            Log.w(TAG, "error call requestHallEvent", e);
        }
    }

    private CameraMenuView getCameraMenu(Activity activity) {
        // From Android N the activity itself supplies the menu; earlier releases get it from the
        // window and cast it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? activity.getCameraMenu() :
                (CameraMenuView) activity.getWindow().getCameraMenu();
    }

    public static boolean isHallOpen() {
        return HallUtil.hallOpen();
    }

    public static boolean isKernelHallOpen() {
        return HallUtil.kernelHallOpen();
    }

    // 遍历输入设备节点查找霍尔传感器路径，结果会缓存
    public static String findHallInputPath() {
        if (cachedSensorPath == null) {
            long begin = System.currentTimeMillis();
            // Set to "" before searching so a failed search is cached too and later calls skip the
            // scan.
            cachedSensorPath = "";
            File inputBaseDir = new File("sys/devices/virtual/input/");
            // Only entries whose names contain "input" are checked, e.g. input3.
            File[] files = inputBaseDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return pathname.getName().contains("input");
                }
            });
            if (files == null || files.length == 0) {
                Log.w(TAG, "no input node");
            } else {
                File nameFile;
                String name;
                for (File file : files) {
                    nameFile = new File(file, "name");
                    name = readNodeContent(nameFile);
                    // Compares the trimmed name file content; an unreadable file yields "" and
                    // simply fails the match.
                    if (name.equals("hall_sensor")) {
                        // Drops the leading "sys/", so sys/devices/virtual/input/input3 becomes
                        // devices/virtual/input/input3.
                        cachedSensorPath = file.getPath().substring(4);
                        break;
                    }
                }
            }
            Log.d(TAG, "path:" + cachedSensorPath + " cost:"
                    + (System.currentTimeMillis() - begin));
        }
        return cachedSensorPath;
    }

    /**
     * Joins all lines with no separator and trims the result; any IOException gives "" rather than
     * null.
     */
    private static String readNodeContent(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString().trim();
        } catch (IOException e) {
            Log.w(TAG, "read node error");
        }
        return "";

    }
}
