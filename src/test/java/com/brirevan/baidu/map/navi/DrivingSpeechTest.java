/*
 * Tests TtsManager through the TTSManager log. setUp clears the TtsRequestQueue singleton by
 * reflection and empties the log, so each test starts with no queue; tearDown puts back
 * BaiduNaviHelper's appId, which one test blanks. The tests check that a normal online init and
 * speak reach the synthesizer, that an empty app id logs error codes and speaks nothing, and that
 * offline mix mode stops when its models cannot be copied.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.tts.client.TtsMode;
import com.brirevan.baidu.map.navi.tts.util.TtsManager;
import com.brirevan.baidu.map.navi.tts.util.TtsRequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Driving speech: the synthesizer set up with the helper's credentials, then text spoken. */
@RunWith(RobolectricTestRunner.class)
public class DrivingSpeechTest {
    /**
     * appId is static, so the value is saved when the test object is built and restored in
     * tearDown; otherwise the empty id would leak into later tests.
     */
    private final String appId = BaiduNaviHelper.appId;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field queue = TtsRequestQueue.class.getDeclaredField("instance");
        queue.setAccessible(true);
        // A null static instance leaves no request from an earlier test; the first test expects a
        // queue size of exactly 1.
        queue.set(null, null);
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        BaiduNaviHelper.appId = appId;
    }

    @Test
    public void initThenSpeakReachesTheSynthesizer() {
        TtsManager manager = new TtsManager();
        manager.initTts(app);
        manager.speak("前方路口左转", 4);
        idle(3000);
        // The queue must hold exactly one request, carrying the helper's appId in ONLINE mode.
        assertTrue(logged("TtsRequestQueue size=1, next=TtsRequest{appId=" + appId + ", mode=ONLINE"));
        assertTrue(logged("onSpeechStart"));
        assertTrue(logged("onSpeechFinish"));
        assertTrue(!logged("error code"));
    }

    @Test
    public void failedInitResultIsLoggedAndNothingIsSpoken() {
        // With an empty appId, setAppId logs -2, and then initTts and speak each log -1.
        BaiduNaviHelper.appId = "";
        TtsManager manager = new TtsManager();
        manager.initTts(app);
        manager.speak("前方路口左转", 4);
        idle(3000);
        assertTrue(logged("error code :-2 method:setAppId"));
        assertTrue(logged("error code :-1 method:initTts"));
        assertTrue(logged("error code :-1 method:speak"));
        assertTrue(!logged("onSpeechStart"));
    }

    @Test
    public void offlineModelsThatCannotBeCopiedStopTheSetUp() throws Exception {
        TtsManager manager = new TtsManager();
        // With online off and MIX mode, init takes the offline-model path; when the models cannot
        // be copied, init logs its failure and never reaches the initTts call.
        setField(manager, "online", false);
        setField(manager, "ttsMode", TtsMode.MIX);
        manager.initTts(app);
        manager.speak("前方路口左转", 4);
        idle(3000);
        assertTrue(logged("[ERROR], 初始化失败"));
        assertTrue(!logged("method:initTts"));
    }

    private static void setField(TtsManager manager, String name, Object value) throws Exception {
        Field field = TtsManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(manager, value);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("TTSManager").stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Advances the main looper clock by the given time, running callbacks due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
