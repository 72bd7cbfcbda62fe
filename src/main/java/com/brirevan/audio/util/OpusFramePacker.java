package com.brirevan.audio.util;

import com.brirevan.audio.record.AudioFrame;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Packs Opus frames as the Opus stream decoder reads them: one length byte, then that many bytes.
 */
public class OpusFramePacker {
    public static byte[] pack(List<AudioFrame> frames, boolean isLast, String tag) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (AudioFrame frame : frames) {
            out.write(frame.length);
            out.write(frame.data, 0, frame.length);
        }
        return out.toByteArray();
    }
}
