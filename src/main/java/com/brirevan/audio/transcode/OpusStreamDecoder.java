/*
 * Decodes a stream of length-prefixed Opus packets into mono PCM. It reads a 9-byte header and
 * takes the sample rate from that header's last two bytes. For each packet it reads one length
 * byte, then that many bytes, decodes them with a native handle and writes the PCM. The handle is
 * released even when decoding throws.
 */
package com.brirevan.audio.transcode;

import com.brirevan.audio.util.OpusDecoder;
import com.brirevan.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 该类是opus格式文件转pcm格式时的核心转换类，负责从整个opus文件解析为pcm数据
 */
public class OpusStreamDecoder implements Transcoder.Decoder {
    private static final int HEADER_SIZE = 9;

    /**
     * 将输入输出流进行opus转pcm的解码操作
     * @param inputStream opus文件输入流
     * @param outputStream pcm文件输出流
     * @return  解码信息对象
     * @throws IOException IO异常
     */
    @Override
    public Transcoder.AudioFormat decode(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[640];
        if (inputStream.read(buffer, 0, HEADER_SIZE) != HEADER_SIZE) {
            throw new TranscodeException("header not invalid");
        }
        // Little-endian rate. Example: bytes 0x40 and 0x1F give 0x1F40 = 8000.
        int sampleRate = (buffer[HEADER_SIZE - 1] & 0xff) << 8 | (buffer[HEADER_SIZE - 2] & 0xff);
        // 20 ms per frame, so 8000 Hz gives 160 samples, and their 320 bytes fit in the default
        // 640-byte buffer.
        int frameSize = (int) (sampleRate * 0.02F);
        if (frameSize * 2 > buffer.length) {
            buffer = new byte[frameSize * 2];
        }
        //初始化，获得句柄用作帧解码
        long decodeHandle = OpusDecoder.init(sampleRate);
        try {
            while (true) {
                // The length is a single byte, so a packet holds at most 255 bytes.
                int packetLength = inputStream.read();
                if (packetLength == -1) {
                    break;
                }
                byte[] inputBuffer = new byte[packetLength];
                int readLength = inputStream.read(inputBuffer);
                if (readLength != packetLength) {
                    LogUtil.w("XtcOpusTranscodeDecoder", "read != chunkSize break this chunk read size : " + readLength + " chunkSize :" + packetLength);
                    // A short packet is logged and dropped, and the next byte read is taken as a
                    // new length.
                    continue;
                }
                outputStream.write(buffer, 0, OpusDecoder.decode(decodeHandle, inputBuffer, readLength, buffer, frameSize));
            }
        } finally {
            //释放解码句柄
            OpusDecoder.exit(decodeHandle);
        }

        return new Transcoder.AudioFormat(sampleRate, 1);
    }
}
