/*
 * Lets a protobuf message cross Binder by writing its serialized bytes as one byte array. Each
 * subclass supplies a CREATOR that calls readProto with its message's parser to rebuild the
 * message on the receiving side.
 */
package com.brirevan.dataservice.api;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

/**
 * Carries a protobuf message across Binder as its bytes.
 */
public abstract class ProtoParcelable<M extends MessageLite> implements Parcelable {

    private final M proto;

    protected ProtoParcelable(M proto) {
        this.proto = proto;
    }

    public M getProto() {
        return proto;
    }

    @Override
    public int describeContents() {
        // The parcel holds only bytes and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array is written with its length, so createByteArray on the reading side reads back
        // exactly these bytes.
        dest.writeByteArray(proto.toByteArray());
    }

    /** Reads a message written by {@link #writeToParcel}. */
    protected static <M extends MessageLite> M readProto(Parcel source, Parser<M> parser) {
        try {
            return parser.parseFrom(source.createByteArray());
        } catch (InvalidProtocolBufferException e) {
            // Creator methods cannot throw checked exceptions, so malformed bytes surface as this
            // runtime exception instead.
            throw new BadParcelableException(e);
        }
    }
}
