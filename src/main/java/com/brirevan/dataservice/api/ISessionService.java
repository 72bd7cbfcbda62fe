/*
 * Defines a Binder IPC contract for creating, fetching, searching, updating and watching sessions,
 * where a caller in another process reaches the service through Proxy and the service receives
 * calls in Stub.onTransact. Each Proxy method writes the interface token and its arguments into a
 * Parcel, sends them under a fixed transaction code and reads back an exception header and a
 * result. Stub reads the same fields in the same order, calls the abstract method a service
 * subclass implements, and writes the header and result back. Nullable Parcelable values travel
 * behind an int marker (1 for present, 0 for null), and listeners and callbacks travel as strong
 * binders, so both sides must keep this field order exactly in step.
 */
package com.brirevan.dataservice.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirevan.dataservice.api.callback.SessionCallback;
import com.brirevan.dataservice.api.callback.SessionListener;
import com.brirevan.dataservice.api.domain.Session;
import com.brirevan.dataservice.api.request.FindSessionRequest;
import com.brirevan.dataservice.api.request.FindStartingSessionRequest;
import com.brirevan.dataservice.api.request.ReadSessionRequest;
import com.brirevan.dataservice.api.request.RegisterSessionListenerRequest;

import java.util.List;

/**
 * Extending IInterface gives every implementation asBinder(), which is how a Stub or Proxy is
 * turned into the IBinder that crosses process boundaries.
 */
public interface ISessionService extends IInterface {

    /**
     * Base class for the service side: a concrete service subclasses Stub, implements the nine
     * interface methods and hands the Stub out as its IBinder, and onTransact turns incoming
     * parcels into calls on those methods.
     */
    public static abstract class Stub extends Binder implements ISessionService {
        /**
         * Used three ways: the Proxy writes it as the interface token, enforceInterface checks it
         * on arrival, and attachInterface/queryLocalInterface use it as the lookup key, so both
         * processes must use an identical string.
         */
        private static final String DESCRIPTOR = "com.brirevan.dataservice.api.ISessionService";
        /**
         * These codes are what travels over Binder, so renumbering one breaks callers built with
         * the old numbers.
         */
        static final int TRANSACTION_createSession = 1;
        static final int TRANSACTION_getSession = 2;
        static final int TRANSACTION_findSession = 3;
        static final int TRANSACTION_findStartingSessions = 4;
        static final int TRANSACTION_readSessions = 5;
        static final int TRANSACTION_registerSessionListener = 6;
        static final int TRANSACTION_unregisterSessionListener = 7;
        static final int TRANSACTION_updateSession = 8;
        static final int TRANSACTION_createSessionWithCallback = 9;

