/*
 * Parcelable wrapper for a RequestProto.FindStartingSessionRequest, so the request crosses Binder
 * as serialized protobuf bytes.
 */
package com.brirevan.dataservice.api.request;

import android.os.Parcel;

import com.brirevan.dataservice.api.ProtoParcelable;

/**
 * Carries a {@link RequestProto.FindStartingSessionRequest} across Binder as its protobuf bytes.
 */
public final class FindStartingSessionRequest extends ProtoParcelable<RequestProto.FindStartingSessionRequest> {

    public static final Creator<FindStartingSessionRequest> CREATOR = new Creator<FindStartingSessionRequest>() {
        @Override
        public FindStartingSessionRequest createFromParcel(Parcel source) {
            // Parses the bytes written by writeToParcel with this message's own parser. Bytes it
            // cannot parse end in BadParcelableException.
            return new FindStartingSessionRequest(readProto(source, RequestProto.FindStartingSessionRequest.parser()));
        }

        @Override
        public FindStartingSessionRequest[] newArray(int size) {
            return new FindStartingSessionRequest[size];
        }
    };

    public FindStartingSessionRequest(RequestProto.FindStartingSessionRequest proto) {
        super(proto);
    }
}
