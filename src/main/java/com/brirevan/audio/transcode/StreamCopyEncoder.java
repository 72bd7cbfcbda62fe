package com.brirevan.audio.transcode;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 该类为流拷贝工具类，在需要进行流拷贝时，可以使用此工具类
 */
public class StreamCopyEncoder implements Transcoder.Encoder {

    /**
     * inputStream 输入流，outputStream 输出流
     * @param format  该参数在此处无用
     * @param inputStream 输入流
     * @param outputStream  输出流
     * @throws IOException  io异常
     */
    @Override
    public void encode(Transcoder.AudioFormat format, InputStream inputStream, OutputStream outputStream) throws IOException {
        // Bytes are copied unchanged in 8 KB chunks. format is ignored and the streams are not
        // closed here.
        byte[] buffer = new byte[8192];
        while (true) {
            int len = inputStream.read(buffer);
            if (len == -1) {
                break;
            }
            //直接流拷贝
            outputStream.write(buffer, 0, len);
        }
    }
}
