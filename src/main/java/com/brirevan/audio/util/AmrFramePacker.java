package com.brirevan.audio.util;

import com.brirevan.audio.record.AudioFrame;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Packs AMR frames as the AMR storage format keeps them: each frame's bytes, header byte first,
 * one after another.
 */
public class AmrFramePacker {
    public static byte[] pack(List<AudioFrame> frames, boolean isLast, String tag) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (AudioFrame frame : frames) {
            out.write(frame.data, 0, frame.length);
        }
        return out.toByteArray();
    }
}
