package com.vallera.podifi.android.client.whitelabel.lib.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a push message is displayed, e.g. type "big_picture".
 */
public final class PushStylePayload implements Parcelable {

    /**
     * Reads a payload written by writeToParcel.
     */
    public static final Creator<PushStylePayload> CREATOR = new Creator<PushStylePayload>() {
        @Override
        public PushStylePayload createFromParcel(final Parcel parcel) {
            return new PushStylePayload(parcel.readString());
        }

        @Override
        public PushStylePayload[] newArray(final int size) {
            return new PushStylePayload[size];
        }
    };

    private final String type;

    /**
     * @param type the display type, may be null.
     */
    public PushStylePayload(final String type) {
        this.type = type;
    }

    /**
     * @return the display type, may be null.
     */
    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(type);
    }
}
