/*
 * Configures and starts the Baidu navigation SDK's built-in TTS engine and attaches logging
 * callbacks to it. initTts builds a BNTTsInitConfig from the given context, a storage root chosen
 * by getStoragePath, a fixed folder name and the credentials from Auth, then passes it to the TTS
 * manager obtained from BaiduNaviManagerFactory. registerTtsListeners installs a play-state
 * listener and a main-looper handler, both of which only log. unregisterTtsListeners sets both
 * back to null. The class is a lazily created singleton reached through getInstance.
 */
package com.brirevan.baidu.map.navi.tts.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;
import com.brirevan.log.LogUtil;

import java.io.File;

/**
 * 导航TTS管理，初始化TtsSDK
 */
public class NaviTtsManager {
    private static final String TAG = "NaviTtsManager";
    /**
     * Created on first use by getInstance with double-checked locking and never replaced
     * afterwards.
     */
    private static NaviTtsManager instance;

    private String appId;
    private String appKey;
    private String secretKey;
    private String authSn;
    /**
     * Name of the folder, under the root from getStoragePath, that the SDK is told to use.
     */
    private String appFolderName = "Xtc_watch_Navi";

    public static NaviTtsManager getInstance() {
        if (instance == null) {
            synchronized (NaviTtsManager.class) {
                if (instance == null) {
                    instance = new NaviTtsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化百度Tts
     */
    public void initTts(Context context) {
        // Each of the four credentials is read from Auth.getInstance(context) at call time, not
        // from the fields of this class.
        BNTTsInitConfig bnTTsInitConfig = new BNTTsInitConfig.Builder()
            .context(context)
            .sdcardRootPath(getStoragePath(context))
            .appFolderName(appFolderName)
            .appId(Auth.getInstance(context).getAppId())
            .appKey(Auth.getInstance(context).getAppKey())
            .secretKey(Auth.getInstance(context).getSecretKey())
            .authSn(Auth.getInstance(context).getAuthSn())
            .build();
        BaiduNaviManagerFactory.getTTSManager().initTTS(bnTTsInitConfig);

    }

    /**
     * Android Q 及以上存放路径改为应用私有路径
     * @param context 上下文
     */
    private String getStoragePath(Context context){
        // From Android Q (API 29) on, the app's external files directory is used, falling back to
        // the internal files directory when that is null or does not exist; older versions use the
        // shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalRoot = context.getExternalFilesDir(null);
            if (externalRoot != null && externalRoot.exists()) {
                return externalRoot.getPath();
            }
            return context.getFilesDir().getPath();
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 注册Tts监听
     */
    public void registerTtsListeners() {
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
            @Override
            public void onPlayStart() {
                LogUtil.i(TAG, "OnTTSStateChangedListener onPlayStart");
            }

            @Override
            public void onPlayEnd(String speechId) {
                LogUtil.i(TAG, "OnTTSStateChangedListener onPlayEnd : " + speechId);
            }

            @Override
            public void onPlayError(int code, String message) {
                LogUtil.i(TAG, "OnTTSStateChangedListener onPlayError : " + "i = " + code + " s = " + message);
            }
        });
        // The handler is bound to the main looper, so handleMessage runs on the UI thread; it only
        // logs msg.what.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.i(TAG, "ttsHandler.msg.what=" + msg.what);
            }
        });
    }

    /**
     * 取消注册Tts
     */
    public void unregisterTtsListeners() {
        // Passing null to both setters detaches the listener and handler that registerTtsListeners
        // installed.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(null);
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(null);
    }

}
