/*
 * Contract for the voice playback service: start it, speak text or a route given with a url,
 * optionally with a per-call TtsListener, and mute, pause, resume or stop playback.
 */
package com.brirevan.baidu.map.navi.voice;

public interface NaviApi {
    void start();
    void setCallback(TtsListener callback);
    void startRoute(String url, String text, boolean isPlayImmediately);
    void startRouteWithCallback(String url, String text, boolean isPlayImmediately, TtsListener callback);
    void speak(String text, boolean isPlayImmediately);
    void speakWithCallback(String text, boolean isPlayImmediately, TtsListener callback);
    void setMute(boolean isMute);
    void pause();
    void resume();
    void stop();
}
