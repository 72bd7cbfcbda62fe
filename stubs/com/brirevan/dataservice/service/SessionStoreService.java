/*
 * Stand-in for the data-service app's session store, which lives in another app and cannot be had
 * here. A bound Service whose store keeps sessions and listeners in memory. Its binder acts as one
 * from another process: it has no local interface, so callers get ISessionService's Proxy and every
 * call is parceled, and it dies (DeadObjectException, death notices) when the service is destroyed.
 */
package com.brirevan.dataservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirevan.dataservice.api.ISessionService;
import com.brirevan.dataservice.api.callback.SessionCallback;
import com.brirevan.dataservice.api.callback.SessionListener;
import com.brirevan.dataservice.api.domain.DomainProto;
import com.brirevan.dataservice.api.domain.Session;
import com.brirevan.dataservice.api.request.FindSessionRequest;
import com.brirevan.dataservice.api.request.FindStartingSessionRequest;
import com.brirevan.dataservice.api.request.ReadSessionRequest;
import com.brirevan.dataservice.api.request.RegisterSessionListenerRequest;
import com.brirevan.dataservice.api.request.RequestProto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionStoreService extends Service {

    /** The action callers bind; this stand-in's own name, the real service's is not in the tree. */
    public static final String ACTION = "com.brirevan.dataservice.action.SESSION_SERVICE";

    private final RemoteBinder binder = new RemoteBinder(new Store());

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.die();
    }

    /** Sessions by id, in the order they were created. */
    static final class Store extends ISessionService.Stub {

        private final Map<String, DomainProto.Session> sessions = new LinkedHashMap<>();
        private final Set<IBinder> listeners = new LinkedHashSet<>();

        @Override
        public synchronized Session createSession(Session session) {
            sessions.put(session.getProto().getId(), session.getProto());
            return session;
        }

        @Override
        public synchronized Session getSession(String sessionId) {
            DomainProto.Session found = sessions.get(sessionId);
            return found == null ? null : new Session(found);
        }

        @Override
        public Session findSession(FindSessionRequest findSessionRequest) {
            return getSession(findSessionRequest.getProto().getSessionId());
        }

        /** Sessions of the asked types that have started and not ended. */
        @Override
        public synchronized List<Session> findStartingSessions(FindStartingSessionRequest request) {
            List<Session> result = new ArrayList<>();
            for (DomainProto.Session session : sessions.values()) {
                if (!session.hasEndTimeAtMillis()
                        && request.getProto().getSessionTypeList().contains(session.getSessionType())) {
                    result.add(new Session(session));
                }
            }
            return result;
        }

        /** Sessions that start within the request's time range, of its types (all types when none). */
        @Override
        public synchronized List<Session> readSessions(ReadSessionRequest request) {
            RequestProto.ReadSessionRequest read = request.getProto();
            List<Session> result = new ArrayList<>();
            for (DomainProto.Session session : sessions.values()) {
                long start = session.getStartTimeAtMillis();
                if (start >= read.getStartTimeAtMils() && start <= read.getEndTimeAtMils()
                        && (read.getSessionTypeCount() == 0
                        || read.getSessionTypeList().contains(session.getSessionType()))) {
                    result.add(new Session(session));
                }
            }
            return result;
        }

        @Override
        public synchronized void registerSessionListener(RegisterSessionListenerRequest request,
                                                         SessionListener listener) {
            listeners.add(listener.asBinder());
        }

        @Override
        public synchronized void unregisterSessionListener(SessionListener listener) {
            listeners.remove(listener.asBinder());
        }

        /** Replaces a stored session; returns null when its id is unknown. */
        @Override
        public synchronized Session updateSession(Session session) {
            if (!sessions.containsKey(session.getProto().getId())) {
                return null;
            }
            return createSession(session);
        }

        @Override
        public Session createSessionWithCallback(Session session, SessionCallback callback) {
            return createSession(session);
        }
    }

    /** Hands each transaction to the store, as Binder does for a caller in another process. */
    static final class RemoteBinder extends Binder {

        private final IBinder target;
        private final List<DeathRecipient> recipients = new CopyOnWriteArrayList<>();
        private volatile boolean alive = true;

        RemoteBinder(IBinder target) {
            this.target = target;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (!alive) {
                throw new DeadObjectException();
            }
            return target.transact(code, data, reply, flags);
        }

        @Override
        public boolean isBinderAlive() {
            return alive;
        }

        @Override
        public boolean pingBinder() {
            return alive;
        }

        /**
         * When the far process has already died, linkToDeath on a real proxy throws
         * RemoteException; here a recipient added after die() is kept without complaint and is
         * never notified.
         */
        @Override
        public void linkToDeath(DeathRecipient recipient, int flags) {
            recipients.add(recipient);
        }

        /**
         * A real proxy throws NoSuchElementException for a recipient never linked while the binder
         * lives, and returns false once it is dead; here the result only says whether the
         * recipient was in the list, and nothing is thrown.
         */
        @Override
        public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
            return recipients.remove(recipient);
        }

        /**
         * Death notices go out on the thread that calls die(), which is the one running onDestroy,
         * whereas Binder delivers binderDied on one of its own binder threads.
         */
        void die() {
            alive = false;
            for (DeathRecipient recipient : recipients) {
                recipient.binderDied();
            }
        }
    }
}
