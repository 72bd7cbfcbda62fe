/*
 * Converts an audio file in two stages through a temp file. The decoder turns the input file into
 * PCM in the temp file and returns its format. The encoder then reads the temp file back and
 * writes the output file with that format. All streams are closed and the temp file is deleted on
 * every exit. Pairing AmrStreamDecoder with StreamCopyEncoder, for example, yields raw PCM.
 */
package com.brirevan.audio.transcode;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 该类是音频文件转换转换用类，如果要对音频文件进行转换
 * 只需调用该类提供的函数即可
 */
public class Transcoder {
    private final Encoder encoder;
    private final Decoder decoder;
    //传入两个参数，第一个是解码器，第二个是编码器
    public Transcoder(Decoder decoder, Encoder encoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    /**
     * inputFile 原音频文件，outputFile 输出音频文件
     * 原音频文件到目标音频文件的转码，该函数最为核心
     * @param inputFile 原音频文件对象
     * @param outputFile 输出音频文件对象
     * @throws IOException IO异常
     */
    public void transcode(File inputFile, File outputFile) throws IOException {
        InputStream in = null;
        //解码结果写入中间文件的输出流
        OutputStream decoderOutput = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File transcodeTempFile = null;
        try {
            //创建临时文件
            transcodeTempFile = createTempFile();
            //输入流
            in = new FileInputStream(inputFile);
            //输出流
            decoderOutput = new FileOutputStream(transcodeTempFile);
            //中间文件输入流
            inputStream = new FileInputStream(transcodeTempFile);
            //输出流
            outputStream = new FileOutputStream(outputFile);
            //在解码器中进行原文件到中间pcm文件的转变
            AudioFormat format = decoder.decode(in, decoderOutput);
            // Runs only after decode has returned, so it reads the complete intermediate PCM.
            encoder.encode(format, inputStream, outputStream);
        } catch (Exception e) {
            // IOException and TranscodeException are rethrown unchanged, and any other exception
            // is wrapped in a TranscodeException.
            if (e instanceof IOException) {
                throw (IOException) e;
            } else if (e instanceof TranscodeException) {
                throw (TranscodeException) e;
            } else {
                throw new TranscodeException(e);
            }
        } finally {
            // All four streams are closed, and close failures are only printed. Then the temp file
            // is deleted.
            closeQuietly(in);
            closeQuietly(decoderOutput);
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            // Null only when creating the temp file itself failed.
            if (transcodeTempFile != null) {
                transcodeTempFile.delete();
            }
        }
    }

    private File createTempFile() throws IOException {
        File file = File.createTempFile("transcode_audio", ".tmp");
        // transcode deletes the temp file when it ends. This also removes it if the JVM exits
        // during a transcode.
        file.deleteOnExit();
        return file;
    }

    /**
     * Tolerates null because a failure before a stream opens leaves that stream unset.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //上层接口，具体实现在下一层。
    public interface Decoder {
        /**
         * Reads encoded input, writes PCM, and returns the sample rate and channel count of that
         * PCM.
         */
        AudioFormat decode(InputStream in, OutputStream out) throws IOException;
    }

    public interface Encoder {
        /**
         * Receives the decoder's format together with its PCM output as input.
         */
        void encode(AudioFormat audioFormat, InputStream in, OutputStream out) throws IOException;
    }
    //储存了音频的采样率和声道数
    public static class AudioFormat {
        public final int sampleRate;
        public final int channels;

        public AudioFormat(int sampleRate, int channels) {
            this.sampleRate = sampleRate;
            this.channels = channels;
        }
    }
}
