package com.brirevan.audio.util;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * AMR-NB encoder over opencore-amrnb (Debian libopencore-amrnb0), loaded through JNA by its
 * soname, which the dynamic loader finds under /usr/lib/&lt;multiarch&gt;/ on any architecture.
 */
public class AmrnbEncode {
    private interface OpencoreAmrnb extends Library {
        Pointer Encoder_Interface_init(int dtx);

        int Encoder_Interface_Encode(Pointer state, int mode, short[] speech, byte[] out, int forceSpeech);

        void Encoder_Interface_exit(Pointer state);
    }

    private static final OpencoreAmrnb LIB = Native.load("libopencore-amrnb.so.0", OpencoreAmrnb.class);
    /**
     * The largest storage frame (mode 7 and its header byte) is 32 bytes.
     */
    private static final int MAX_FRAME_BYTES = 32;

    public static long init(int dtx) {
        return Pointer.nativeValue(LIB.Encoder_Interface_init(dtx));
    }

    /**
     * Encodes one 20 ms frame: 160 16-bit little-endian samples at 8000 Hz.
     *
     * @return the frame's length in bytes, header byte (mode &lt;&lt; 3 | 4) included
     */
    public static int encode(long handle, int mode, byte[] pcm, byte[] out, int forceSpeech) {
        short[] speech = new short[160];
        for (int i = 0; i < speech.length; i++) {
            speech[i] = (short) ((pcm[i * 2] & 0xff) | (pcm[i * 2 + 1] << 8));
        }
        byte[] frame = new byte[MAX_FRAME_BYTES];
        int length = LIB.Encoder_Interface_Encode(new Pointer(handle), mode, speech, frame, forceSpeech);
        System.arraycopy(frame, 0, out, 0, Math.min(Math.max(length, 0), out.length));
        return length;
    }

    public static void exit(long handle) {
        LIB.Encoder_Interface_exit(new Pointer(handle));
    }
}
