// Stand-in for the speech SDK's callback (com.baidu.tts.client.SpeechSynthesizerListener): the
// stand-in synthesizer reports when an utterance starts and ends, or why it failed.
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, String message);
}
