package com.brirevan.audio.util;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusError;
import io.github.jaredmdobson.concentus.OpusException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Mono Opus encoder over the Concentus codec. Encoders are kept behind long handles; 0 is never a
 * handle.
 */
public class OpusEncoder {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, io.github.jaredmdobson.concentus.OpusEncoder> ENCODERS = new ConcurrentHashMap<>();

    public static long init(int sampleRate, int bitrate) {
        try {
            io.github.jaredmdobson.concentus.OpusEncoder encoder =
                    new io.github.jaredmdobson.concentus.OpusEncoder(sampleRate, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            encoder.setBitrate(bitrate);
            long handle = NEXT_HANDLE.getAndIncrement();
            ENCODERS.put(handle, encoder);
            return handle;
        } catch (OpusException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Encodes frameSamples 16-bit little-endian samples of pcm.
     *
     * @return the number of bytes written to out, or a negative Opus error code
     */
    public static int encode(long handle, byte[] pcm, int frameSamples, byte[] out, int maxBytes) {
        try {
            return ENCODERS.get(handle).encode(pcm, 0, frameSamples, out, 0, maxBytes);
        } catch (OpusException e) {
            return OpusError.OPUS_INTERNAL_ERROR;
        }
    }

    public static void exit(long handle) {
        ENCODERS.remove(handle);
    }
}