        /**
         * Registering this object under DESCRIPTOR is what lets asInterface, called in the same
         * process, find it through queryLocalInterface and skip marshalling entirely.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the Stub itself when the binder lives in this process,
         * and otherwise a new Proxy that forwards each call over Binder.
         */
        public static ISessionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The type check makes sure a local object registered under the same descriptor is
            // only returned when it really implements ISessionService; otherwise the call falls
            // through to a Proxy.
            if (iin != null && iin instanceof ISessionService) {
                return (ISessionService) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case follows one pattern: check the token, read the arguments in the order the
         * matching Proxy method wrote them, call the implementation, write the no-exception
         * header, then write the result; returning true tells Binder the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Framework query for the interface name; it is answered before any token check
                // because the caller sends no token for it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Example: createSession(null) from a client arrives as token then 0, so the
                // implementation gets null; if it returns a session the reply is header, 1,
                // session fields, and if it returns null the reply is header, 0.
                case TRANSACTION_createSession: {
                    // enforceInterface reads the token and throws SecurityException when it
                    // differs from DESCRIPTOR, so a parcel built for another interface is rejected
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Session _arg0 = null;
                    // A marker of 0 means the caller passed null, so the implementation receives
                    // null rather than an empty Session.
                    if (data.readInt() != 0) {
                        _arg0 = Session.CREATOR.createFromParcel(data);
                    }

                    Session _result = createSession(_arg0);
                    // The header must precede the result because Proxy calls readException before
                    // reading anything else from the reply.
                    reply.writeNoException();
                    if (_result != null) {
                        // Writes the non-null marker followed by the session, flagged as a return
                        // value.
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getSession: {
                    data.enforceInterface(DESCRIPTOR);
                    // Strings need no marker: writeString and readString carry null themselves.
                    String _arg0 = data.readString();
                    Session _result = getSession(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_findSession: {
                    data.enforceInterface(DESCRIPTOR);
                    FindSessionRequest _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = FindSessionRequest.CREATOR.createFromParcel(data);
                    }

                    Session _result = findSession(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_findStartingSessions: {
                    data.enforceInterface(DESCRIPTOR);
                    FindStartingSessionRequest _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = FindStartingSessionRequest.CREATOR.createFromParcel(data);
                    }

                    List<Session> _result = findStartingSessions(_arg0);
                    reply.writeNoException();
                    // writeTypedList writes the element count, then each element behind its own
                    // presence marker; a null list is written as count -1, which the Proxy's
                    // createTypedArrayList turns back into null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_readSessions: {
                    data.enforceInterface(DESCRIPTOR);
                    ReadSessionRequest _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = ReadSessionRequest.CREATOR.createFromParcel(data);
                    }

                    List<Session> _result = readSessions(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_registerSessionListener: {
                    data.enforceInterface(DESCRIPTOR);
                    RegisterSessionListenerRequest _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = RegisterSessionListenerRequest.CREATOR.createFromParcel(data);
                    }

                    // The listener is rebuilt from the binder that follows the request; a null
                    // binder yields a null listener, and a remote one yields an object whose calls
                    // go back to the registering process.
                    SessionListener _arg1 = SessionListener.Stub.asInterface(data.readStrongBinder());
                    registerSessionListener(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterSessionListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Only the listener binder is sent here, with no request object and no marker
                    // before it.
                    SessionListener _arg0 = SessionListener.Stub.asInterface(data.readStrongBinder());
                    unregisterSessionListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateSession: {
                    data.enforceInterface(DESCRIPTOR);
                    Session _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = Session.CREATOR.createFromParcel(data);
                    }

                    Session _result = updateSession(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_createSessionWithCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    Session _arg0 = null;
                    if (data.readInt() != 0) {
                        _arg0 = Session.CREATOR.createFromParcel(data);
                    }

                    // The callback follows the session in the parcel, matching the order
                    // createSessionWithCallback writes them in Proxy.
                    SessionCallback _arg1 = SessionCallback.Stub.asInterface(data.readStrongBinder());
                    Session _result = createSessionWithCallback(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Codes outside this switch fall to Binder's own handling instead of being treated as
            // session calls.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation: every method blocks in transact until the service replies,
         * then decodes the reply in the same order Stub encoded it.
         */
        private static class Proxy implements ISessionService {
            /**
             * The binder handed to asInterface; it is never reassigned, so each Proxy targets
             * exactly one service object.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote binder, not the Proxy, so passing this Proxy onward forwards the
             * original service binder.
             */
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Session createSession(Session session) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in the finally block, so
                // they go back to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Session _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Marker 1 followed by the fields, or 0 alone for null, is exactly what the
                    // Stub's readInt check expects.
                    if (session != null) {
                        _data.writeInt(1);
                        // Arguments are written with flags 0, while the Stub writes returned
                        // sessions with PARCELABLE_WRITE_RETURN_VALUE.
                        session.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 makes this a two-way call: the thread waits for the reply, and a
                    // failed transport surfaces as RemoteException.
                    remote.transact(TRANSACTION_createSession, _data, _reply, 0);
                    // Rethrows any exception the service side recorded in the reply header; it
                    // must run before reading the result because the header comes first.
                    _reply.readException();
                    // A 0 marker means the service returned null, so no Session fields follow.
                    if (_reply.readInt() != 0) {
                        _result = Session.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public Session getSession(String sessionId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Session _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null sessionId is sent as a null string and arrives as null on the Stub
                    // side.
                    _data.writeString(sessionId);
                    remote.transact(TRANSACTION_getSession, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = Session.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public Session findSession(FindSessionRequest findSessionRequest) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Session _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (findSessionRequest != null) {
                        _data.writeInt(1);
                        findSessionRequest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    remote.transact(TRANSACTION_findSession, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = Session.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public List<Session> findStartingSessions(FindStartingSessionRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List<Session> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    remote.transact(TRANSACTION_findStartingSessions, _data, _reply, 0);
                    _reply.readException();
                    // Gives null when the service returned a null list, and otherwise a new list
                    // built from the count and per-element markers that writeTypedList wrote.
                    _result = _reply.createTypedArrayList(Session.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public List<Session> readSessions(ReadSessionRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List<Session> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    remote.transact(TRANSACTION_readSessions, _data, _reply, 0);
                    _reply.readException();
                    // Decoded exactly like findStartingSessions, so the same null-list rule
                    // applies.
                    _result = _reply.createTypedArrayList(Session.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void registerSessionListener(RegisterSessionListenerRequest request, SessionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // A null listener is sent as a null binder, and the Stub then passes a null
                    // listener to the implementation.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_registerSessionListener, _data, _reply, 0);
                    // Even with no result, the reply is read for the exception header so
                    // service-side failures reach the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void unregisterSessionListener(SessionListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the binder is written, so the Stub reads the strong binder directly
                    // after the token.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_unregisterSessionListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public Session updateSession(Session session) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Session _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (session != null) {
                        _data.writeInt(1);
                        session.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    remote.transact(TRANSACTION_updateSession, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = Session.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public Session createSessionWithCallback(Session session, SessionCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Session _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (session != null) {
                        _data.writeInt(1);
                        session.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // The callback is written after the session, the order the Stub reads them in.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_createSessionWithCallback, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = Session.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * Each method declares RemoteException because, through Proxy, the call can fail in transport
     * as well as in the service.
     */
    Session createSession(Session session) throws RemoteException;

    /**
     * Through Proxy, a null return means the service replied with a 0 marker.
     */
    Session getSession(String sessionId) throws RemoteException;

    Session findSession(FindSessionRequest findSessionRequest) throws RemoteException;

    /**
     * Through Proxy, the returned list is newly built from the reply, and it is null when the
     * service returned null.
     */
    List<Session> findStartingSessions(FindStartingSessionRequest request) throws RemoteException;

    List<Session> readSessions(ReadSessionRequest request) throws RemoteException;

    /**
     * The request and the listener travel in one transaction, the request first behind its marker
     * and then the listener's binder.
     */
    void registerSessionListener(RegisterSessionListenerRequest request,
                                 SessionListener listener) throws RemoteException;

    /**
     * Takes no request object; only the listener's binder is sent.
     */
    void unregisterSessionListener(SessionListener listener) throws RemoteException;

    Session updateSession(Session session) throws RemoteException;

    /**
     * The session and the callback's binder travel in one transaction, and the result comes back
     * with the same marker encoding as createSession.
     */
    Session createSessionWithCallback(Session session, SessionCallback callback)
            throws RemoteException;
}
