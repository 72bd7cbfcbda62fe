/*
 * Tests the watch managers that reach vendor binder services by name through ServiceManager, which
 * ServiceRegistryShadow backs with a registry kept inside the test. Each test first registers a
 * service object under its name, then gets the manager singleton and drives it. Calls flow out to
 * the service, and the service's reports come back to listeners or callbacks the test records.
 * setUp clears the cached singletons by reflection and tearDown empties the registry, so no test
 * sees an earlier test's manager or service.
 */
package com.brirevan.ultraframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AntiAddiction.AntiAddictionService;
import android.app.Application;
import android.os.IInterface;
import android.os.ServiceManager;

import com.brirevan.health.XtcHealthService;
import com.brirevan.location.IXTCLocationCallback;
import com.brirevan.location.XtcLocationService;
import com.brirevan.ultraframework.antiaddiction.AntiAddictionHelper;
import com.brirevan.ultraframework.exception.NoSuchServiceException;
import com.brirevan.ultraframework.hall.HallSensorManager;
import com.brirevan.ultraframework.health.HealthManager;
import com.brirevan.ultraframework.health.protocol.ProtocolDataListener;
import com.brirevan.ultraframework.health.protocol.ProtocolManager;
import com.brirevan.ultraframework.location.LocationHelper;
import com.brirevan.ultraframework.ota.OtaManager;
import com.brirevan.ultraframework.ota.OtaService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The jobs on the watch's own services, each reached by name as the device registers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ServiceRegistryShadow.class})
public class VendorServicesTest {

    /** The health managers are process singletons bound to the first service found: start each test afresh. */
    @Before
    public void setUp() throws Exception {
        // The field is private and static, so it is opened by reflection, and set(null, null)
        // clears it with no receiver object.
        Field health = HealthManager.class.getDeclaredField("instance");
        health.setAccessible(true);
        health.set(null, null);
        // ProtocolManager keeps its singleton inside a static AtomicReference, so the reference
        // object is kept and only its content is cleared.
        Field protocol = ProtocolManager.class.getDeclaredField("instance");
        protocol.setAccessible(true);
        ((AtomicReference<?>) protocol.get(null)).set(null);
    }

    @After
    public void tearDown() {
        // The registry outlives a single test, so it is emptied afterwards;
        // missingServicesAreReportedAsSuch depends on no service being left behind.
        ServiceRegistryShadow.reset();
    }

    @Test
    public void healthMessagesGoOutAndReportsArriveWithTheirSourceMapped() throws Exception {
        List<String> sent = new ArrayList<>();
        // The subclass records each outgoing call as "module:payload" and then lets the real
        // method run, so the return value still comes from the service.
        XtcHealthService health = new XtcHealthService() {
            @Override
            public int sendDataMcu(String destModule, byte[] data) {
                sent.add(destModule + ":" + new String(data));
                return super.sendDataMcu(destModule, data);
            }
        };
        // The service must be registered before getInstance, because a manager started with no
        // service present fails, as the last test shows.
        ServiceManager.addService("xtc_health", health);
        ProtocolManager protocol = ProtocolManager.getInstance();
        List<String> received = new ArrayList<>();
        protocol.addListener((src, data) -> received.add(src + ":" + new String(data)));

        // A non-empty payload gives RESULT_OK.
        assertEquals(ProtocolManager.RESULT_OK, protocol.sendData(ProtocolManager.MODULE_SMT, 0, "hr?".getBytes()));
        // An empty payload gives RESULT_ERROR, yet the expected list still holds "MODULE_SMT:", so
        // it was passed on to the service and only the result differs.
        assertEquals(ProtocolManager.RESULT_ERROR, protocol.sendData(ProtocolManager.MODULE_SMT, 0, new byte[0]));
        // Sources 0 and 4 reach listeners unchanged, while 5 and -1 both arrive as 99, as the
        // final assertion fixes.
        for (int src : new int[]{0, 4, 5, -1}) {
            health.receive(src, "v".getBytes());
        }

        assertEquals(Arrays.asList("MODULE_SMT:hr?", "MODULE_SMT:"), sent);
        assertEquals(Arrays.asList("0:v", "4:v", "99:v", "99:v"), received);
    }

    @Test
    public void listenersMayRemoveThemselvesWhileAReportIsDelivered() throws Exception {
        XtcHealthService health = new XtcHealthService();
        ServiceManager.addService("xtc_health", health);
        ProtocolManager protocol = ProtocolManager.getInstance();
        List<Integer> received = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // An anonymous class rather than a lambda, so that this is the listener itself and can
            // be passed to removeListener.
            protocol.addListener(new ProtocolDataListener() {
                @Override
                public void onData(int srcModule, byte[] data) {
                    received.add(srcModule);
                    protocol.removeListener(this);
                }
            });
        }

        // Both listeners hear source 1 and each removes itself during delivery; the expected [1,
        // 1] means removal in the middle of delivery neither throws nor skips the second listener,
        // and source 2 then finds no listener at all.
        health.receive(1, "v".getBytes());
        health.receive(2, "v".getBytes());

