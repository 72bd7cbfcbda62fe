/*
 * Parcelable wrapper for a RequestProto.RegisterSessionListenerRequest, so the request crosses
 * Binder as serialized protobuf bytes.
 */
package com.brirevan.dataservice.api.request;

import android.os.Parcel;

import com.brirevan.dataservice.api.ProtoParcelable;

/**
 * Carries a {@link RequestProto.RegisterSessionListenerRequest} across Binder as its protobuf bytes.
 */
public final class RegisterSessionListenerRequest extends ProtoParcelable<RequestProto.RegisterSessionListenerRequest> {

    public static final Creator<RegisterSessionListenerRequest> CREATOR = new Creator<RegisterSessionListenerRequest>() {
        @Override
        public RegisterSessionListenerRequest createFromParcel(Parcel source) {
            // Parses the bytes written by writeToParcel with this message's parser. Bytes that do
            // not parse end in BadParcelableException instead of a checked exception.
            return new RegisterSessionListenerRequest(readProto(source, RequestProto.RegisterSessionListenerRequest.parser()));
        }

        @Override
        public RegisterSessionListenerRequest[] newArray(int size) {
            return new RegisterSessionListenerRequest[size];
        }
    };

    public RegisterSessionListenerRequest(RequestProto.RegisterSessionListenerRequest proto) {
        super(proto);
    }
}
