/*
 * Drives SessionStoreService through the ISessionService proxy, so every session and request is
 * parceled across the binder interface. The calls follow one order: create three sessions, read
 * them back by id, by time window and by open state, then update one. The later calls depend on
 * the rows the earlier ones left behind.
 */
package com.brirevan.dataservice.api;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.brirevan.dataservice.api.callback.SessionCallback;
import com.brirevan.dataservice.api.domain.DomainProto;
import com.brirevan.dataservice.api.domain.Session;
import com.brirevan.dataservice.api.request.FindStartingSessionRequest;
import com.brirevan.dataservice.api.request.ReadSessionRequest;
import com.brirevan.dataservice.api.request.RequestProto;
import com.brirevan.dataservice.service.SessionStoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ISessionServiceTest {

    /**
     * Value key 1 holds a string so the parcel carries map data too. A null end leaves the end
     * time unset, which is how a session counts as still running.
     */
    private static Session session(String id, int type, long start, Long end) {
        DomainProto.Session.SessionBuilder builder = DomainProto.Session.newBuilder()
                .setId(id).setSessionType(type).setStartTimeAtMillis(start)
                .putValue(1, DomainProto.Value.newBuilder().setStringVal("walk " + id).build());
        if (end != null) {
            builder.setEndTimeAtMillis(end);
        }
        return new Session(builder.build());
    }

    @Test
    public void callsTravelParceledThroughTheProxy() throws Exception {
        ISessionService service = ISessionService.Stub.asInterface(
                Robolectric.setupService(SessionStoreService.class).onBind(null));
        // Makes sure the calls go through the proxy and its parcels, not straight to the local
        // Stub object.
        assertFalse(service instanceof ISessionService.Stub);

        Session walk = session("walk", 1, 100, 200L);
        assertEquals(walk.getProto(), service.createSession(walk).getProto());
        // The empty callback stub only needs to exist; the test does not check whether it is
        // called.
        service.createSessionWithCallback(session("ride", 2, 150, null), new SessionCallback.Stub() { });
        service.createSession(session("late", 1, 900, null));

        assertEquals(walk.getProto(), service.getSession("walk").getProto());
        assertNull(service.getSession("nope"));
        // Window 0 to 500 with type 1 matches only walk (100 to 200). Late starts at 900, and ride
        // has type 2.
        List<Session> read = service.readSessions(new ReadSessionRequest(RequestProto.ReadSessionRequest
                .newBuilder().setStartTimeAtMils(0).setEndTimeAtMils(500).addSessionType(1).build()));
        assertEquals(1, read.size());
        assertEquals(walk.getProto(), read.get(0).getProto());
        // Ride is the only type-2 session and has no end time, so it is the single starting
        // session.
        List<Session> starting = service.findStartingSessions(new FindStartingSessionRequest(
                RequestProto.FindStartingSessionRequest.newBuilder().addSessionType(2).build()));
        assertEquals("ride", starting.get(0).getProto().getId());
        assertEquals(1, starting.size());

        // Update replaces walk's end of 200 with 300 and returns the stored result; the read that
        // follows confirms it was saved.
        assertEquals(300L, service.updateSession(session("walk", 1, 100, 300L)).getProto().getEndTimeAtMillis());
        assertEquals(300L, service.getSession("walk").getProto().getEndTimeAtMillis());
        // Updating an id that was never created returns null rather than inserting it.
        assertNull(service.updateSession(session("unknown", 1, 1, null)));
    }
}
