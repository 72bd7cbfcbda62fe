/*
 * Decodes an AMR stream into 16-bit little-endian mono PCM at 8000 Hz. It skips the 6-byte file
 * header, then reads each frame with the size that its header byte's mode selects. A native handle
 * decodes the frame into 160 samples, and 320 bytes are written per frame. Frame buffers are kept
 * per size in an instance map, so they are reused across frames and calls.
 */
package com.brirevan.audio.transcode;

import io.kvh.media.amr.AmrDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 该类是amr格式文件转pcm格式时的核心转换类，负责从整个amr文件解析为pcm数据
 */
public class AmrStreamDecoder implements Transcoder.Decoder {
    /**
     * Bits 3–6 of the frame header byte hold the mode. For example 0x3C & 0x78 = 0x38, and shifted
     * right 3 that is mode 7, a 32-byte frame.
     */
    private static final byte MODE_MASK = 0x78;
    private static final int SAMPLE_RATE = 8000;
    private static final int HEADER_SIZE = 6;
    private static final Map<Integer, Integer> FRAME_SIZES;

    static {
        Map<Integer, Integer> sizes = new HashMap<>();
        sizes.put(0, 13);
        sizes.put(1, 14);
        sizes.put(2, 16);
        sizes.put(3, 18);
        sizes.put(4, 20);
        sizes.put(5, 21);
        sizes.put(6, 27);
        sizes.put(7, 32);
        sizes.put(8, 6);
        sizes.put(9, 6);
        sizes.put(10, 6);
        sizes.put(11, 6);
        sizes.put(15, 1);
        FRAME_SIZES = Collections.unmodifiableMap(sizes);
    }

    private final Map<Integer, byte[]> frameBuffers = new HashMap<>();

    /**
     * inputStream 输入amr文件输入流，outputStream pcm文件输出流
     * @param inputStream 要进行解码的Amr文件输入流
     * @param outputStream 解码后的pcm文件输出流
     * @return  解码信息对象
     * @throws IOException IO异常
     */
    @Override
    public Transcoder.AudioFormat decode(InputStream inputStream, OutputStream outputStream) throws IOException {
        // The file header is skipped unread, and a short skip is treated as an invalid file.
        if (inputStream.skip(HEADER_SIZE) != HEADER_SIZE) {
            throw new TranscodeException("invalid amr file");
        }
        //初始化，获得解码句柄用作帧解码
        long decodeHandle = AmrDecoder.init();
        //解码后的pcm采样及其字节形式
        short[] nativeRead = new short[160];
        byte[] output = new byte[nativeRead.length * 2];

        try {
            while (true) {
                int frameHeader = inputStream.read();
                if (frameHeader == -1) {
                    break;
                }

                // Example: header byte 0x04 gives mode 0, which is a 13-byte frame that counts the
                // header byte.
                int mode = (frameHeader & MODE_MASK) >> 3;
                // Modes 12 to 14 have no entry, so they end the decode with an exception below.
                Integer frameSize = FRAME_SIZES.get(mode);

                //无效的帧模式
                if (frameSize == null) {
                    throw new TranscodeException("invalid amr file, mode == " + mode);
                }

                byte[] frameInput = getFrameBuffer(frameSize);
                frameInput[0] = (byte) frameHeader;
                // Reads the rest of the frame after its header byte, and a short read throws.
                if (inputStream.read(frameInput, 1, frameSize - 1) != frameSize - 1) {
                    throw new TranscodeException("invalid amr file");
                }

                AmrDecoder.decode(decodeHandle, frameInput, nativeRead);
                // Each sample is written low byte first, so 0x1234 becomes 0x34 then 0x12.
                for (int i = 0; i < nativeRead.length; ++i) {
                    output[i * 2 + 1] = (byte) ((nativeRead[i] >>> 8) & 0xff);
                    output[i * 2] = (byte) (nativeRead[i] & 0xff);
                }
                outputStream.write(output, 0, output.length);
            }
        } finally {
            //释放解码句柄
            AmrDecoder.exit(decodeHandle);
        }
        return new Transcoder.AudioFormat(SAMPLE_RATE, 1);
    }

    /**
     * Each frame size gets a single buffer, created on first use. Each frame overwrites that
     * buffer fully, because the header byte plus the frameSize - 1 read bytes fill it.
     */
    private byte[] getFrameBuffer(int frameSize) {
        byte[] buffer = frameBuffers.get(frameSize);
        if (buffer == null) {
            buffer = new byte[frameSize];
            frameBuffers.put(frameSize, buffer);
        }
        return buffer;
    }
}
