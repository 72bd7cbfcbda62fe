/*
 * Wraps the session service's binder calls in Task-returning methods for tests and sets up
 * Robolectric so that binding by the session action reaches a real SessionStoreService. install
 * declares the component with a version in its metadata and an intent filter, then restart creates
 * the service and registers its onBind binder for later bindService calls. Each client call builds
 * a request proto, wraps it in the API's request type and hands a lambda over the service to the
 * ServiceClient base. await blocks on a Task so a test can use results in sequence.
 */
package com.brirevan.ipc.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.brirevan.dataservice.api.ISessionService;
import com.brirevan.dataservice.api.callback.SessionListener;
import com.brirevan.dataservice.api.domain.DomainProto;
import com.brirevan.dataservice.api.domain.Session;
import com.brirevan.dataservice.api.request.FindSessionRequest;
import com.brirevan.dataservice.api.request.ReadSessionRequest;
import com.brirevan.dataservice.api.request.RegisterSessionListenerRequest;
import com.brirevan.dataservice.api.request.RequestProto;
import com.brirevan.dataservice.service.SessionStoreService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** A caller's client of the session service, as the library expects callers to write one. */
class SessionClient extends ServiceClient<ISessionService> {

    SessionClient(Context context) {
        // asInterface turns the raw binder handed back by the bind into the typed ISessionService
        // the lambdas below receive.
        super(new ServiceConfiguration(context, "session", SessionStoreService.ACTION),
                ISessionService.Stub::asInterface);
    }

    Task<Session> create(String id, int type, long start) {
        // Only id, type and start time are set; every other session field keeps its proto default.
        Session session = new Session(DomainProto.Session.newBuilder()
                .setId(id).setSessionType(type).setStartTimeAtMillis(start).build());
        return executeForResult(service -> service.createSession(session));
    }

    Task<Session> find(String id) {
        FindSessionRequest request = new FindSessionRequest(
                RequestProto.FindSessionRequest.newBuilder().setSessionId(id).build());
        return executeForResult(service -> service.findSession(request));
    }

    Task<List<Session>> read(long from, long to) {
        // from and to go unchanged into the request's start and end millisecond fields; this
        // method does not check that from is not after to.
        ReadSessionRequest request = new ReadSessionRequest(RequestProto.ReadSessionRequest.newBuilder()
                .setStartTimeAtMils(from).setEndTimeAtMils(to).build());
        return executeForResult(service -> service.readSessions(request));
    }

    /** Registers the listener; onEachRun counts each time the registration reaches a service. */
    Task<Void> listen(SessionListener listener, Runnable onEachRun) {
        RegisterSessionListenerRequest request = new RegisterSessionListenerRequest(
                RequestProto.RegisterSessionListenerRequest.getDefaultInstance());
        // Unlike the result calls, executeVoid also receives the listener; returning Unit.INSTANCE
        // satisfies the Kotlin function type, which needs a value even when there is none.
        return executeVoid(listener, service -> {
            service.registerSessionListener(request, listener);
            // onEachRun runs only after registerSessionListener returns, so a registration that
            // throws is not counted.
            onEachRun.run();
            return Unit.INSTANCE;
        });
    }

    Task<Void> stopListening(SessionListener listener) {
        // Unregistering goes through executeVoidOnReceive and must pass the same listener object
        // that listen registered.
        return executeVoidOnReceive(listener, service -> {
            service.unregisterSessionListener(listener);
            return Unit.INSTANCE;
        });
    }

    /**
     * Declares a session service of the given version, as an installed app would, and hands
     * bindService the binder of a newly created one. Returns its controller.
     */
    static ServiceController<SessionStoreService> install(Application app, String className, int version) {
        ComponentName component = new ComponentName(app.getPackageName(), className);
        // addServiceIfNotPresent returns the component's ServiceInfo whether it was newly added or
        // already declared, so calling install twice for one class edits the same entry.
        ServiceInfo info = shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        // A fresh Bundle replaces any earlier metadata, so the version is always the only metadata
        // key.
        info.metaData = new Bundle();
        info.metaData.putInt("com.brirevan.service.version", version);
        // The edited ServiceInfo is written back so that package manager queries see the version
        // metadata.
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter(SessionStoreService.ACTION));
        return restart(app, component);
    }

    /** A new service process for the component: later binds get its binder. */
    static ServiceController<SessionStoreService> restart(Application app, ComponentName component) {
        ServiceController<SessionStoreService> service =
                Robolectric.buildService(SessionStoreService.class).create();
        Intent intent = new Intent(SessionStoreService.ACTION).setComponent(component);
        // The binder is taken once here; calling restart again maps the same intent to a new
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component,
                service.get().onBind(intent));
        // With direct delivery, onServiceConnected runs inside bindService itself, so a bind
        // completes without the test idling the main looper.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        return service;
    }

    /** Waits for the task; a failed task throws its exception. */
    static <V> V await(Task<V> task) throws Throwable {
        CompletableFuture<V> future = new CompletableFuture<>();
        // Runnable::run delivers both listeners on whichever thread finishes the task, so no
        // looper is needed to complete the future.
        task.addOnSuccessListenerOn(Runnable::run, future::complete)
                .addOnFailureListenerOn(Runnable::run, future::completeExceptionally);
        try {
            // A task that never finishes makes get throw TimeoutException after ten seconds.
            return future.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Rethrowing the cause gives callers the task's own exception rather than the
            // ExecutionException wrapper.
            throw e.getCause();
        }
    }
}
