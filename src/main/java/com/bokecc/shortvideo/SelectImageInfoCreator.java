/*
 * Rebuilds SelectImageInfo objects from a Parcel for Android's Parcelable machinery, leaving the
 * field reads to SelectImageInfo's Parcel constructor.
 */
package com.bokecc.shortvideo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bokecc.shortvideo.combineimages.model.SelectImageInfo;

public class SelectImageInfoCreator implements Parcelable.Creator<SelectImageInfo> {
    @Override
    public SelectImageInfo createFromParcel(Parcel source) {
        return new SelectImageInfo(source);
    }

    @Override
    public SelectImageInfo[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
        return new SelectImageInfo[size];
    }
}
