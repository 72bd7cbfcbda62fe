/*
 * Stand-in for the io.kvh.media.amr JNI AMR-NB decoder, which no registry serves. It hands each
 * frame on to opencore-amrnb (Debian libopencore-amrnb0) through JNA.
 */
package io.kvh.media.amr;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class AmrDecoder {
    private interface OpencoreAmrnb extends Library {
        Pointer Decoder_Interface_init();

        void Decoder_Interface_Decode(Pointer state, byte[] in, short[] out, int badFrame);

        void Decoder_Interface_exit(Pointer state);
    }

    private static final OpencoreAmrnb LIB = Native.load("libopencore-amrnb.so.0", OpencoreAmrnb.class);

    public static long init() {
        return Pointer.nativeValue(LIB.Decoder_Interface_init());
    }

    /**
     * Decodes one storage-format frame, header byte first, into 160 samples at 8000 Hz.
     */
    public static void decode(long handle, byte[] frame, short[] out) {
        LIB.Decoder_Interface_Decode(new Pointer(handle), frame, out, 0);
    }

    public static void exit(long handle) {
        LIB.Decoder_Interface_exit(new Pointer(handle));
    }
}
