/*
 * Builds AMR and Opus streams straight from the native encoders and packers, writes them behind
 * their file headers and decodes them with Transcoder and StreamCopyEncoder. Checks then cover PCM
 * length and loudness. Corrupt headers or frames must raise TranscodeException. The last test uses
 * a decoder that scans the temp directory to show that transcode deletes the temporary file its
 * decoder writes to.
 */
package com.brirevan.audio.transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brirevan.audio.record.AudioFrame;
import com.brirevan.audio.util.AmrFramePacker;
import com.brirevan.audio.util.AmrnbEncode;
import com.brirevan.audio.util.OpusEncoder;
import com.brirevan.audio.util.OpusFramePacker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranscoderTest {
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    /**
     * The same nine-byte header that AudioRecorderTest expects from an Opus recording.
     */
    private static final byte[] OPUS_HEADER = {'!', 'O', 'p', 'u', 's', '.', 1, 0x40, 0x1f};
    /**
     * 25 frames of 20 ms: half a second, decoding to 8000 PCM bytes.
     */
    private static final int FRAMES = 25;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 20 ms of a 440 Hz tone at 8000 Hz, 16-bit little-endian. */
    private static byte[] toneFrame(int index) {
        // 160 16-bit samples, 320 bytes.
        byte[] pcm = new byte[320];
        for (int i = 0; i < 160; i++) {
            // index * 160 continues the phase from the previous frame, so the frames join into one
            // tone.
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * (index * 160 + i) / 8000.0));
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    private static AudioFrame frame(byte[] data, int length) {
        AudioFrame frame = new AudioFrame();
        frame.data = data;
        frame.length = length;
        return frame;
    }

    private File write(byte[] header, byte[] body) throws IOException {
        File file = folder.newFile();
        // Header and body are written back to back as one file.
        byte[] all = new byte[header.length + body.length];
        System.arraycopy(header, 0, all, 0, header.length);
        System.arraycopy(body, 0, all, header.length, body.length);
        Files.write(file.toPath(), all);
        return file;
    }

    private byte[] transcode(Transcoder.Decoder decoder, File in) throws IOException {
        File out = folder.newFile();
        new Transcoder(decoder, new StreamCopyEncoder()).transcode(in, out);
        return Files.readAllBytes(out.toPath());
    }

    /**
     * Mean absolute sample value. Silence gives 0, while the 8000-amplitude sine averages about
     * 8000 · 2 / π ≈ 5093 before codec loss, well above the threshold of 1000.
     */
    private static long energy(byte[] pcm) {
        long sum = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            // The high byte keeps its sign when shifted, and the low byte is masked to unsigned
            // before the two are joined.
            sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
        }
        return sum / (pcm.length / 2);
    }

    @Test
    public void amrStreamDecodesToPcm() throws IOException {
        // Modes 0, 6 and 7 (4.75, 10.2 and 12.2 kbit/s): 13-, 27- and 32-byte frames, header byte included.
        int[] modes = {0, 6, 7};
        int[] sizes = {13, 27, 32};
        for (int m = 0; m < modes.length; m++) {
            // A fresh encoder for each mode, so no state carries from one mode's frames to the
            // next.
            long handle = AmrnbEncode.init(0);
            List<AudioFrame> frames = new ArrayList<>();
            for (int i = 0; i < FRAMES; i++) {
                byte[] out = new byte[sizes[m]];
                // encode returns the number of bytes it wrote, which must equal the expected frame
                // size for the mode.
                assertEquals(sizes[m], AmrnbEncode.encode(handle, modes[m], toneFrame(i), out, 0));
                // The header byte is mode << 3 | 4; mode 6 gives 52.
                assertEquals(modes[m] << 3 | 4, out[0]);
                frames.add(frame(out, sizes[m]));
            }
            // Released before decoding; the frames are already copied into their own arrays.
            AmrnbEncode.exit(handle);

            byte[] pcm = transcode(new AmrStreamDecoder(), write(AMR_HEADER, AmrFramePacker.pack(frames, true, "IB")));
            // One 320-byte PCM frame per encoded frame, whatever the mode.
            assertEquals(FRAMES * 320, pcm.length);
            assertTrue("decoded tone is audible", energy(pcm) > 1000);
        }
    }

    @Test
    public void opusStreamDecodesToPcm() throws IOException {
        long handle = OpusEncoder.init(8000, 16000);
        List<AudioFrame> frames = new ArrayList<>();
        for (int i = 0; i < FRAMES; i++) {
            byte[] out = new byte[320];
            // 160 samples per frame into a 320-byte buffer; the returned byte count becomes the
            // frame length.
            frames.add(frame(out, OpusEncoder.encode(handle, toneFrame(i), 160, out, 320)));
        }
        OpusEncoder.exit(handle);

        byte[] pcm = transcode(new OpusStreamDecoder(), write(OPUS_HEADER, OpusFramePacker.pack(frames, true, "IB")));
        assertEquals(FRAMES * 320, pcm.length);
        assertTrue("decoded tone is audible", energy(pcm) > 1000);
    }

    @Test
    public void corruptStreamsRaiseTranscodeException() throws IOException {
        // AMR: mode 12 does not exist; a 13-byte mode-0 frame cut short.
        File badMode = write(AMR_HEADER, new byte[]{(byte) (12 << 3 | 4), 1, 2});
        // 0x04 is the mode 0 header byte, whose frame needs 13 bytes, but only four bytes follow.
        File truncated = write(AMR_HEADER, new byte[]{0x04, 1, 2, 3});
        for (File file : new File[]{badMode, truncated}) {
            assertThrows(TranscodeException.class, () -> transcode(new AmrStreamDecoder(), file));
        }
        // Opus: a sample rate the codec does not take; a packet whose frame count is 0; a short header.
        File badRate = write(new byte[]{'!', 'O', 'p', 'u', 's', '.', 1, 0x39, 0x30}, new byte[0]);
        // One packet: length byte 2, then two bytes.
        File badPacket = write(OPUS_HEADER, new byte[]{2, 0x03, 0x00});
        // Two bytes, shorter than the nine-byte header.
        File noHeader = write(new byte[]{'!', 'O'}, new byte[0]);
        for (File file : new File[]{badRate, badPacket, noHeader}) {
            assertThrows(TranscodeException.class, () -> transcode(new OpusStreamDecoder(), file));
        }
    }

    @Test
    public void transcodeDeletesItsTempFile() throws IOException {
        // The decoder writes a unique marker to the temp file and finds that file by its content.
        byte[] marker = UUID.randomUUID().toString().getBytes();
        List<File> temps = new ArrayList<>();
        // The decoder gets the input file and the temp output stream; it writes the marker and
        // flushes so the bytes are on disk before scanning.
        Transcoder.Decoder decoder = (in, out) -> {
            out.write(marker);
            out.flush();
            // Matches by name prefix, exact length and content, so only the temp file that holds
            // this marker is counted.
            for (File file : new File(System.getProperty("java.io.tmpdir")).listFiles()) {
                if (file.getName().startsWith("transcode_audio") && file.length() == marker.length
                        && Arrays.equals(marker, Files.readAllBytes(file.toPath()))) {
                    temps.add(file);
                }
            }
            // The format is handed on to the encoder; StreamCopyEncoder's output is checked only
            // for its bytes.
            return new Transcoder.AudioFormat(8000, 1);
        };
        // The output equals the marker: the temp file's content was copied unchanged.
        assertArrayEquals(marker, transcode(decoder, write(AMR_HEADER, new byte[0])));
        assertEquals(1, temps.size());
        // Exactly one temp file was found during decoding, and it is gone once transcode returns.
        assertFalse(temps.get(0).exists());
    }
}
