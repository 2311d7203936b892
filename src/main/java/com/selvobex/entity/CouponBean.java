/*
 * Holds one coupon record with its dates and an isOver string, and is parcelable so it can cross
 * Android component boundaries. writeToParcel writes three longs and then five strings, and the
 * Parcel constructor reads them back in exactly that order.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean implements Parcelable{
    public long id;
    public long ticketId;
    public long userId;
    public String title;
    public String updateDate;
    public String endDate;
    public String startDate;
    public String isOver;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order id, ticketId, userId, title, updateDate, endDate, startDate, isOver is the
        // contract with the Parcel constructor. endDate comes before startDate in both places.
        parcel.writeLong(id);
        parcel.writeLong(ticketId);
        parcel.writeLong(userId);
        parcel.writeString(title);
        parcel.writeString(updateDate);
        parcel.writeString(endDate);
        parcel.writeString(startDate);
        parcel.writeString(isOver);
    }

    public CouponBean() {
    }

    protected CouponBean(Parcel in) {
        id = in.readLong();
        ticketId = in.readLong();
        userId = in.readLong();
        title = in.readString();
        updateDate = in.readString();
        endDate = in.readString();
        startDate = in.readString();
        isOver = in.readString();
    }

    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
