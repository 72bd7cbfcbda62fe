package com.brirevan.audio.player;

/**
 * The PCM format of the files an AudioPlayer plays, in AudioFormat's terms: a sample rate in Hz,
 * a CHANNEL_OUT_* mask and an ENCODING_PCM_8BIT or ENCODING_PCM_16BIT encoding.
 */
public class AudioConfig {
    public final int sampleRate;
    public final int channelConfig;
    public final int encoding;

    public AudioConfig(int sampleRate, int channelConfig, int encoding) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
    }
}
