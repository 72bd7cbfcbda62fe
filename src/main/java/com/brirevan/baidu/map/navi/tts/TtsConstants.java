/*
 * Host, signing credentials, download file name and retry count for the speech service.
 */
package com.brirevan.baidu.map.navi.tts;

public interface TtsConstants {

    String TTS_HOST = "openapi-slp.heytapmobi.com";
    String APP_KEY = "YOUR_APP_KEY";
    String SECRET_KEY = "YOUR_SECRET_KEY";
    String FIXED_FILE_NAME = "ttsFixedPcm";
    int MAX_RETRY = 5;
}
