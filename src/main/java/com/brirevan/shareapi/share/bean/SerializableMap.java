/*
 * Wraps a copy of a string map in a Parcelable so it can travel in an Intent or Bundle.
 * writeToParcel writes the entry count and then each key and value. CREATOR reads them back in
 * that same order and builds a new instance.
 */
package com.brirevan.shareapi.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries a string map to a page as an intent extra.
 */
public class SerializableMap implements Parcelable {

    private final HashMap<String, String> map;

    public SerializableMap(Map<String, String> map) {
        // Copies the map, so later changes to the caller's map are not carried along. A null map
        // makes this constructor throw.
        this.map = new HashMap<>(map);
    }

    /**
     * Returns the held map itself, so changes made through it show up in what is later written to
     * a parcel.
     */
    public HashMap<String, String> getMap() {
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<SerializableMap> CREATOR = new Creator<SerializableMap>() {
        @Override
        public SerializableMap createFromParcel(Parcel in) {
            HashMap<String, String> map = new HashMap<>();
            // Counts down from the stored size; a count of zero reads nothing and yields an empty
            // map.
            for (int i = in.readInt(); i > 0; i--) {
                // Java evaluates arguments left to right, so the key is read before the value,
                // matching the write order.
                map.put(in.readString(), in.readString());
            }
            return new SerializableMap(map);
        }

        @Override
        public SerializableMap[] newArray(int size) {
            return new SerializableMap[size];
        }
    };
}
