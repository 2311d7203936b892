/*
 * Parcelable page of coupons. page is written as a nested parcelable and list as a generic list,
 * and the Parcel constructor reads them back in the same order.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CouponData implements Parcelable{
    public PageData page;
    public List<CouponBean> list;

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(page,i);
        parcel.writeList(list);
    }

    public CouponData() {
    }


    protected CouponData(Parcel in) {
        page = in.readParcelable(PageData.class.getClassLoader());
        // A fresh list is created before readList fills it. A deserialized CouponData therefore
        // has a non-null list, which is empty if the writer's list was null.
        list = new ArrayList<>();
        in.readList(list,CouponBean.class.getClassLoader());
    }

    public static final Creator<CouponData> CREATOR = new Creator<CouponData>() {
        @Override
        public CouponData createFromParcel(Parcel in) {
            return new CouponData(in);
        }

        @Override
        public CouponData[] newArray(int size) {
            return new CouponData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
