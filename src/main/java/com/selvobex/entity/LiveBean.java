/*
 * Represents one live column: descriptive text, a current LiveSourceBean and the full list of
 * LiveSourceBean entries. It is Parcelable, and writeToParcel and the Parcel constructor move all
 * 15 fields in the same order. source is nested with writeParcelable/readParcelable and sourceList
 * with writeTypedList/createTypedArrayList, so both depend on LiveSourceBean's own Parcelable code
 * and CREATOR.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveBean implements Parcelable {
    public int id;//主键ID
    public String roomId;
    public String categoryName;//栏目分类名称
    public int categoryId;//栏目分类id
    public String shopStatus;
    public String columnInfo;//栏目简介
    public String columnName;//栏目名称
    public String columnImg;//栏目图标
    public String publishTime;//发布时间
    public int liveCount;//直播数量
    public String teacherNames;//讲师
    public String sourceNames;//所有课件列表名称
    /**
     * Written together with its class name, so readParcelable needs a class loader that can load
     * LiveSourceBean; null is restored as null.
     */
    public LiveSourceBean source;//当前课件
    /**
     * Written as a typed list without class names, so reading needs LiveSourceBean.CREATOR; a null
     * list comes back null and an empty list comes back empty.
     */
    public List<LiveSourceBean> sourceList;//课件列表
    public String delFlag;//删除状态


    public LiveBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write here must match the read at the same position in the Parcel constructor; flags
     * is passed on only to the nested source.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.publishTime);
        dest.writeString(this.categoryName);
        dest.writeParcelable(this.source, flags);
        dest.writeString(this.delFlag);
        dest.writeString(this.columnName);
        dest.writeString(this.sourceNames);
        dest.writeString(this.teacherNames);
        dest.writeInt(this.categoryId);
        dest.writeString(this.shopStatus);
        dest.writeString(this.columnInfo);
        dest.writeString(this.roomId);
        dest.writeInt(this.liveCount);
        dest.writeString(this.columnImg);
        dest.writeTypedList(this.sourceList);
    }

    /**
     * Reads in write order; a mismatch in the nested source or list would leave all later fields
     * misaligned.
     */
    protected LiveBean(Parcel in) {
        this.id = in.readInt();
        this.publishTime = in.readString();
        this.categoryName = in.readString();
        this.source = in.readParcelable(LiveSourceBean.class.getClassLoader());
        this.delFlag = in.readString();
        this.columnName = in.readString();
        this.sourceNames = in.readString();
        this.teacherNames = in.readString();
        this.categoryId = in.readInt();
        this.shopStatus = in.readString();
        this.columnInfo = in.readString();
        this.roomId = in.readString();
        this.liveCount = in.readInt();
        this.columnImg = in.readString();
        this.sourceList = in.createTypedArrayList(LiveSourceBean.CREATOR);
    }

    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel source) {
            return new LiveBean(source);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };
}
