package com.brirevan.audio.util;

import io.github.jaredmdobson.concentus.OpusError;
import io.github.jaredmdobson.concentus.OpusException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Mono Opus decoder over the Concentus codec. Decoders are kept behind long handles; 0 is never a
 * handle.
 */
public class OpusDecoder {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, io.github.jaredmdobson.concentus.OpusDecoder> DECODERS = new ConcurrentHashMap<>();

    public static long init(int sampleRate) {
        try {
            long handle = NEXT_HANDLE.getAndIncrement();
            DECODERS.put(handle, new io.github.jaredmdobson.concentus.OpusDecoder(sampleRate, 1));
            return handle;
        } catch (OpusException e) {
            throw new IllegalArgumentException("unsupported sample rate " + sampleRate, e);
        }
    }

    /**
     * Decodes one packet of len bytes into at most frameSamples 16-bit little-endian samples.
     *
     * @return the number of bytes written to out, or a negative Opus error code
     */
    public static int decode(long handle, byte[] in, int len, byte[] out, int frameSamples) {
        try {
            return DECODERS.get(handle).decode(in, 0, len, out, 0, frameSamples, false) * 2;
        } catch (OpusException e) {
            return OpusError.OPUS_INVALID_PACKET;
        }
    }

    public static void exit(long handle) {
        DECODERS.remove(handle);
    }
}
