package com.brirevan.dataservice.api.domain;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Carries a {@link DomainProto.Session} across Binder as its protobuf bytes.
 */
public final class Session implements Parcelable {

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel source) {
            try {
                return new Session(DomainProto.Session.parseFrom(source.createByteArray()));
            } catch (InvalidProtocolBufferException e) {
                throw new BadParcelableException(e);
            }
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    private final DomainProto.Session proto;

    public Session(DomainProto.Session proto) {
        this.proto = proto;
    }

    public DomainProto.Session getProto() {
        return proto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(proto.toByteArray());
    }
}
