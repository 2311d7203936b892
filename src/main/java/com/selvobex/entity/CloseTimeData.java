/*
 * Carries a title and an id as a parcelable pair. The Parcel constructor reads title then id, the
 * same order writeToParcel writes them.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CloseTimeData implements Parcelable {

    /**
     * The first argument is stored in title; there is no field named content.
     */
    public CloseTimeData(String content, String id) {
        this.title = content;
        this.id = id;
    }
    public CloseTimeData() {
    }

    protected CloseTimeData(Parcel in) {
        title = in.readString();
        id = in.readString();
    }

    public static final Creator<CloseTimeData> CREATOR = new Creator<CloseTimeData>() {
        @Override
        public CloseTimeData createFromParcel(Parcel in) {
            return new CloseTimeData(in);
        }

        @Override
        public CloseTimeData[] newArray(int size) {
            return new CloseTimeData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(id);
    }
    public String title;
    public String id;
}
