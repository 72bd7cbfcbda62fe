/*
 * Parcelable wrapper for a RequestProto.FindSessionRequest, so the request crosses Binder as
 * serialized protobuf bytes.
 */
package com.brirevan.dataservice.api.request;

import android.os.Parcel;

import com.brirevan.dataservice.api.ProtoParcelable;

/**
 * Carries a {@link RequestProto.FindSessionRequest} across Binder as its protobuf bytes.
 */
public final class FindSessionRequest extends ProtoParcelable<RequestProto.FindSessionRequest> {

    public static final Creator<FindSessionRequest> CREATOR = new Creator<FindSessionRequest>() {
        @Override
        public FindSessionRequest createFromParcel(Parcel source) {
            // Rebuilds the request from the bytes written by writeToParcel. Malformed bytes end in
            // BadParcelableException.
            return new FindSessionRequest(readProto(source, RequestProto.FindSessionRequest.parser()));
        }

        @Override
        public FindSessionRequest[] newArray(int size) {
            return new FindSessionRequest[size];
        }
    };

    public FindSessionRequest(RequestProto.FindSessionRequest proto) {
        super(proto);
    }
}
