/*
 * A Robolectric run of the audio pipeline. ShadowAudioRecord is fed a synthetic tone at real-time
 * pace. For each mode, the recording goes to a file, the Transcoder turns that file back into raw
 * PCM, and AudioPlayer plays it while a ShadowAudioTrack listener counts the bytes played. await
 * idles the main looper while it polls a done flag, so anything posted there gets to run. The
 * printed sizes use 16 bytes per ms: 8000 samples a second, 2 bytes each, one channel.
 */
package com.brirevan.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Looper;

import com.brirevan.audio.player.AudioConfig;
import com.brirevan.audio.player.AudioPlayer;
import com.brirevan.audio.record.AudioRecorder;
import com.brirevan.audio.record.EncodedPacket;
import com.brirevan.audio.transcode.AmrStreamDecoder;
import com.brirevan.audio.transcode.OpusStreamDecoder;
import com.brirevan.audio.transcode.StreamCopyEncoder;
import com.brirevan.audio.transcode.Transcoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Records 2 s of a tone fed in as the microphone to an AMR and an Opus stream file, transcodes
 * each back to PCM and plays it. Run: mvn -B -ntp test -Dtest=AudioExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioExample {
    /**
     * Output goes under the build's target directory, and mkdirs does nothing when the directory
     * already exists.
     */
    private static final File DIR = new File("target/audio-example");

    @Test
    public void recordTranscodePlay() throws Exception {
        DIR.mkdirs();
        // A 440 Hz + 660 Hz chord stands in for the microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Never reset, so the tone carries on across reads and across both recordings.
            private long sample;
            private long startNanos;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // The clock starts at the first read, so pacing is measured from that moment.
                if (sample == 0) {
                    startNanos = System.nanoTime();
                }
                // Writes whole 16-bit samples only, low byte first; with an odd size the last byte
                // is left as it was.
                for (int i = 0; i + 1 < size; i += 2, sample++) {
                    // t is the sample's time in seconds at 8000 samples a second.
                    double t = sample / 8000.0;
                    // Each sine has amplitude 6000, so the sum stays within ±12000 and fits a
                    // short without clipping.
                    short value = (short) (6000 * (Math.sin(2 * Math.PI * 440 * t) + Math.sin(2 * Math.PI * 660 * t)));
                    data[offset + i] = (byte) value;
                    data[offset + i + 1] = (byte) (value >> 8);
                }
                // sample / 8 is the ms of audio handed out so far, at 8 samples per ms. For
                // example, 1600 samples are 200 ms, and if 50 ms have passed the read sleeps 150
                // ms.
                try {
                    // Hands samples out no faster than a microphone at 8000 Hz would.
                    Thread.sleep(Math.max(0, sample / 8 - (System.nanoTime() - startNanos) / 1_000_000));
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller can still see it.
                    Thread.currentThread().interrupt();
                }
                // Always reports the full requested size as read.
                return size;
            }
        });
        AtomicLong played = new AtomicLong();
        // Counts every byte written to any AudioTrack; the count is reset before each playback.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));

        String[] names = {"amr", "opus"};
        // The three arrays are parallel: index i pairs a name with a recorder mode and the
        // matching decoder.
        int[] modes = {AudioRecorder.MODE_AMR, AudioRecorder.MODE_OPUS};
        Transcoder.Decoder[] decoders = {new AmrStreamDecoder(), new OpusStreamDecoder()};
        for (int i = 0; i < names.length; i++) {
            File stream = new File(DIR, "record." + names[i]);
            long recordMs = record(stream, modes[i]);
            File pcm = new File(DIR, "record." + names[i] + ".pcm");
            // Turns the recorded stream file into the .pcm file that is played below.
            new Transcoder(decoders[i], new StreamCopyEncoder()).transcode(stream, pcm);
            // pcm.length() / 16 is the ms of audio, so 32000 bytes are 2000 ms.
            System.out.printf("%-4s recorded %d ms -> %s %d bytes -> %s %d bytes (%d ms of 8 kHz PCM)%n",
                    names[i], recordMs, stream.getName(), stream.length(), pcm.getName(), pcm.length(), pcm.length() / 16);

            played.set(0);
            AtomicBoolean done = new AtomicBoolean();
            AudioPlayer player = new AudioPlayer(RuntimeEnvironment.getApplication(),
                    new AudioConfig(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), new PlayerEvents(done));
            player.play(pcm.getPath());
            // Playback ends when completion, stop or error sets done, or when the await limit runs
            // out.
            await(done);
            System.out.printf("%-4s played %d bytes to the AudioTrack (%d ms, the file plus one buffer of trailing silence)%n",
                    names[i], played.get(), played.get() / 16);
            // Released before the next mode, so each pass starts with a new player.
            player.release();
        }
        // The source was set through a static method, so it is cleared for the tests that run
        // after this one.
        ShadowAudioRecord.clearSource();
    }

    private long record(File file, int mode) throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AtomicLong lastTime = new AtomicLong();
        // The stream stays open until await returns, so every packet the callbacks write lands
        // before it is closed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            AudioRecorder recorder = new AudioRecorder(RuntimeEnvironment.getApplication());
            RecorderEvents events = new RecorderEvents(out, lastTime, done);
            // The same object serves as both callbacks, so its done flag ends the wait.
            recorder.initRecorder(events, AudioRecorder.DEFAULT_TAG);
            recorder.startRecord(2000, events, mode);
            await(done);
        }
        // The record time of the last packet, which the run prints as the recorded ms.
        return lastTime.get();
    }

    private static void await(AtomicBoolean done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s. On timeout it returns without failing the
        // test.
        for (int i = 0; i < 1000 && !done.get(); i++) {
            Thread.sleep(10);
            // Runs the tasks posted to the main looper, so callbacks delivered there can set the
            // flags.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static class RecorderEvents implements AudioRecorder.RecordCallback, AudioRecorder.StartCallback {
        private final FileOutputStream out;
        private final AtomicLong lastTime;
        private final AtomicBoolean done;

        RecorderEvents(FileOutputStream out, AtomicLong lastTime, AtomicBoolean done) {
            this.out = out;
            this.lastTime = lastTime;
            this.done = done;
        }

        @Override public void onReady() { }
        @Override public void onStarted() { System.out.println("recording..."); }
        @Override public void onPacket(EncodedPacket packet, long recordTime) {
            try {
                // Packets are appended in arrival order, so the file holds the stream as the
                // recorder produced it, with the header wherever a packet carries one.
                out.write(packet.data);
            } catch (IOException e) {
                // The callback cannot throw a checked exception, so a write failure is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
            lastTime.set(recordTime);
            System.out.printf("  packet %d bytes at %d ms%s%s%n", packet.data.length, recordTime,
                    packet.includesHeader ? ", with header" : "", packet.isLast ? ", last" : "");
        }
        /**
         * Stopped, cancelled and error all end the wait; timeout only logs.
         */
        @Override public void onStopped() { done.set(true); }
        @Override public void onCountdown(int leftSeconds) { }
        @Override public void onTimeout() { System.out.println("  timeout"); }
        @Override public void onCancelled() { done.set(true); }
        @Override public void onError(int error) { System.out.println("  error " + error); done.set(true); }
        @Override public void onRawData(byte[] frame) { }
    }

    private static class PlayerEvents implements AudioPlayer.PlayerCallback {
        private final AtomicBoolean done;

        PlayerEvents(AtomicBoolean done) {
            this.done = done;
        }

        @Override public void onPrepared2() { }
        /**
         * Completion, error and stop each end the wait for playback.
         */
        @Override public void onCompletion2(AudioManager audioManager) { done.set(true); }
        @Override public void onAudioFocusChange2(int focusChange) { }
        @Override public void onAudioStart(AudioManager audioManager) { }
        @Override public void onError(String errorMsg) { System.out.println("  play error " + errorMsg); done.set(true); }
        @Override public void onStop(AudioManager audioManager) { done.set(true); }
        @Override public void onPause() { }
        @Override public void onResume() { }
        @Override public void onRelease() { }
    }
}
