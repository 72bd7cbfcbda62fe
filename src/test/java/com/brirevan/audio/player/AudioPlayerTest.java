/*
 * Exercises AudioPlayer under Robolectric by playing PCM files from a temporary folder and
 * recording each PlayerCallback event in calls. The audio data listener counts the non-zero bytes
 * that reach the shadow AudioTrack. It can also block the writing thread on a latch, so a test can
 * check isPlaying while a write is still pending. Tests wait by polling calls and idling the main
 * looper, so anything posted there runs before the check.
 */
package com.brirevan.audio.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Copy-on-write because callbacks may arrive on other threads while the test thread reads and
     * compares the list.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Counts bytes, not samples, so a 16000-byte file filled with 0x11 yields exactly 16000 when
     * every byte is written once.
     */
    private final AtomicLong nonSilentBytes = new AtomicLong();
    /** When set, the first write waits for it, as a full track buffer would. */
    private volatile CountDownLatch gate;
    /**
     * Runs on the thread that writes to the AudioTrack, so blocking here stalls the player's
     * writes and not the test thread.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener dataListener = (track, data, format) -> {
        for (byte b : data) {
            if (b != 0) {
                nonSilentBytes.incrementAndGet();
            }
        }
        // Bytes are counted before the wait, so the data of the held first write is already
        // included.
        try {
            if (gate != null) {
                // The five-second timeout lets the writer go on by itself if a test never counts
                // the gate down.
                gate.await(5, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the writing thread still sees the interruption.
            Thread.currentThread().interrupt();
        }
    };
    private AudioPlayer player;

    private final AudioPlayer.PlayerCallback callback = new AudioPlayer.PlayerCallback() {
        @Override public void onPrepared2() { calls.add("prepared"); }
        @Override public void onCompletion2(AudioManager audioManager) { calls.add("completion"); }
        @Override public void onAudioFocusChange2(int focusChange) { calls.add("focus " + focusChange); }
        @Override public void onAudioStart(AudioManager audioManager) { calls.add("start"); }
        @Override public void onError(String errorMsg) { calls.add("error"); }
        @Override public void onStop(AudioManager audioManager) { calls.add("stop"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onRelease() { calls.add("release"); }
    };

    @Before
    public void setUp() {
        // The listener is registered statically on ShadowAudioTrack, so tearDown must remove it or
        // later tests would stack listeners.
        ShadowAudioTrack.addAudioDataListener(dataListener);
        // At 16 kHz mono 16-bit, one second is 32000 bytes: the 16000-byte file lasts half a
        // second and the 64000-byte file two seconds.
        player = new AudioPlayer(RuntimeEnvironment.getApplication(),
                new AudioConfig(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), callback);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(dataListener);
    }

    /** A PCM file of the given length whose bytes are all non-zero. */
    private String pcmFile(int bytes) throws Exception {
        File file = folder.newFile();
        byte[] data = new byte[bytes];
        // 0x11 is non-zero, so every file byte counts toward nonSilentBytes and zero padding added
        // by the track does not.
        java.util.Arrays.fill(data, (byte) 0x11);
        Files.write(file.toPath(), data);
        return file.getPath();
    }

    private void await(String call) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before the assertion fails.
        for (int i = 0; i < 500 && !calls.contains(call); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(call + " in " + calls, calls.contains(call));
    }

    @Test
    public void playsWholeFileThenCompletes() throws Exception {
        // The gate holds the first write, so playback is certainly still running when isPlaying is
        // checked.
        gate = new CountDownLatch(1);
        player.play(pcmFile(16000));
        assertTrue(player.isPlaying());
        gate.countDown();
        await("completion");

        // Exact list: a natural end reports completion only, with no pause, stop or error.
        assertEquals(List.of("prepared", "start", "completion"), calls);
        // All 16000 bytes reached the track, none dropped or written twice.
        assertEquals(16000, nonSilentBytes.get());
        assertFalse(player.isPlaying());
    }

    @Test
    public void stopEndsPlaybackAndReleaseReports() throws Exception {
        gate = new CountDownLatch(1);
        player.play(pcmFile(64000));
        // A transient focus loss holds playback after the first buffer until the stop.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager.class)).getLastAudioFocusRequest()
                .listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // Opening the gate only after the focus change makes the loss arrive before the first
        // write returns.
        gate.countDown();
        Thread.sleep(100);
        assertTrue(player.isPlaying());
        player.stop();
        // isPlaying turns false as soon as stop returns, before the stop callback has been
        // delivered.
        assertFalse(player.isPlaying());
        await("stop");
        // Released only after the stop callback, so the two events are awaited in order.
        player.release();
        await("release");

        assertFalse(calls.contains("completion"));
        assertTrue(calls.contains("pause"));
        // Fewer than all 64000 bytes were written, so playback ended early rather than draining
        // the file.
        assertTrue(nonSilentBytes.get() < 64000);
    }

    @Test
    public void missingFileReportsError() throws Exception {
        // The file is never created, so play must report an error instead of starting.
        player.play(new File(folder.getRoot(), "none.pcm").getPath());
        await("error");
        assertFalse(player.isPlaying());
    }
}
