/*
 * Checks what the Application sets up at start. This covers the receiver that turns screen,
 * power-key and app-control broadcasts into posted events, the map SDK's privacy consent, the
 * crash handler that writes to the behaviour log, and the screen-off kill alarm. Each test sends
 * broadcasts through the Robolectric application and idles. It then inspects the events the base
 * class collected, the alarm manager shadow, or whether the process was killed.
 */
package com.brirevan.baidu.map.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.baidu.mapapi.SDKInitializer;
import com.brirevan.baidu.map.navi.base.BaseNavigationActivity;
import com.brirevan.baidu.map.navi.broadcast.NavigationReceiver;
import com.brirevan.baidu.map.navi.model.ModeHolder;
import com.brirevan.baidu.map.navi.model.RouteSummary;
import com.brirevan.baidu.map.navi.model.StateHolder;
import com.brirevan.baidu.map.navi.model.TypeHolder;
import com.brirevan.baidu.map.navi.ui.HomePageNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Jobs 1 and 2: the Application's start, and power/screen broadcasts relayed to the screens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends StartScreensTestBase {

    private void send(String action) {
        // idle(100) from the base class runs after each send, so the receiver's work is done
        // before the assertions read its results.
        app.sendBroadcast(new Intent(action));
        idle(100);
    }

    @Test
    public void applicationRegistersReceiverThatPostsOneEventPairPerBroadcast() {
        send(Intent.ACTION_SCREEN_OFF);
        // Screen off posts exactly one TypeHolder, and both it and the ModeHolder carry 3.
        assertEquals(1, events.of(TypeHolder.class).size());
        assertEquals(3, events.of(TypeHolder.class).get(0).getType());
        assertEquals(3, events.of(ModeHolder.class).get(0).getMode());

        // Collected events are cleared between blocks so each block sees only what its own sends
        // posted.
        events.posted.clear();
        send(NavigationReceiver.POWER_KEY_ACTION);
        assertEquals(1, events.of(TypeHolder.class).get(0).getType());
        assertEquals(1, events.of(StateHolder.class).get(0).getState());
        // The power key posts type 1 and state 1, but no mode.
        assertTrue(events.of(ModeHolder.class).isEmpty());

        events.posted.clear();
        send(NavigationReceiver.KILL_APP_ACTION);
        send(NavigationReceiver.GDPR_SWITCH_ACTION);
        // Together, the kill and GDPR broadcasts yield mode 1, one RouteSummary and no type. The
        // test does not separate which broadcast posted which event.
        assertEquals(1, events.of(ModeHolder.class).get(0).getMode());
        assertEquals(1, events.of(RouteSummary.class).size());
        assertTrue(events.of(TypeHolder.class).isEmpty());
    }

    @Test
    public void applicationAgreesToMapPrivacyAndReportsCrashesToAnalytics() throws Exception {
        // initialize refuses to run without the privacy consent the Application gives.
        SDKInitializer.initialize(app);

        // Calling the default handler directly imitates an uncaught crash without throwing on the
        // test thread. The handler must record it in behavior_events.log along with its message.
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("navi crash"));
        File log = new File(app.getFilesDir(), "behavior_events.log");
        String recorded = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The log is matched as text, so "type":"crash" must appear with no space after the colon.
        assertTrue(recorded, recorded.contains("\"type\":\"crash\"") && recorded.contains("navi crash"));
    }

    @Test
    public void screenOffOnHomeSchedulesKillAlarmScreenOnCancelsItAndTheAlarmEndsTheProcess() throws Exception {
        grantAll();
        launch(HomePageNavigationActivity.class, new Intent(app, HomePageNavigationActivity.class));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // Taken before the send, so the trigger time can be checked to be at least 300000 ms (five
        // minutes) later.
        long before = System.currentTimeMillis();
        send(Intent.ACTION_SCREEN_OFF);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 5 * 60 * 1000);
        // The alarm's pending intent must carry KILL_APP_ACTION, so firing it reaches the same
        // receiver.
        assertEquals(NavigationReceiver.KILL_APP_ACTION,
                shadowOf(alarm.operation).getSavedIntent().getAction());

        send(Intent.ACTION_SCREEN_ON);
        // Screen on cancels the alarm, leaving none scheduled and the process alive.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        send(Intent.ACTION_SCREEN_OFF);
        PendingIntent operation = alarms.peekNextScheduledAlarm().operation;
        // Sending the pending intent by hand plays the alarm going off; once the receiver runs,
        // the process is killed.
        operation.send();
        idle(100);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void powerOffEndsTheProcessUnlessKeptAlive() {
        grantAll();
        launch(HomePageNavigationActivity.class, new Intent(app, HomePageNavigationActivity.class));

        // A static flag on BaseNavigationActivity; the test leaves it false when done.
        BaseNavigationActivity.keepAliveOnPowerOff = true;
        send(NavigationReceiver.POWER_KEY_ACTION);
        // With the flag set, neither the power key nor an explicit kill broadcast ends the
        // process.
        send(NavigationReceiver.KILL_APP_ACTION);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        BaseNavigationActivity.keepAliveOnPowerOff = false;
        send(NavigationReceiver.POWER_KEY_ACTION);
        // With the flag cleared, the power key alone ends the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void screenOffAndOnAlsoPostTheirState() {
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_SCREEN_ON);
        List<StateHolder> states = events.of(StateHolder.class);
        // Off then on posts state 3 and then 2, in send order.
        assertEquals(2, states.size());
        assertEquals(3, states.get(0).getState());
        assertEquals(2, states.get(1).getState());
    }
}
