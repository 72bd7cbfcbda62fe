/*
 * Drives AudioRecorder against ToneSource, a shadow microphone that yields a sine tone in real
 * time, and checks the callback order, the encoded packets and the native handles. Handles are
 * read by reflection, and zero means the encoder was closed. Each test calls initRecorder and
 * startRecord, or startRecordWithInit, then ends the recording by stopRecord, cancelRecord or the
 * time limit, and awaits the final callback. The packets gathered by Events are joined into one
 * stream and decoded through Transcoder. The decoded PCM length must then equal 320 bytes per
 * frame.
 */
package com.brirevan.audio.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.Parcel;

import com.brirevan.audio.transcode.AmrStreamDecoder;
import com.brirevan.audio.transcode.OpusStreamDecoder;
import com.brirevan.audio.transcode.StreamCopyEncoder;
import com.brirevan.audio.transcode.Transcoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecorderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 440 Hz tone, handed out in real time as a microphone would. */
    static class ToneSource implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The sample index carries across reads, so the tone stays continuous from one buffer to
         * the next.
         */
        private long sample;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
            // i + 1 < size skips a trailing odd byte, which is left unwritten though size is still
            // returned.
            for (int i = 0; i + 1 < size; i += 2) {
                // Phase is taken at 8000 samples per second with amplitude 8000 out of the 16-bit
                // range.
                short value = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample++ / 8000.0));
                // Little-endian: low byte first, then the high byte.
                data[offset + i] = (byte) value;
                data[offset + i + 1] = (byte) (value >> 8);
            }
            try {
                // Sleeps in step with 16000 bytes per second, so a 320-byte read takes 20 ms, as a
                // real microphone would.
                Thread.sleep(size * 1000L / 16000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    /** A microphone that cannot be opened: AudioRecord's native setup fails. */
    @Implements(AudioRecord.class)
    public static class ShadowUnavailableAudioRecord {
        @Implementation
        protected int native_setup(Object record, Object attributes, int[] sampleRate, int channelMask, int channelIndexMask,
                int format, int bufferSize, int[] session, Parcel source, long nativeRecord, int historyMs, int halFlags) {
            // Robolectric binds this method by matching AudioRecord's native setup signature.
            // Returning AudioRecord.ERROR makes the record fail to initialise.
            return AudioRecord.ERROR;
        }
    }

    /** Records every callback; packets and raw frames arrive on the record thread. */
    static class Events implements AudioRecorder.RecordCallback, AudioRecorder.StartCallback {
        final List<String> calls = new CopyOnWriteArrayList<>();
        final List<EncodedPacket> packets = new CopyOnWriteArrayList<>();
        final List<Integer> countdowns = new CopyOnWriteArrayList<>();
        /**
         * Written only by the record thread; volatile lets the test thread read the latest count.
         */
        volatile int rawFrames;

        @Override public void onReady() { calls.add("ready"); }
        @Override public void onStarted() { calls.add("started"); }
        @Override public void onPacket(EncodedPacket packet, long recordTime) { packets.add(packet); }
        @Override public void onStopped() { calls.add("stopped"); }
        @Override public void onCountdown(int leftSeconds) { countdowns.add(leftSeconds); }
        @Override public void onTimeout() { calls.add("timeout"); }
        @Override public void onCancelled() { calls.add("cancelled"); }
        @Override public void onError(int error) { calls.add("error " + error); }
        @Override public void onRawData(byte[] frame) { rawFrames++; }

        void await(String call) throws InterruptedException {
            // Same polling as the player test: up to about five seconds, idling the main looper
            // each round.
            for (int i = 0; i < 500 && !calls.contains(call); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(call + " in " + calls, calls.contains(call));
        }

        byte[] stream() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Packets are joined in arrival order; the first carries the stream header, so the
            // result is a whole stream file.
            for (EncodedPacket packet : packets) {
                out.write(packet.data, 0, packet.data.length);
            }
            return out.toByteArray();
        }
    }

    private AudioRecorder recorder;

    @Before
    public void setUp() {
        ShadowAudioRecord.setSource(new ToneSource());
        recorder = new AudioRecorder(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /**
     * Writes the stream to a file and runs Transcoder with the given decoder and
     * StreamCopyEncoder. It returns the output file's bytes, which tests compare with 320 bytes
     * per frame.
     */
    private byte[] transcode(Transcoder.Decoder decoder, byte[] stream) throws IOException {
        File in = folder.newFile();
        File out = folder.newFile();
        Files.write(in.toPath(), stream);
        new Transcoder(decoder, new StreamCopyEncoder()).transcode(in, out);
        return Files.readAllBytes(out.toPath());
    }

    private long handle(String name) throws ReflectiveOperationException {
        Field field = AudioRecorder.class.getDeclaredField(name);
        field.setAccessible(true);
        // Reads a private long handle by reflection; the tests expect 0 once the recording is
        // finished.
        return field.getLong(recorder);
    }

    @Test
    public void amrRecordingCountsDownTimesOutAndDecodes() throws Exception {
        Events events = new Events();
        recorder.setMaxBufferedFrames(10);
        recorder.initRecorder(events, AudioRecorder.DEFAULT_TAG);
        // A 1500 ms limit is already under three seconds, so countdown callbacks start at once.
        recorder.startRecord(1500, events, AudioRecorder.MODE_AMR);
        events.await("stopped");

        assertEquals(Arrays.asList("ready", "started", "timeout", "stopped"), events.calls);
        // Under 3 s left from the start: whole seconds left, rounded up, never rising. How far it
        // gets before the timeout depends on how fast this machine encodes.
        assertFalse(events.countdowns.isEmpty());
        // With at most 1.5 s left, rounding up gives 2, so no countdown value may exceed it.
        int previous = 2;
        for (int left : events.countdowns) {
            assertTrue(events.countdowns.toString(), left >= 1 && left <= previous);
            previous = left;
        }
        EncodedPacket first = events.packets.get(0);
        assertTrue(first.includesHeader);
        // The stream opens with the six-byte AMR magic, so the first frame's header byte sits at
        // index 6.
        assertArrayEquals("#!AMR\n".getBytes(), Arrays.copyOf(first.data, 6));
        // The first frame header holds mode 0 as mode << 3 | 4, the form whose frames are 13 bytes
        // long.
        assertEquals((0 << 3) | 4, first.data[6]);
        assertTrue(events.packets.get(events.packets.size() - 1).isLast);
        // Only the first packet carries the stream header.
        assertFalse(events.packets.get(1).includesHeader);
        // Each 13-byte frame decodes to 20 ms: 320 bytes of PCM.
        byte[] stream = events.stream();
        // The division drops any partial trailing bytes. For example, a 656-byte stream holds (656
        // - 6) / 13 = 50 frames and must decode to 16000 bytes.
        assertEquals((stream.length - 6) / 13 * 320, transcode(new AmrStreamDecoder(), stream).length);
        // The timeout closed the AMR encoder.
        assertEquals(0, handle("amrHandle"));

        // A stop after the timeout leaves the next start free to record.
        assertFalse(recorder.stopRecord());
        Events next = new Events();
        recorder.startRecordWithInit(next, AudioRecorder.DEFAULT_TAG, 500, next, AudioRecorder.MODE_AMR);
        next.await("stopped");
        assertEquals(Arrays.asList("ready", "started", "timeout", "stopped"), next.calls);
    }

    @Test
    public void opusRecordingStopsOnRequestAndDecodes() throws Exception {
        Events events = new Events();
        // A null limit records until stopRecord is called.
        recorder.startRecordWithInit(events, AudioRecorder.ALT_TAG, null, events, AudioRecorder.MODE_OPUS);
        Thread.sleep(400);
        // True because a recording is active.
        assertTrue(recorder.stopRecord());
        events.await("stopped");

        assertEquals(Arrays.asList("ready", "started", "stopped"), events.calls);
        byte[] stream = events.stream();
        // The Opus stream begins with the fixed nine-byte header also used in TranscoderTest.
        assertArrayEquals(new byte[]{'!', 'O', 'p', 'u', 's', '.', 1, 0x40, 0x1f}, Arrays.copyOf(stream, 9));
        assertTrue(events.packets.get(events.packets.size() - 1).isLast);
        // Each [length][bytes] packet decodes to 20 ms: 320 bytes of PCM.
        int packets = 0;
        // Each packet is one length byte plus that many bytes, read as unsigned 0 to 255; a length
        // of 30 at index 9 moves i to 40.
        for (int i = 9; i < stream.length; i += 1 + (stream[i] & 0xff)) {
            packets++;
        }
        // More than two packets, so the stream holds real audio beyond one or two frames.
        assertTrue(packets > 2);
        assertEquals(packets * 320, transcode(new OpusStreamDecoder(), stream).length);
    }

    @Test
    public void cancelReportsCancelledSendsNoLastPacketAndClosesEncoders() throws Exception {
        Events events = new Events();
        recorder.initRecorder(events, AudioRecorder.DEFAULT_TAG);
        // The 5000 ms limit is far off, so the cancel ends the recording first.
        recorder.startRecord(5000, events, AudioRecorder.MODE_OPUS);
        Thread.sleep(200);
        assertTrue(recorder.cancelRecord());
        events.await("cancelled");

        // Cancelling reports cancelled instead of stopped and never marks a packet as last.
        assertFalse(events.calls.contains("stopped"));
        for (EncodedPacket packet : events.packets) {
            assertFalse(packet.isLast);
        }
        assertEquals(0, handle("amrHandle"));
        // Cancelling closes both encoders.
        assertEquals(0, handle("opusHandle"));
        // The cancel flag is clear again once cancellation is done.
        assertFalse(recorder.isCanceled());

        // The next recording holds its own frames alone: 13 bytes for each frame read.
        Events next = new Events();
        // Raw output makes onRawData run once for each frame read, so rawFrames can be compared
        // with the stream size.
        recorder.setOutputRaw(true);
        recorder.initRecorder(next, AudioRecorder.DEFAULT_TAG);
        recorder.startRecord(5000, next, AudioRecorder.MODE_AMR);
        Thread.sleep(200);
        assertTrue(recorder.stopRecord());
        next.await("stopped");
        // A 6-byte header plus 13 bytes per frame: 10 raw frames must give 136 bytes, with nothing
        // carried over from the cancelled Opus recording.
        assertEquals(6 + 13 * next.rawFrames, next.stream().length);
    }

    @Test
    public void restartRightAfterStopKeepsRecordingsApart() throws Exception {
        Events first = new Events();
        recorder.initRecorder(first, AudioRecorder.DEFAULT_TAG);
        recorder.startRecord(5000, first, AudioRecorder.MODE_AMR);
        Thread.sleep(300);
        // Started again at once, while the first recording's thread still flushes its last frames.
        assertTrue(recorder.stopRecord());
        Events second = new Events();
        recorder.initRecorder(second, AudioRecorder.DEFAULT_TAG);
        // The second recording uses the other codec, so any bytes leaking between recordings would
        // break decoding.
        recorder.startRecord(5000, second, AudioRecorder.MODE_OPUS);
        Thread.sleep(300);
        assertTrue(recorder.stopRecord());
        first.await("stopped");
        second.await("stopped");

        assertEquals(Arrays.asList("ready", "started", "stopped"), first.calls);
        // Each Events sees only its own recording's callbacks.
        assertEquals(Arrays.asList("ready", "started", "stopped"), second.calls);
        byte[] amr = first.stream();
        // The AMR stream decodes whole, so no Opus bytes were mixed into it.
        assertEquals((amr.length - 6) / 13 * 320, transcode(new AmrStreamDecoder(), amr).length);
        byte[] opus = second.stream();
        assertArrayEquals(new byte[]{'!', 'O', 'p', 'u', 's', '.', 1, 0x40, 0x1f}, Arrays.copyOf(opus, 9));
        assertTrue(transcode(new OpusStreamDecoder(), opus).length > 0);
        assertEquals(0, handle("amrHandle"));
        assertEquals(0, handle("opusHandle"));
    }

    @Test
    @Config(shadows = ShadowUnavailableAudioRecord.class)
    public void initAgainAfterFailedInitReportsErrorAgain() {
        Events events = new Events();
        recorder.initRecorder(events, AudioRecorder.DEFAULT_TAG);
        recorder.initRecorder(events, AudioRecorder.DEFAULT_TAG);
        // Both calls report the same error: the first failure does not make the second call skip
        // its setup.
        assertEquals(Arrays.asList("error -2", "error -2"), events.calls);
    }
}
