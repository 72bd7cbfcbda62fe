package com.brirevan.ipc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ComponentName;
import android.os.RemoteException;

import com.brirevan.dataservice.api.ISessionService;
import com.brirevan.dataservice.api.callback.SessionListener;
import com.brirevan.dataservice.service.SessionStoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceClientTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static ISessionService store(ServiceController<SessionStoreService> service) {
        return ISessionService.Stub.asInterface(service.get().onBind(null));
    }

    @Test
    public void callsReachTheHighestVersionOfTheService() throws Throwable {
        ServiceController<SessionStoreService> old = SessionClient.install(app, "store.Old", 1);
        ServiceController<SessionStoreService> newest = SessionClient.install(app, "store.Newest", 2);
        SessionClient client = new SessionClient(app);

        assertEquals("s1", SessionClient.await(client.create("s1", 3, 500)).getProto().getId());
        assertEquals(3, SessionClient.await(client.find("s1")).getProto().getSessionType());
        assertEquals(1, SessionClient.await(client.read(0, 1000)).size());
        assertNull(SessionClient.await(client.find("nope")));
        assertEquals("s1", store(newest).getSession("s1").getProto().getId());
        assertNull(store(old).getSession("s1"));
    }

    @Test
    public void listenersAreReplayedAfterReconnectUntilUnregistered() throws Throwable {
        ServiceController<SessionStoreService> first = SessionClient.install(app, "store.Store", 2);
        ComponentName component = new ComponentName(app.getPackageName(), "store.Store");
        SessionClient client = new SessionClient(app);
        SessionListener listener = new SessionListener.Stub() { };
        AtomicInteger registrations = new AtomicInteger();

        SessionClient.await(client.listen(listener, registrations::incrementAndGet));
        ServiceController<SessionStoreService> second = SessionClient.restart(app, component);
        first.destroy();
        // The reconnect replays the registration on its own, before any new call.
        for (long deadline = System.currentTimeMillis() + 5000;
             registrations.get() < 2 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(10);
        }
        SessionClient.await(client.create("after", 1, 1));
        assertEquals(2, registrations.get());
        assertEquals("after", store(second).getSession("after").getProto().getId());

        SessionClient.await(client.stopListening(listener));
        SessionClient.restart(app, component);
        second.destroy();
        SessionClient.await(client.create("later", 1, 2));
        assertEquals(2, registrations.get());
    }

    @Test
    public void callsFailWithoutAServiceAndAreNotRunLater() throws Throwable {
        SessionClient client = new SessionClient(app);

        assertThrows(RemoteException.class, () -> SessionClient.await(client.create("stale", 1, 1)));

        ServiceController<SessionStoreService> service = SessionClient.install(app, "store.Store", 2);
        SessionClient.await(client.create("fresh", 1, 2));
        assertNull(store(service).getSession("stale"));
        assertEquals(1, SessionClient.await(client.read(0, 10)).size());
    }
}
