package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveSourceBean implements Parcelable {
    // sourceList	array	课件列表		可用值:表LiveColumnSource,可用值:表LiveColumnSource
    //id	integer(int32)	主键ID		可用值:1
    //startTime	string(date-time)	课件开始时间		可用值:2019-07-05 12:00:00
    //endTime	string(date-time)	课件结束时间		可用值:2019-07-05 13:00:00
    //createDate	string(date-time)	创建时间		可用值:2019-05-01 19:04:32
    //updateDate	string(date-time)	更新时间		可用值:2019-05-01 19:04:32
    //delFalg	string	删除标志 0 正常状态 1删除状态		可用值:0
    //columnId	integer(int32)	栏目id		可用值:1
    //liveId	string	直播ID		可用值:sdfnasdnfkje
    //liveStatus	string	直播状态		可用值:liveing:直播中 noBegin:未开始
    //recordId	string	回放ID		可用值:ert23452d
    //roomId	string	直播房间ID		可用值:1
    //sourceImg	string	课件缩略图
    //sourceName	string	课件名称		可用值:高等数学协同分析与集合论
    //teacherName	string	授课老师
    //viewUrl	string	直播观看链接
    // 直播房间ID
    public String roomId;
    // 直播ID
    public String liveId;
    // 回放ID
    public String recordId;
    // 课程结束时间
    public String endTime;
    // 课程开始时间
    public String startTime;
    // 授课老师
    public String teacherName;
    // 课程名称
    public String sourceName;
    // 课程照片
    public String sourceImg;
    public String updateDate;
    public String createDate;
    /**
     * The spelling delFalg follows the key in the field list above. Renaming it breaks that
     * mapping.
     */
    public String delFalg;
    public int id;
    //直播状态
    public String liveStatus;
    // 直播栏目
    public int columnId;
    public String viewUrl;

    public LiveSourceBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * id and columnId are the only ints here. All other fields are strings written in this fixed
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.endTime);
        dest.writeString(this.startTime);
        dest.writeString(this.updateDate);
        dest.writeString(this.createDate);
        dest.writeString(this.teacherName);
        dest.writeString(this.liveId);
        dest.writeString(this.recordId);
        dest.writeString(this.liveStatus);
        dest.writeString(this.sourceName);
        dest.writeString(this.sourceImg);
        dest.writeString(this.delFalg);
        dest.writeInt(this.columnId);
        dest.writeString(this.roomId);
        dest.writeString(this.viewUrl);
    }

    /**
     * Reads must mirror writeToParcel exactly. Moving any field shifts every value after it.
     */
    protected LiveSourceBean(Parcel in) {
        this.id = in.readInt();
        this.endTime = in.readString();
        this.startTime = in.readString();
        this.updateDate = in.readString();
        this.createDate = in.readString();
        this.teacherName = in.readString();
        this.liveId = in.readString();
        this.recordId = in.readString();
        this.liveStatus = in.readString();
        this.sourceName = in.readString();
        this.sourceImg = in.readString();
        this.delFalg = in.readString();
        this.columnId = in.readInt();
        this.roomId = in.readString();
        this.viewUrl = in.readString();
    }

    /**
     * Rebuilds this bean from a Parcel. LiveBean uses it to rebuild its typed list.
     */
    public static final Creator<LiveSourceBean> CREATOR = new Creator<LiveSourceBean>() {
        @Override
        public LiveSourceBean createFromParcel(Parcel source) {
            return new LiveSourceBean(source);
        }

        @Override
        public LiveSourceBean[] newArray(int size) {
            return new LiveSourceBean[size];
        }
    };
}
