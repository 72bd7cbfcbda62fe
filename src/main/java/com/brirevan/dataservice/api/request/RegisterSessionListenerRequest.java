package com.brirevan.dataservice.api.request;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Carries a {@link RequestProto.RegisterSessionListenerRequest} across Binder as its protobuf bytes.
 */
public final class RegisterSessionListenerRequest implements Parcelable {

    public static final Creator<RegisterSessionListenerRequest> CREATOR = new Creator<RegisterSessionListenerRequest>() {
        @Override
        public RegisterSessionListenerRequest createFromParcel(Parcel source) {
            try {
                return new RegisterSessionListenerRequest(RequestProto.RegisterSessionListenerRequest.parseFrom(source.createByteArray()));
            } catch (InvalidProtocolBufferException e) {
                throw new BadParcelableException(e);
            }
        }

        @Override
        public RegisterSessionListenerRequest[] newArray(int size) {
            return new RegisterSessionListenerRequest[size];
        }
    };

    private final RequestProto.RegisterSessionListenerRequest proto;

    public RegisterSessionListenerRequest(RequestProto.RegisterSessionListenerRequest proto) {
        this.proto = proto;
    }

    public RequestProto.RegisterSessionListenerRequest getProto() {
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
