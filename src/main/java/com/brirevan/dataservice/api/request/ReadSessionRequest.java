package com.brirevan.dataservice.api.request;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Carries a {@link RequestProto.ReadSessionRequest} across Binder as its protobuf bytes.
 */
public final class ReadSessionRequest implements Parcelable {

    public static final Creator<ReadSessionRequest> CREATOR = new Creator<ReadSessionRequest>() {
        @Override
        public ReadSessionRequest createFromParcel(Parcel source) {
            try {
                return new ReadSessionRequest(RequestProto.ReadSessionRequest.parseFrom(source.createByteArray()));
            } catch (InvalidProtocolBufferException e) {
                throw new BadParcelableException(e);
            }
        }

        @Override
        public ReadSessionRequest[] newArray(int size) {
            return new ReadSessionRequest[size];
        }
    };

    private final RequestProto.ReadSessionRequest proto;

    public ReadSessionRequest(RequestProto.ReadSessionRequest proto) {
        this.proto = proto;
    }

    public RequestProto.ReadSessionRequest getProto() {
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
