/*
 * Carries one packed batch of frames, flagged for a leading stream header and for the recording's
 * end.
 */
package com.brirevan.audio.record;

public class EncodedPacket {
    public byte[] data;
    public boolean includesHeader;
    public boolean isLast;
}
