/*
 * Drives a Baidu SpeechSynthesizer for spoken prompts, in online or offline mode depending on
 * TtsConfig.TTS_MODE. getInstance creates the single instance and makes the model directory under
 * /sdcard. initTts must run before speak. It loads credentials from Auth, copies the offline model
 * files from assets when needed, configures the synthesizer, queues a TtsRequest on
 * TtsRequestQueue and finally calls initTts on the engine. If the offline models cannot be
 * provided, initTts returns before the synthesizer is set, and speak then only logs an error.
 * Engine return codes go through checkResult, which only logs them.
 */
package com.brirevan.baidu.map.navi.tts.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.brirevan.baidu.map.navi.tts.listener.TtsSynthesizerListener;
import com.brirevan.baidu.map.navi.tts.request.TtsRequest;
import com.brirevan.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class TtsManager {

    private static String TAG = "TTSManager";
    /**
     * Created in initTts and handed to TtsSynthesizerListener; its handleMessage only logs msg.obj
     * when it is non-null.
     */
    private Handler handler;
    private SpeechSynthesizer synthesizer;
    private String appId;
    private String apiKey;
    private String secretKey;

    /**
     * Fixed directory for the offline model files; both model paths join it with the TtsConfig
     * asset names, and the same names are used when copying from assets.
     */
    private static final String resourceDir = "/sdcard/baiduTTS";
    private static final String textModelPath = resourceDir + "/" + TtsConfig.TEXT_MODEL_FILE;
    private static final String speechModelPath = resourceDir + "/" + TtsConfig.SPEECH_MODEL_FILE;

    private static TtsManager instance;
    private TtsMode ttsMode = TtsConfig.TTS_MODE;
    /**
     * True only when TtsConfig.TTS_MODE is ONLINE; set once in the constructor and used to skip
     * all offline model handling.
     */
    private boolean online = false;

    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                    // mkdir creates only the last path element; if it fails, the later copy in
                    // checkOfflineResources raises an IOException and initTts stops early.
                    File file = new File(resourceDir);
                    if(!file.exists()) {
                        file.mkdir();
                    }
                }
            }
        }
        return instance;
    }

    public TtsManager() {
        online = TtsMode.ONLINE.equals(TtsConfig.TTS_MODE);
    }

    public void initTts(Context context) {
        appId = Auth.getInstance(context).getAppId();
        apiKey = Auth.getInstance(context).getAppKey();
        secretKey = Auth.getInstance(context).getSecretKey();
        // Handler() with no looper binds to the looper of the thread calling initTts, so initTts
        // has to be called on a thread that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.obj != null) {
                    LogUtil.i(TAG, "handleMessage " + msg.obj.toString());
                }
            }

        };
        // 初始化tts资源，如果是在线版，将不进行本地资源的初始化
        boolean isModelExists = true;
        // In offline mode, a model file that is missing and cannot be copied makes initTts return
        // here, leaving synthesizer unset so that speak only logs an error.
        if(!online) {
            isModelExists = checkOfflineResources(context);
            if (!isModelExists) {
                return;
            } else {
                LogUtil.i(TAG, "离线资源存在并且可读, 目录：" + resourceDir);
            }
        }

        TtsSynthesizerListener listener = new TtsSynthesizerListener(handler);

        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(listener);
        // Each setup call returns an int code; checkResult logs any non-zero value, but setup
        // carries on regardless.
        int result = synthesizer.setAppId(appId);
        Log.e(TAG,"mSpeechSynthesizer.setAppId = " + result);
        checkResult(result, "setAppId");
        result = synthesizer.setApiKey(apiKey, secretKey);
        checkResult(result, "setApiKey");
        if(!online) {
            // Offline mode points the engine at the two model files under resourceDir and sets the
            // default mix mode for loading them.
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);
            // 设置本地模型加载方式
            synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        }
        // Speaker, volume, speed and pitch are passed as strings and fixed for every prompt.
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "4");
        // 设置音量
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 设置合成的语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        // 设置合成的语调
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

        // The queued request gets the same model paths in its own map, so it carries the same
        // offline settings as the synthesizer.
        Map<String, String> params = new HashMap<>();
        if (!online) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, textModelPath);
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, speechModelPath);
        }
        TtsRequest ttsRequest = new TtsRequest(appId, apiKey, secretKey, ttsMode, params, listener);
        // The handler reacts only to MSG_ADDED, logging the queue status while holding the queue's
        // lock; other messages are ignored.
        TtsRequestQueue.getInstance(context).add(ttsRequest, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case TtsRequestQueue.MSG_ADDED:
                        TtsRequestQueue queue = (TtsRequestQueue) msg.obj;
                        synchronized (queue) {
                            LogUtil.i(TAG, queue.getStatus());
                        }
                        break;
                }
            }
        });
        // Engine initialization comes last, after context, listener, credentials and parameters
        // are all set.
        result = synthesizer.initTts(ttsMode);
        checkResult(result, "initTts");
    }

    /**
     * type is not read; msg goes to the engine unchanged, and the return code is only logged.
     */
    public void speak(String msg, int type) {
        if (synthesizer == null) {
            LogUtil.i(TAG, "[ERROR], 初始化失败");
            return;
        }
        LogUtil.i(TAG, "导航 == " + msg);
        int result = synthesizer.speak(msg);
        checkResult(result, "speak");
    }

    /**
     * 日志输出结果
     */
    private void checkResult(int result, String method) {
        // Any non-zero code is logged with the calling method's name; -15 also gets the timeout
        // message below.
        if (result != 0) {
            LogUtil.i(TAG, "checkResult , error code :" + result + " method:" + method + ", 错误码文档:http://yuyin.baidu" +
                    ".com/docs/tts/122 ");
        }
        switch (result) {
            case -15:
                LogUtil.i(TAG, "checkResult , " + "语音请求超时，请重新点击播放或切换网络环境。");
                break;
        }
    }

    /**
     * 检查离线资源，不存在时从assets复制
     */
    private boolean checkOfflineResources(Context context) {
        // Parallel arrays: index 0 holds the text model and index 1 the speech model.
        String[] targetPaths = {textModelPath, speechModelPath};
        String[] assetNames = {TtsConfig.TEXT_MODEL_FILE, TtsConfig.SPEECH_MODEL_FILE};
        for (int i = 0; i < targetPaths.length; i++) {
            String path = targetPaths[i];
            String sourcePath = assetNames[i];
            File f = new File(path);
            // Existing files are kept without further checks; only freshly copied files are tested
            // for readability. On IOException the partly written file is deleted, so that the next
            // start copies it again, and the method returns false.
            if(!f.exists()) {
                try {
                    copyAssetFile(context, path, sourcePath);
                    f = new File(path);
                    if (!f.canRead()) {
                        LogUtil.i(TAG, "[ERROR] 文件不存在或者不可读取，请从demo的assets目录复制同名文件到："
                            + f.getAbsolutePath());
                        LogUtil.i(TAG, "[ERROR] 初始化失败！！！");
                        return false;
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, "checkOfflineResources", e);
                    f.delete();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies the asset in 1 KB chunks, only when target does not exist yet. Try-with-resources
     * closes both streams even when a read or write throws, and the IOException goes to the
     * caller.
     */
    public void copyAssetFile(Context context, String target, String srcName) throws IOException {
        File file = new File(target);
        if (!file.exists()) {
            try (OutputStream os = new FileOutputStream(target);
                 InputStream is = context.getAssets().open(srcName)) {
                int bytesRead = 0;
                byte[] buffer = new byte[1024];
                while ((bytesRead = is.read(buffer)) > 0) {
                    os.write(buffer, 0, bytesRead);
                }
                os.flush();
            }
        }
    }

}
