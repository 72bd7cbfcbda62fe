package com.brirevan.dataservice.api.request;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Carries a {@link RequestProto.FindStartingSessionRequest} across Binder as its protobuf bytes.
 */
public final class FindStartingSessionRequest implements Parcelable {

    public static final Creator<FindStartingSessionRequest> CREATOR = new Creator<FindStartingSessionRequest>() {
        @Override
        public FindStartingSessionRequest createFromParcel(Parcel source) {
            try {
                return new FindStartingSessionRequest(RequestProto.FindStartingSessionRequest.parseFrom(source.createByteArray()));
            } catch (InvalidProtocolBufferException e) {
                throw new BadParcelableException(e);
            }
        }

        @Override
        public FindStartingSessionRequest[] newArray(int size) {
            return new FindStartingSessionRequest[size];
        }
    };

    private final RequestProto.FindStartingSessionRequest proto;

    public FindStartingSessionRequest(RequestProto.FindStartingSessionRequest proto) {
        this.proto = proto;
    }

    public RequestProto.FindStartingSessionRequest getProto() {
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
