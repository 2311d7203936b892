/*
 * Holds one topic entry, with its text, author details, image list and vote counts, and passes it
 * between Android components as a Parcel. The Parcel constructor and writeToParcel must match in
 * order and types. imageList uses the string-list methods, so it comes back as an ArrayList of
 * strings.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EntryBean implements Parcelable {
    public String content;
    public int sort;
    public String title;
    public String recommendFlag;
    public String topFlag;
    public int voteNum;
    public long userId;
    public String nickname;
    public String createDate;
    public String topicId;
    public String userType;
    public String avatar;
    public List<String> imageList;
    public int myVoteNum;
    public boolean hasVote;

    public EntryBean() {
    }

    protected EntryBean(Parcel in) {
        content = in.readString();
        sort = in.readInt();
        title = in.readString();
        recommendFlag = in.readString();
        topFlag = in.readString();
        voteNum = in.readInt();
        userId = in.readLong();
        nickname = in.readString();
        createDate = in.readString();
        topicId = in.readString();
        userType = in.readString();
        avatar = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so imageList may
        // be null after reading.
        imageList = in.createStringArrayList();
        myVoteNum = in.readInt();
        hasVote = in.readBoolean();
    }

    public static final Creator<EntryBean> CREATOR = new Creator<EntryBean>() {
        @Override
        public EntryBean createFromParcel(Parcel in) {
            return new EntryBean(in);
        }

        @Override
        public EntryBean[] newArray(int size) {
            return new EntryBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes in the same order the constructor reads: content, sort, title, the two flags,
        // voteNum, userId, and so on through hasVote. A field inserted only here would shift every
        // later read.
        parcel.writeString(content);
        parcel.writeInt(sort);
        parcel.writeString(title);
        parcel.writeString(recommendFlag);
        parcel.writeString(topFlag);
        parcel.writeInt(voteNum);
        parcel.writeLong(userId);
        parcel.writeString(nickname);
        parcel.writeString(createDate);
        parcel.writeString(topicId);
        parcel.writeString(userType);
        parcel.writeString(avatar);
        parcel.writeStringList(imageList);
        parcel.writeInt(myVoteNum);
        parcel.writeBoolean(hasVote);
    }
}
