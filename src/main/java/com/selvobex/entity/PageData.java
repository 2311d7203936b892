/*
 * Carries paging metadata (first and last flags, row and record positions, current page, page size
 * and totals) and makes it Parcelable so LiveData can nest it. The two booleans are encoded as
 * single bytes and the seven ints in a fixed order that the Parcel constructor mirrors. Only four
 * values have getters; the rest are read as public fields.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PageData implements Parcelable {
    // 是否为尾页 默认为false
    public boolean last;
    // 当前页的第几条数据
    public int endRecord;
    // 是否为第一页 默认为false
    public boolean first;
    //当前第一条数据（默认从0开始）
    public int startRow;
    //当前第一条数据在总记录中的序号，默认从1开始
    public int startRecord;
    //总页数
    public int totalPageSize;
    //当前页（默认从1开始）
    public int currentPage;
    //总数目
    public int totalResultSize;
    //页的数据条数
    public int pageSize;

    public PageData() {
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public int getTotalResultSize() {
        return totalResultSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.last ? (byte) 1 : (byte) 0);
        dest.writeInt(this.endRecord);
        dest.writeByte(this.first ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startRow);
        dest.writeInt(this.startRecord);
        dest.writeInt(this.totalPageSize);
        dest.writeInt(this.currentPage);
        dest.writeInt(this.totalResultSize);
        dest.writeInt(this.pageSize);
    }

    protected PageData(Parcel in) {
        // Any non-zero byte reads as true, so a stored 1 gives last = true and a stored 0 gives
        // false; the byte reads must stay at the same positions as the byte writes.
        this.last = in.readByte() != 0;
        this.endRecord = in.readInt();
        this.first = in.readByte() != 0;
        this.startRow = in.readInt();
        this.startRecord = in.readInt();
        this.totalPageSize = in.readInt();
        this.currentPage = in.readInt();
        this.totalResultSize = in.readInt();
        this.pageSize = in.readInt();
    }

    public static final Creator<PageData> CREATOR = new Creator<PageData>() {
        @Override
        public PageData createFromParcel(Parcel source) {
            return new PageData(source);
        }

        @Override
        public PageData[] newArray(int size) {
            return new PageData[size];
        }
    };
}
