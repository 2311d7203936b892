/*
 * Carries one expert list entry as a flat set of public fields (profile text, counters, flags and
 * video details) and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes every field, and the Parcel constructor reads them back in exactly the same
 * order with the same primitive types. CREATOR is the hook Android uses to rebuild instances. The
 * public no-argument constructor leaves every field at its Java default.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专家的列表展示
 */
public class ExpertListBean implements Parcelable {

    public String signature;
    public String userInfo;
    public String month;
    public String day;
    /**
     * hasPay and isFree are ints, not booleans, and go through writeInt/readInt, so any integer
     * value survives a round trip unchanged.
     */
    public int hasPay;
    public int isFree;
    public String groupId;
    public String email;
    public String mobile;
    public String balance;
    public int userType;
    public String avatar;
    public String loginAccount;
    public String indexImg;
    public int funNum;
    /**
     * isAttened is a String rather than an int flag, so it is parcelled with writeString and may
     * be null.
     */
    public String isAttened;
    /**
     * createdate and the later createDate differ only in case; they are separate fields, and each
     * has its own slot in the parcel.
     */
    public String createdate;
    public int smallVideoNum;
    public int videoNum;
    public int liveNum;
    public int topicNum;
    public int audioNum;
    public int id;
    public String nickname;
    public String title;
    public String image;
    //是否收藏
    public int isCollected;
    public int userId;
    public String userName;
    //收藏数目
    public long collectedNum;
    /**
     * Fields held as long (assessNums, collectedNum, duration, smallVideoId) must use
     * writeLong/readLong; swapping in writeInt would shift every later read.
     */
    public long assessNums;
    public String createDate;
    public int createBy;
    public int status;
    public String videoTag;
    //视频的ID
    public String videoid;
    //时长
    public long duration;
    public String reason;
    public int viewNums;
    public String smallvideoImg;
    public String smallVideoTitle;
    public long smallVideoId;
    public int videoWidth;
    public int videoHeight;


    /**
     * Leaves ints and longs at 0 and Strings at null; callers fill the public fields directly.
     */
    public ExpertListBean() {
    }


    /**
     * Writes all 44 fields in a fixed order that is not declaration order (id comes first). Each
     * write must match the read at the same position in the Parcel constructor, so a new field has
     * to be added at the same spot in both. flags is unused because no field is itself Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.signature);
        dest.writeString(this.userInfo);
        dest.writeString(this.month);
        dest.writeString(this.day);
        dest.writeInt(this.hasPay);
        dest.writeInt(this.isFree);
        dest.writeString(this.groupId);
        dest.writeString(this.nickname);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.balance);
        dest.writeInt(this.userType);
        dest.writeString(this.avatar);
        dest.writeString(this.loginAccount);
        dest.writeString(this.indexImg);
        dest.writeInt(this.funNum);
        dest.writeString(this.isAttened);
        dest.writeString(this.createdate);
        dest.writeInt(this.smallVideoNum);
        dest.writeInt(this.videoNum);
        dest.writeInt(this.liveNum);
        dest.writeInt(this.topicNum);
        dest.writeInt(this.audioNum);
        dest.writeString(this.reason);
        dest.writeLong(this.duration);
        dest.writeString(this.videoid);
        dest.writeInt(this.viewNums);
        dest.writeLong(this.assessNums);
        dest.writeString(this.videoTag);
        dest.writeString(this.userName);
        dest.writeInt(this.isCollected);
        dest.writeInt(this.userId);
        dest.writeInt(this.createBy);
        dest.writeString(this.createDate);
        dest.writeString(this.title);
        dest.writeInt(this.status);
        dest.writeString(this.image);
        dest.writeLong(this.collectedNum);
        dest.writeString(this.smallVideoTitle);
        dest.writeLong(this.smallVideoId);
        dest.writeString(this.smallvideoImg);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
    }

    /**
     * A Parcel carries no field names, so each read takes the next value. For example, reading
     * videoid before duration would consume the long slot as a String and misalign every field
     * after it.
     */
    protected ExpertListBean(Parcel in) {
        this.id = in.readInt();
        this.signature = in.readString();
        this.userInfo = in.readString();
        this.month = in.readString();
        this.day = in.readString();
        this.hasPay = in.readInt();
        this.isFree = in.readInt();
        this.groupId = in.readString();
        this.nickname = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.balance = in.readString();
        this.userType = in.readInt();
        this.avatar = in.readString();
        this.loginAccount = in.readString();
        this.indexImg = in.readString();
        this.funNum = in.readInt();
        this.isAttened = in.readString();
        this.createdate = in.readString();

        this.smallVideoNum = in.readInt();
        this.videoNum = in.readInt();
        this.liveNum = in.readInt();
        this.topicNum = in.readInt();
        this.audioNum = in.readInt();
        this.reason = in.readString();
        this.duration = in.readLong();
        this.videoid = in.readString();
        this.viewNums = in.readInt();
        this.assessNums = in.readLong();
        this.videoTag = in.readString();
        this.userName = in.readString();
        this.isCollected = in.readInt();
        this.userId = in.readInt();
        this.createBy = in.readInt();
        this.createDate = in.readString();
        this.title = in.readString();
        this.status = in.readInt();
        this.image = in.readString();
        this.collectedNum = in.readLong();
        this.smallVideoTitle = in.readString();
        this.smallVideoId = in.readLong();
        this.smallvideoImg = in.readString();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();

    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel delegates
     * to the protected constructor, and newArray returns an array of the requested size with every
     * slot null.
     */
    public static final Creator<ExpertListBean> CREATOR = new Creator<ExpertListBean>() {
        @Override
        public ExpertListBean createFromParcel(Parcel source) {
            return new ExpertListBean(source);
        }

        @Override
        public ExpertListBean[] newArray(int size) {
            return new ExpertListBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
