/*
 * Runs one create, find and read sequence against a session service installed at version 2 and
 * prints each result.
 */
package com.brirevan.ipc.client;

import android.app.Application;

import com.brirevan.dataservice.api.domain.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * A caller reaches the session service (the stand-in, declared as an installed service) through
 * ServiceClient: it creates sessions, finds one by id and reads a time range back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionClientExample {

    @Test
    public void createFindAndReadSessions() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        // install runs first so the declared component and its binder exist before any client call
        // binds.
        SessionClient.install(app, "com.brirevan.dataservice.service.SessionStoreService", 2);
        SessionClient client = new SessionClient(app);

        System.out.println("created: " + text(SessionClient.await(client.create("walk-1", 1, 1_000))));
        System.out.println("created: " + text(SessionClient.await(client.create("ride-1", 2, 5_000))));
        System.out.println("created: " + text(SessionClient.await(client.create("walk-2", 1, 90_000))));
        System.out.println("found walk-2: " + text(SessionClient.await(client.find("walk-2"))));
        // The range 0 to 10000 ms covers the starts 1000 and 5000 but not 90000, so walk-1 and
        // ride-1 are expected back and walk-2 is not.
        for (Session session : SessionClient.await(client.read(0, 10_000))) {
            System.out.println("read 0..10000 ms: " + text(session));
        }
    }

    /**
     * Every field is read straight from the wrapped proto.
     */
    private static String text(Session session) {
        return session.getProto().getId() + " type " + session.getProto().getSessionType()
                + " starts at " + session.getProto().getStartTimeAtMillis() + " ms";
    }
}
