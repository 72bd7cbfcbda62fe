/*
 * Forwards speech engine callbacks to a handler as messages whose what is MSG_START, MSG_FINISH or
 * MSG_ERROR and whose obj is a text line naming the callback and utterance id, so they can be
 * handled on the handler's thread.
 */
package com.brirevan.baidu.map.navi.tts.listener;

import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * Hands the speech engine's events to a handler, as text in the message's obj.
 */
public class TtsSynthesizerListener implements SpeechSynthesizerListener {

    public static final int MSG_START = 1;
    public static final int MSG_FINISH = 2;
    public static final int MSG_ERROR = 3;

    private final Handler handler;

    public TtsSynthesizerListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        send(MSG_START, "onSpeechStart utteranceId=" + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        send(MSG_FINISH, "onSpeechFinish utteranceId=" + utteranceId);
    }

    @Override
    public void onError(String utteranceId, String message) {
        send(MSG_ERROR, "onError utteranceId=" + utteranceId + ", " + message);
    }

    private void send(int what, String text) {
        // With no handler the events are dropped silently rather than raising inside the engine's
        // callback.
        if (handler != null) {
            Message.obtain(handler, what, text).sendToTarget();
        }
    }
}
