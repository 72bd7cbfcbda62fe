package com.brirevan.audio.transcode;

import java.io.IOException;

/**
 * A stream that cannot be transcoded: a bad header or frame, or a decoder failure.
 */
public class TranscodeException extends IOException {
    public TranscodeException(String message) {
        super(message);
    }

    public TranscodeException(Throwable cause) {
        super(cause);
    }
}
