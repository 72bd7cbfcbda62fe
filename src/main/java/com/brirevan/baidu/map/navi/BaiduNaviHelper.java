/*
 * Sets up the Baidu navigation SDK and its text-to-speech engine, and opens the destination search
 * screen. init2 stores the package name and the app's internal files path in static fields, then
 * starts SDK initialization with a listener that only logs authorization and init results.
 * initTTS2 reads appFolderName, and only init2 assigns it, so calling init2 first gives the TTS
 * config the package name. The TTS root path comes from resolveSdcardRootPath, not from the field
 * init2 sets. The credential fields are public and mutable, so callers can assign them before
 * initTTS2 reads them.
 */
package com.brirevan.baidu.map.navi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.brirevan.baidu.map.navi.ui.DestinationSearchActivity;
import com.brirevan.log.LogUtil;

import java.io.File;

public class BaiduNaviHelper {

    private static final String LOG_TAG = "NaviManager";

    /**
     * Starts as the system root directory path; init2 replaces it with the internal files path
     * before handing it to the SDK.
     */
    private static String sdcardRootPath = Environment.getRootDirectory().getPath();
    private static String appFolderName = "";

    public static final String KEY_IS_CURRENT_LOCATION = "isCurrentLocation";

    /**
     * Read together with appKey and secretKey when initTTS2 builds the TTS config; changes made
     * after that call do not reach the config.
     */
    public static String appId = "YOUR_APP_ID";
    public static String appKey = "YOUR_APP_KEY";
    public static String secretKey = "YOUR_SECRET_KEY";
    /**
     * Must run before initTTS2 so that appFolderName holds the package name; success or failure of
     * initialization is reported only through the listener callbacks, not by the return of this
     * method.
     */
    public static void init2(Context context) {
        appFolderName = context.getPackageName();
        sdcardRootPath = context.getFilesDir().getPath();
        LogUtil.d(LOG_TAG, "initNaviSDK sdcardRootPath: " + sdcardRootPath);
        appFolderName = context.getPackageName();
        //导航SDK初始化接口
        BaiduNaviManagerFactory.getBaiduNaviManager().init(context, sdcardRootPath, appFolderName,
                new IBaiduNaviManager.INaviInitListener() {

                    @Override
                    public void onAuthResult(int status, String msg) {
                        String result;
                        // A status of 0 is treated as a passed key check; any other status is
                        // logged together with the SDK's message.
                        if (0 == status) {
                            result = "key校验成功！";
                        } else {
                            result = "key校验失败：" + msg;
                        }
                        LogUtil.i(LOG_TAG, result);
                    }

                    @Override
                    public void initStart() {
                        LogUtil.i(LOG_TAG, "initStart");
                    }

                    @Override
                    public void initSuccess() {
                        Log.e(LOG_TAG, "initSuccess");
                        // Once init succeeds, the device's CUID is logged and the SDK's own
                        // logging is turned on.
                        String cuid = BaiduNaviManagerFactory.getBaiduNaviManager().getCUID();
                        Log.e(LOG_TAG, "cuid = " + cuid);
                        BaiduNaviManagerFactory.getBaiduNaviManager().enableOutLog(true);
                    }

                    @Override
                    public void initFailed(int errorCode) {
                    }
                });
    }

    /**
     * Uses an explicit intent without a new-task flag, so the context should be an Activity.
     */
    public static void openDestinationSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DestinationSearchActivity.class);
        context.startActivity(intent);
    }


    /**
     * Builds the TTS config from the storage root, the package folder name and the three
     * credential fields, starts TTS, then registers callbacks that only log playback start, end,
     * errors and state messages.
     */
    public static void initTTS2(Context context) {
        BNTTsInitConfig config = new BNTTsInitConfig.Builder()
                .context(context)
                .sdcardRootPath(resolveSdcardRootPath(context))
                .appFolderName(appFolderName)
                .appId(appId)
                .appKey(appKey)
                .secretKey(secretKey)
                .build();
        //初始化tts
        BaiduNaviManagerFactory.getTTSManager().initTTS(config);

        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
            @Override
            public void onPlayStart() {
                LogUtil.i(LOG_TAG, "ttsCallback.onPlayStart");
            }

            @Override
            public void onPlayEnd(String s) {
                LogUtil.i(LOG_TAG, "ttsCallback.onPlayEnd, speechId = " + s);
            }

            /**
             * 当合成或者播放过程中出错时回调此接口
             *
             * @param i 错误码
             * @param s 说明
             */
            @Override
            public void onPlayError(int i, String s) {
                LogUtil.e(LOG_TAG, "tts ,onPlayError : code = " + i + " , message = " + s);
            }
        });
        // The handler is bound to the main looper, so state messages are handled on the UI thread.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.i(LOG_TAG, "ttsHandler.msg.what=" + msg.toString());
            }
        });
    }

    /**
     * Picks the TTS storage root by API level. From Android 10 (Q) on, the app-specific external
     * files dir is used when it exists, and otherwise the internal files dir. Below Q the shared
     * external storage root is returned, so a device on API 28 gets the external storage directory
     * path.
     */
    private static String resolveSdcardRootPath(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final File dir = context.getExternalFilesDir(null);
            if (dir != null && dir.exists()) {
                return dir.getPath();
            }
            return context.getFilesDir().getPath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
