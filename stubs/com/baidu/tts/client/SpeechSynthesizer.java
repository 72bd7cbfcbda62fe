// Stand-in for the speech SDK's synthesizer (com.baidu.tts.client.SpeechSynthesizer), a plain
// engine stand-in: it keeps the settings, refuses an empty app id or key (dropping the one held),
// and in offline or mixed mode refuses to start without readable model files
// (PARAM_TTS_*_MODEL_FILE), as the engine would.
// speak() reports the utterance's start and, after the time the text takes to say (about 4
// characters a second), its end on the main thread; it produces no sound.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_DEFAULT = "DEFAULT";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";

    /** Result codes: 0 success. */
    public static final int ERROR_NOT_INITIALIZED = -1, ERROR_BAD_ARGUMENT = -2, ERROR_MODEL_MISSING = -3;

    private static SpeechSynthesizer instance;

    private final Handler speech = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId, apiKey, secretKey;
    private boolean initialized;
    private int lastId;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = TextUtils.isEmpty(appId) ? null : appId;
        return this.appId == null ? ERROR_BAD_ARGUMENT : 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        boolean refused = TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secretKey);
        this.apiKey = refused ? null : apiKey;
        this.secretKey = refused ? null : secretKey;
        return refused ? ERROR_BAD_ARGUMENT : 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    public int initTts(TtsMode mode) {
        initialized = false;
        if (context == null || appId == null || apiKey == null) {
            return ERROR_NOT_INITIALIZED;
        }
        if (mode != TtsMode.ONLINE && !(readable(PARAM_TTS_TEXT_MODEL_FILE) && readable(PARAM_TTS_SPEECH_MODEL_FILE))) {
            return ERROR_MODEL_MISSING;
        }
        initialized = true;
        return 0;
    }

    private boolean readable(String param) {
        String path = params.get(param);
        return path != null && new File(path).canRead();
    }

    public int speak(final String text) {
        if (!initialized) {
            return ERROR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(text)) {
            return ERROR_BAD_ARGUMENT;
        }
        final String id = String.valueOf(lastId++);
        speech.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSpeechStart(id);
                }
            }
        });
        speech.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSpeechFinish(id);
                }
            }
        }, 250L * text.length());
        return 0;
    }

    public int stop() {
        speech.removeCallbacksAndMessages(null);
        return 0;
    }

    public int release() {
        initialized = false;
        return 0;
    }
}
