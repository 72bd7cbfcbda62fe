/*
 * Holds one encoded frame, of which only the first length bytes of data are valid.
 */
package com.brirevan.audio.record;

public class AudioFrame {
    public byte[] data;
    public int length;
}
