/*
 * Carries the details of a single activity and moves them across Android components through a
 * Parcel. The Parcel constructor and writeToParcel must list the fields in the same order with
 * matching types, since the Parcel holds only raw values. The two booleans use different
 * encodings: hasTopic travels as a single byte, while hasVote uses Parcel's own boolean methods.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityDetailsData implements Parcelable {
    public String startTime;
    public long activityId;
    public String actImg;
    public boolean hasTopic;
    public int userNum;
    public int voteNum;
    public String descript;
    public String actInfo;
    public String viewNum;
    public String endTime;
    public int actStep;
    public String title;
    public int voteTopicFlag;
    public String warning;
    public boolean hasVote;

    public ActivityDetailsData() {
    }

    protected ActivityDetailsData(Parcel in) {
        startTime = in.readString();
        activityId = in.readLong();
        actImg = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        hasTopic = in.readByte() != 0;
        userNum = in.readInt();
        voteNum = in.readInt();
        descript = in.readString();
        actInfo = in.readString();
        viewNum = in.readString();
        endTime = in.readString();
        actStep = in.readInt();
        title = in.readString();
        voteTopicFlag = in.readInt();
        warning = in.readString();
        // Read last because writeToParcel writes hasVote last, and it must be read with the
        // boolean method that wrote it, not with readByte.
        hasVote = in.readBoolean();
    }

    public static final Creator<ActivityDetailsData> CREATOR = new Creator<ActivityDetailsData>() {
        @Override
        public ActivityDetailsData createFromParcel(Parcel in) {
            return new ActivityDetailsData(in);
        }

        @Override
        public ActivityDetailsData[] newArray(int size) {
            return new ActivityDetailsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes in the order the Parcel constructor reads, so a new field must go at the same
        // position in both methods.
        parcel.writeString(startTime);
        parcel.writeLong(activityId);
        parcel.writeString(actImg);
        parcel.writeByte((byte) (hasTopic ? 1 : 0));
        parcel.writeInt(userNum);
        parcel.writeInt(voteNum);
        parcel.writeString(descript);
        parcel.writeString(actInfo);
        parcel.writeString(viewNum);
        parcel.writeString(endTime);
        parcel.writeInt(actStep);
        parcel.writeString(title);
        parcel.writeInt(voteTopicFlag);
        parcel.writeString(warning);
        parcel.writeBoolean(hasVote);
    }
}
