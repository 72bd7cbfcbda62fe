/*
 * Parcelable wrapper for a RequestProto.ReadSessionRequest, so the request crosses Binder as
 * serialized protobuf bytes.
 */
package com.brirevan.dataservice.api.request;

import android.os.Parcel;

import com.brirevan.dataservice.api.ProtoParcelable;

/**
 * Carries a {@link RequestProto.ReadSessionRequest} across Binder as its protobuf bytes.
 */
public final class ReadSessionRequest extends ProtoParcelable<RequestProto.ReadSessionRequest> {

    public static final Creator<ReadSessionRequest> CREATOR = new Creator<ReadSessionRequest>() {
        @Override
        public ReadSessionRequest createFromParcel(Parcel source) {
            // Rebuilds the request from the bytes written by writeToParcel. Malformed bytes end in
            // BadParcelableException.
            return new ReadSessionRequest(readProto(source, RequestProto.ReadSessionRequest.parser()));
        }

        @Override
        public ReadSessionRequest[] newArray(int size) {
            return new ReadSessionRequest[size];
        }
    };

    public ReadSessionRequest(RequestProto.ReadSessionRequest proto) {
        super(proto);
    }
}
