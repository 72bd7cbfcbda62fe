/*
 * Lazily obtains the NaviApi from OppoTtsServiceImpl and caches it in a volatile static field for
 * later calls.
 */
package com.brirevan.baidu.map.navi.voice;

import android.content.Context;

import com.brirevan.baidu.map.navi.tts.OppoTtsServiceImpl;

public class TtsServiceHolder {

    private static volatile NaviApi ttsService;
    public static NaviApi getTtsService(Context context) {
        // After the first non-null result, calls skip the lock and ignore the passed context.
        if (ttsService == null) {
            synchronized (TtsServiceHolder.class) {
                ttsService = OppoTtsServiceImpl.getInstance(context);
            }
        }
        return ttsService;
    }
}