        assertEquals(Arrays.asList(1, 1), received);
    }

    @Test
    public void theManagerTwoThreadsStartAtOnceHearsTheService() throws Exception {
        // A one-element array, because the anonymous class may only capture effectively final
        // locals but must still store the thread.
        Thread[] rival = new Thread[1];
        XtcHealthService health = new XtcHealthService() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // The first start looks the service up; meanwhile another thread starts the manager.
                if (rival[0] == null) {
                    // The rival calls getInstance while the first start is still inside the
                    // service lookup. The join is bounded by 500 ms so that a rival blocked on the
                    // first caller's lock cannot hang the test.
                    rival[0] = new Thread(ProtocolManager::getInstance);
                    rival[0].start();
                    try {
                        rival[0].join(500);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                return super.queryLocalInterface(descriptor);
            }
        };
        ServiceManager.addService("xtc_health", health);
        List<String> received = new ArrayList<>();
        // This first getInstance runs the lookup that starts the rival, and the listener is added
        // to whichever instance it returns.
        ProtocolManager.getInstance().addListener((src, data) -> received.add(new String(data)));
        // Waits until the rival's start has finished, so both starts are complete before the
        // report goes out.
        rival[0].join();

        health.receive(0, "v".getBytes());

        // Exactly one "v": the overlapping starts still leave the listener on the manager the
        // service reports to, and the report is not delivered twice.
        assertEquals(Arrays.asList("v"), received);
    }

    @Test
    public void locationListenerGetsEventsDataAndIsAskedForItsStatus() throws Exception {
        List<IXTCLocationCallback> registered = new ArrayList<>();
        // Keeps each callback the helper hands to the service, so the test can call it directly
        // later.
        XtcLocationService service = new XtcLocationService() {
            @Override
            public void registerCallback(IXTCLocationCallback callback) {
                registered.add(callback);
                super.registerCallback(callback);
            }
        };
        ServiceManager.addService("xtc_location", service);
        LocationHelper location = LocationHelper.getInstance();
        List<String> heard = new ArrayList<>();
        location.registerListener(new LocationHelper.LocationListener() {
            @Override
            public int getStatus() {
                return LocationHelper.STATE_1;
            }

            @Override
            public void onEvent(int eventValue) {
                heard.add("event " + eventValue);
            }

            @Override
            public void onData(int dataType, byte[] data) {
                heard.add(dataType + " " + new String(data));
            }
        });

        // Expected to reach the listener as onEvent with the value 23.
        location.sendEvent(LocationHelper.EVENT_23);
        // A report from the service arrives as onData with type 2 and the bytes "pkg".
        service.mcuReport(2, "pkg".getBytes());
        assertEquals(1, location.requestMcuPackage());
        // Calling the registered callback's a() directly returns the listener's getStatus value.
        assertEquals(LocationHelper.STATE_1, registered.get(0).a());
        // Even with a null argument, the listener is detached: the service event that follows adds
        // nothing to the list.
        location.unregisterListener(null);
        service.sendEvent(1);

        assertEquals(Arrays.asList("event 23", "2 pkg"), heard);
    }

    @Test
    public void antiAddictionEventsReachTheCallbackUntilUnregistered() throws Exception {
        // With the service built from 100, a report of 80 raises nothing and the following report
        // of 30 raises one event for key 2.
        ServiceManager.addService("anti_addiction", new AntiAddictionService(100));
        AntiAddictionHelper helper = AntiAddictionHelper.getInstance();
        List<String> events = new ArrayList<>();
        // The version argument is dropped, so each recorded entry is "feature key type".
        helper.registerCallback((feature, version, key, type) -> events.add(feature + " " + key + " " + type));

        helper.reportAudioDuration(1, 80);
        helper.reportAudioDuration(2, 30);
        helper.unregisterCallback();
        // Sent after unregisterCallback, so key 3 must not appear.
        helper.reportAudioDuration(3, 30);

        assertEquals(Arrays.asList("audio 2 1"), events);
    }

    @Test
    public void otaStartsOnlyWhenAPackageIsReady() throws Exception {
        // The package path is fixed but the file is not created yet.
        File update = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.zip");
        ServiceManager.addService("BbkOtaBinder", new OtaService(update));
        OtaManager ota = OtaManager.getInstance();

        // No package file yet, so the update does not start.
        assertFalse(ota.startOta());
        // Returning true also shows that the file did not exist before this call.
        assertTrue(update.createNewFile());
        assertTrue(ota.isReady());
        assertTrue(ota.startOta());
        // Cancelling twice: only the first cancel returns true.
        assertTrue(ota.cancelOta());
        assertFalse(ota.cancelOta());
    }

    @Test
    public void missingServicesAreReportedAsSuch() {
        // No service is registered here, so each getInstance must throw NoSuchServiceException;
        // fail() catches a call that returns normally.
        try {
            AntiAddictionHelper.getInstance();
            fail();
        } catch (NoSuchServiceException expected) {
        }
        try {
            HallSensorManager.getInstance();
            fail();
        } catch (NoSuchServiceException expected) {
        }
    }
}
