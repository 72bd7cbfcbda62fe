/*
 * Parcelable wrapper for a DomainProto.Session message, rebuilt on the receiving side from its
 * protobuf bytes.
 */
package com.brirevan.dataservice.api.domain;

import android.os.Parcel;

import com.brirevan.dataservice.api.ProtoParcelable;

/**
 * Carries a {@link DomainProto.Session} across Binder as its protobuf bytes.
 */
public final class Session extends ProtoParcelable<DomainProto.Session> {

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel source) {
            // Parses the byte array that writeToParcel wrote. Bytes that are not a valid Session
            // throw BadParcelableException.
            return new Session(readProto(source, DomainProto.Session.parser()));
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    public Session(DomainProto.Session proto) {
        super(proto);
    }
}
