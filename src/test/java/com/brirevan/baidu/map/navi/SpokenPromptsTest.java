/*
 * Exercises spoken navigation prompts end to end: TtsServiceHolder hands out a NaviApi, which has
 * a local TtsServer turn text into PCM, caches the file and either plays it through AudioTrack or
 * hands its path to the callback. Robolectric reports the bytes written to the track to a
 * listener, and the callback records events as strings so each test can assert their exact order.
 * Static NaviApi singletons are cleared by reflection before and after every test, so each one
 * gets a service wired to its own server and callback. Downloads run off the main thread, so tests
 * poll with await while idling the main looper.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brirevan.audio.player.AudioPlayer;
import com.brirevan.baidu.map.navi.tts.OppoTtsServiceImpl;
import com.brirevan.baidu.map.navi.tts.TtsFileUtil;
import com.brirevan.baidu.map.navi.voice.NaviApi;
import com.brirevan.baidu.map.navi.voice.TtsListener;
import com.brirevan.baidu.map.navi.voice.TtsServiceHolder;
import com.brirevan.downloadlib.DownloadLibrary;
import com.brirevan.downloadlib.request.DownloadRequestQueue;
import com.brirevan.server.TtsServer;
import com.brirevan.utils.encode.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/** Spoken prompts: TtsServiceHolder -> NaviApi -> OppoTtsServiceImpl, with the TTS server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpokenPromptsTest {

    /**
     * Seven characters; the expected PCM sizes below are derived from that count.
     */
    private static final String TEXT = "向北直行五百米";

    /**
     * Copy-on-write so the test thread can read the list while callbacks append to it from other
     * threads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final AtomicLong playedBytes = new AtomicLong();
    /**
     * Counts only non-zero bytes, so silence written to the track does not count as audible
     * playback.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> {
        for (byte b : data) {
            if (b != 0) {
                playedBytes.incrementAndGet();
            }
        }
    };
    /**
     * onPlayPrepared records the file path too, so tests can tell which file was handed over.
     */
    private final TtsListener listener = new TtsListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onPlayPrepared(AudioPlayer player, String fileName) {
            events.add("prepared " + fileName);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onError() {
            events.add("error");
        }
    };
    private Application app;
    private TtsServer server;
    private NaviApi tts;

    @Before
    public void setUp() throws Exception {
        // Cleared first so getTtsService builds a new service for this test instead of reusing one
        // tied to an earlier callback.
        resetTtsSingletons();
        app = RuntimeEnvironment.getApplication();
        // Every text the service asks it to synthesise is kept and read back through texts().
        server = TtsServer.start();
        ShadowAudioTrack.addAudioDataListener(audio);
        tts = TtsServiceHolder.getTtsService(app);
        tts.setCallback(listener);
    }

    @After
    public void tearDown() throws Exception {
        // Playback stops first; downloads are cancelled and the download library released before
        // the server shuts down, so no request is still running against it.
        tts.stop();
        ShadowAudioTrack.removeAudioDataListener(audio);
        DownloadRequestQueue.getInstance().cancelAll();
        DownloadLibrary.release();
        server.stop();
        resetTtsSingletons();
    }

    /**
     * Nulls every static field of either class whose type is a NaviApi, found by type rather than
     * by name; other statics are untouched. WalkBikeNavigationTest calls it too.
     */
    static void resetTtsSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{OppoTtsServiceImpl.class, TtsServiceHolder.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && NaviApi.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so posted callbacks run and sleeping
     * 20 ms so background threads move on; fails with "timed out" if the condition never holds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private File downloaded() {
        // Synthesised text is expected under this one fixed name in the cache directory, not under
        // a name derived from the text.
        return new File(TtsFileUtil.getCacheDirPath(app) + "ttsFixedPcm.pcm");
    }

    @Test
    public void speakSynthesizesTheTextIntoCachedPcmAndPlaysIt() throws Exception {
        // With true the service plays the result itself, so the events are only start and finish,
        // with no prepared callback.
        tts.speak(TEXT, true);

        await(() -> events.contains("finish"));
        assertEquals(List.of(TEXT), server.texts());
        // 7 characters of 0.2 s at speed 0.8, 16 kHz, 2 bytes a sample
        assertEquals(7 * 4000 * 2, downloaded().length());
        assertEquals(List.of("start", "finish"), events);
        // Per sample, 0.2 s / 0.8 = 0.25 s a character at 16 kHz is 4000 samples, so 28000 samples
        // and 56000 bytes in all; more than 28000 non-zero bytes means over half the file reached
        // the track as sound.
        assertTrue(playedBytes.get() > 7 * 4000);
    }

    @Test
    public void cachedRecordingIsHandedOnWithoutADownload() throws Exception {
        // Seeds the fixed-recordings directory with a file named by the MD5 of the text, so a
        // recording for this text already exists before speak is called.
        File cached = new File(TtsFileUtil.getFixedDirPath(app), Md5Utils.md5(TEXT) + ".pcm");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), TtsServer.synthesize(TEXT, 1));

        // With false the file is only handed on through onPlayPrepared, not played.
        tts.speak(TEXT, false);

        assertEquals(List.of("prepared " + cached.getPath()), events);
        // Waits so that any stray background request would have reached the server before checking
        // that none did.
        Thread.sleep(200);
        assertTrue(server.texts().isEmpty());
    }

    @Test
    public void failingVoiceUrlFallsBackToTextSynthesis() throws Exception {
        // Built from the navi.tts.url system property with a path the server does not serve, so
        // this download fails.
        String missing = System.getProperty("navi.tts.url") + "/voice/missing.pcm";

        tts.startRoute(missing, TEXT, false);

        await(() -> !events.isEmpty());
        // The failed download falls back to synthesising the text, and the synthesised cache file
        // is what gets handed on.
        assertEquals(List.of(TEXT), server.texts());
        assertEquals(List.of("prepared " + downloaded().getPath()), events);
    }

    @Test
    public void mutedSynthesisIsNeitherPlayedNorHandedOn() throws Exception {
        // Muted before speaking: synthesis and caching still happen, which the await below relies
        // on, but no callback may fire.
        tts.setMute(true);
        tts.speak(TEXT, true);

        await(() -> downloaded().length() == 7 * 4000 * 2);
        // The extra wait and idle let any late callback be recorded before the list is checked to
        // be empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }
}
