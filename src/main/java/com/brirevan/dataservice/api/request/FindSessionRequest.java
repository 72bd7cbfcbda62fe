package com.brirevan.dataservice.api.request;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Carries a {@link RequestProto.FindSessionRequest} across Binder as its protobuf bytes.
 */
public final class FindSessionRequest implements Parcelable {

    public static final Creator<FindSessionRequest> CREATOR = new Creator<FindSessionRequest>() {
        @Override
        public FindSessionRequest createFromParcel(Parcel source) {
            try {
                return new FindSessionRequest(RequestProto.FindSessionRequest.parseFrom(source.createByteArray()));
            } catch (InvalidProtocolBufferException e) {
                throw new BadParcelableException(e);
            }
        }

        @Override
        public FindSessionRequest[] newArray(int size) {
            return new FindSessionRequest[size];
        }
    };

    private final RequestProto.FindSessionRequest proto;

    public FindSessionRequest(RequestProto.FindSessionRequest proto) {
        this.proto = proto;
    }

    public RequestProto.FindSessionRequest getProto() {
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
