/*
 * Wraps a single PropBean and parcels it as a nested Parcelable, writing its class name so the
 * reader can load it through PropBean's class loader; a null prop round-trips as null.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PropData implements Parcelable {
    public PropBean prop;

    public PropData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.prop, flags);
    }

    protected PropData(Parcel in) {
        // The only value in this parcel, so it must stay in step with the single writeParcelable
        // call.
        this.prop = in.readParcelable(PropBean.class.getClassLoader());
    }

    public static final Creator<PropData> CREATOR = new Creator<PropData>() {
        @Override
        public PropData createFromParcel(Parcel source) {
            return new PropData(source);
        }

        @Override
        public PropData[] newArray(int size) {
            return new PropData[size];
        }
    };
}
