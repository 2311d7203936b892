/*
 * Wraps one page of LiveBean items together with its PageData and parcels both. page is written as
 * a nested Parcelable and list as a typed list rebuilt with LiveBean.CREATOR, in the same order on
 * write and read.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveData implements Parcelable {

    public PageData page;
    public List<LiveBean> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.page, flags);
        dest.writeTypedList(this.list);
    }

    public LiveData() {
    }

    /**
     * Reads page before list to mirror writeToParcel; a null page or list is restored as null.
     */
    protected LiveData(Parcel in) {
        this.page = in.readParcelable(PageData.class.getClassLoader());
        this.list = in.createTypedArrayList(LiveBean.CREATOR);
    }

    public static final Creator<LiveData> CREATOR = new Creator<LiveData>() {
        @Override
        public LiveData createFromParcel(Parcel source) {
            return new LiveData(source);
        }

        @Override
        public LiveData[] newArray(int size) {
            return new LiveData[size];
        }
    };
}
