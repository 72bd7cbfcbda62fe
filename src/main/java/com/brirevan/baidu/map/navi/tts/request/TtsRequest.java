/*
 * Holds the settings for one speech engine set-up, fixed at construction: app credentials,
 * synthesis mode, a parameter map and the listener that receives its events.
 */
package com.brirevan.baidu.map.navi.tts.request;

import com.baidu.tts.client.TtsMode;
import com.brirevan.baidu.map.navi.tts.listener.TtsSynthesizerListener;

import java.util.Map;

/**
 * One set-up of the speech engine: credentials, mode, parameters and the listener.
 */
public class TtsRequest {

    private final String appId;
    private final String apiKey;
    private final String secretKey;
    private final TtsMode mode;
    private final Map<String, String> params;
    private final TtsSynthesizerListener listener;

    public TtsRequest(String appId, String apiKey, String secretKey, TtsMode mode,
                      Map<String, String> params, TtsSynthesizerListener listener) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.mode = mode;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public String toString() {
        // The text shows the app id, mode and parameter map; the api key, secret key and listener
        // are not included.
        return "TtsRequest{appId=" + appId + ", mode=" + mode + ", params=" + params + "}";
    }
}
