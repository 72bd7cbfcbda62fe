/*
 * Tests SessionClient and RemoteServiceClient against SessionStoreService instances installed
 * under chosen component names and versions. Calls should reach the highest version that is
 * installed, and listeners registered through the client should be registered again after the
 * service restarts, until the caller stops listening. A call made while no service exists should
 * fail and not be queued to run later. Unbinding should release the connection and prevent any
 * later rebind. Each check compares what the client returns with what the service itself holds,
 * read directly through its binder.
 */
package com.brirevan.ipc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.brirevan.dataservice.api.ISessionService;
import com.brirevan.dataservice.api.callback.SessionListener;
import com.brirevan.dataservice.service.SessionStoreService;
import com.brirevan.ipc.client.binding.RemoteServiceClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceClientTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the service directly through its own binder, bypassing the client, to see where a call
     * actually landed.
     */
    private static ISessionService store(ServiceController<SessionStoreService> service) {
        return ISessionService.Stub.asInterface(service.get().onBind(null));
    }

    /**
     * Runs a suspending block to completion on this thread with runBlocking, so Java code can call
     * RemoteServiceClient's suspend methods by passing along the continuation c.
     */
    private static void call(Function2<CoroutineScope, Continuation<? super Object>, Object> block)
            throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    @Test
    public void callsReachTheHighestVersionOfTheService() throws Throwable {
        ServiceController<SessionStoreService> old = SessionClient.install(app, "store.Old", 1);
        // Versions 1 and 2 under two component names; the client should choose version 2.
        ServiceController<SessionStoreService> newest = SessionClient.install(app, "store.Newest", 2);
        SessionClient client = new SessionClient(app);

        assertEquals("s1", SessionClient.await(client.create("s1", 3, 500)).getProto().getId());
        assertEquals(3, SessionClient.await(client.find("s1")).getProto().getSessionType());
        // The one session created, at time 500, lies in the window 0 to 1000.
        assertEquals(1, SessionClient.await(client.read(0, 1000)).size());
        assertNull(SessionClient.await(client.find("nope")));
        assertEquals("s1", store(newest).getSession("s1").getProto().getId());
        // The old version received nothing, so the calls did not go to both services.
        assertNull(store(old).getSession("s1"));
    }

    @Test
    public void listenersAreReplayedAfterReconnectUntilUnregistered() throws Throwable {
        ServiceController<SessionStoreService> first = SessionClient.install(app, "store.Store", 2);
        ComponentName component = new ComponentName(app.getPackageName(), "store.Store");
        SessionClient client = new SessionClient(app);
        SessionListener listener = new SessionListener.Stub() { };
        AtomicInteger registrations = new AtomicInteger();

        // Each registration the service receives bumps the counter, so after this call it is 1.
        SessionClient.await(client.listen(listener, registrations::incrementAndGet));
        // A new service is bound under the same component, and destroying the first one drops the
        // client's connection so that it reconnects.
        ServiceController<SessionStoreService> second = SessionClient.restart(app, component);
        first.destroy();
        // The reconnect replays the registration on its own, before any new call.
        for (long deadline = System.currentTimeMillis() + 5000;
             registrations.get() < 2 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(10);
        }
        // The create reaches the second service, and the count is still 2, so the replay was not
        // repeated.
        SessionClient.await(client.create("after", 1, 1));
        assertEquals(2, registrations.get());
        assertEquals("after", store(second).getSession("after").getProto().getId());

        // After stopListening, a second restart must not register the listener again; the count
        // stays at 2.
        SessionClient.await(client.stopListening(listener));
        SessionClient.restart(app, component);
        second.destroy();
        SessionClient.await(client.create("later", 1, 2));
        assertEquals(2, registrations.get());
    }

    @Test
    public void callsFailWithoutAServiceAndAreNotRunLater() throws Throwable {
        SessionClient client = new SessionClient(app);

        // With nothing installed, the call throws RemoteException at once.
        assertThrows(RemoteException.class, () -> SessionClient.await(client.create("stale", 1, 1)));

        ServiceController<SessionStoreService> service = SessionClient.install(app, "store.Store", 2);
        SessionClient.await(client.create("fresh", 1, 2));
        // The failed call was not kept and sent once a service appeared.
        assertNull(store(service).getSession("stale"));
        // Only the fresh session exists in the window 0 to 10.
        assertEquals(1, SessionClient.await(client.read(0, 10)).size());
    }

    @Test
    public void unbindReleasesTheServiceAndNothingBindsItAgain() throws Throwable {
        ComponentName component = new ComponentName(app.getPackageName(), "store.Store");
        ServiceConfiguration configuration = new ServiceConfiguration(app, "session", SessionStoreService.ACTION);
        // Unbound while connected, then its service dies.
        ServiceController<SessionStoreService> first = SessionClient.install(app, "store.Store", 2);
        RemoteServiceClient connected = new RemoteServiceClient(configuration);
        // withBinder with an empty block only makes the client bind before the unbind that
        // follows.
        call((scope, c) -> connected.withBinder(binder -> Unit.INSTANCE, c));
        call((scope, c) -> connected.unbind(c));
        first.destroy();
        // Unbound after its service died, while no bind can reach it.
        ServiceController<SessionStoreService> second = SessionClient.restart(app, component);
        RemoteServiceClient lost = new RemoteServiceClient(configuration);
        call((scope, c) -> lost.withBinder(binder -> Unit.INSTANCE, c));
        // From here on any bind to this component fails, so a reconnect attempt after the service
        // dies cannot succeed.
        shadowOf(app).declareComponentUnbindable(component);
        second.destroy();
        call((scope, c) -> lost.unbind(c));

        // Both are released, and neither binds again later (the lists are live).
        List<ServiceConnection> unbound = shadowOf(app).getUnboundServiceConnections();
        assertEquals(2, unbound.size());
        // The second connection's bind count is taken now, and after a one-second wait it must be
        // unchanged, showing that nothing rebound it.
        int binds = Collections.frequency(shadowOf(app).getBoundServiceConnections(), unbound.get(1));
        Thread.sleep(1000);
        assertEquals(2, unbound.size());
        assertEquals(binds, Collections.frequency(shadowOf(app).getBoundServiceConnections(), unbound.get(1)));
    }
}
