package com.brirevan.baidu.map.navi.voice;

/**
 * Speech output for navigation prompts. The WithCallback methods take a TtsListener for that
 * single request.
 */
public interface NaviApi {
    void start();
    void setCallback(TtsListener callback);
    void startRoute(String startPoint, String endPoint, boolean isInterval);
    void startRouteWithCallback(String text, String arg, boolean isInterval, TtsListener callback);
    void speak(String text, boolean isInterval);
    void speakWithCallback(String text, boolean isInterval, TtsListener callback);
    void setMute(boolean isMute);
    void pause();
    void resume();
    void stop();
}
