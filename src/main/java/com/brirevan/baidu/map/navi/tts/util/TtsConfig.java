/*
 * Constants for setting up the speech engine: two offline model asset names and the synthesis
 * mode, which is online.
 */
package com.brirevan.baidu.map.navi.tts.util;

import com.baidu.tts.client.TtsMode;

/**
 * The speech engine's offline model asset names and the synthesis mode.
 */
public class TtsConfig {

    public static final String TEXT_MODEL_FILE = "tts_text_model.dat";
    public static final String SPEECH_MODEL_FILE = "tts_speech_model.dat";

    /**
     * Online synthesis: no offline model files are needed.
     */
    public static final TtsMode TTS_MODE = TtsMode.ONLINE;
}
