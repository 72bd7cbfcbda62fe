/*
 * Callbacks for one playback: start, player ready with its file, finish and error.
 */
package com.brirevan.baidu.map.navi.voice;

import com.brirevan.audio.player.AudioPlayer;

public interface TtsListener {
    void onStart();
    void onPlayPrepared(AudioPlayer player, String filePath);
    void onFinish();
    void onError();
}
