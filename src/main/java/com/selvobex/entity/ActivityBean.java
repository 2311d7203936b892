/*
 * Holds one activity entry and lets it pass between Android components as a Parcel. A Parcel
 * stores no field names, so the Parcel constructor must read the fields in exactly the order and
 * types that writeToParcel writes them. If the two drift apart, every later field is read from the
 * wrong position.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityBean implements Parcelable {
    public int type;
    public int actStep;
    public String createDate;
    public long id;
    public String actImg;
    public String actInfo;
    public String title;

    public ActivityBean() {
    }

    /**
     * Rebuilds an instance in the order type, actStep, createDate, id, actImg, actInfo, title,
     * which mirrors writeToParcel.
     */
    protected ActivityBean(Parcel in) {
        type = in.readInt();
        actStep = in.readInt();
        createDate = in.readString();
        id = in.readLong();
        actImg = in.readString();
        actInfo = in.readString();
        title = in.readString();
    }

    public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel in) {
            return new ActivityBean(in);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeInt(actStep);
        parcel.writeString(createDate);
        parcel.writeLong(id);
        parcel.writeString(actImg);
        parcel.writeString(actInfo);
        parcel.writeString(title);
    }
}
