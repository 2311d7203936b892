/*
 * Represents one answer tied to an activity and a question, and is parcelable so it can pass
 * between Android components. writeToParcel and the Parcel constructor keep the same field order,
 * and toString renders every field on one line.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerBean implements Parcelable {
    public long id;
    public String content;
    public int sort;
    public long activityId;
    public long questionId;
    public String answerNo;
    public long chooseId;

    public AnswerBean() {
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order id, content, sort, activityId, questionId, answerNo, chooseId is the contract
        // the Parcel constructor reads back. Longs and ints must keep their types, because a long
        // read as an int shifts every later field.
        parcel.writeLong(id);
        parcel.writeString(content);
        parcel.writeInt(sort);
        parcel.writeLong(activityId);
        parcel.writeLong(questionId);
        parcel.writeString(answerNo);
        parcel.writeLong(chooseId);
    }

    protected AnswerBean(Parcel in) {
        id = in.readLong();
        content = in.readString();
        sort = in.readInt();
        activityId = in.readLong();
        questionId = in.readLong();
        answerNo = in.readString();
        chooseId = in.readLong();
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null content prints as content='null'.
        return "AnswerBean{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", sort=" + sort +
                ", activityId=" + activityId +
                ", questionId=" + questionId +
                ", answerNo='" + answerNo + '\'' +
                ", chooseId=" + chooseId +
                '}';
    }

    public static final Creator<AnswerBean> CREATOR = new Creator<AnswerBean>() {
        @Override
        public AnswerBean createFromParcel(Parcel in) {
            return new AnswerBean(in);
        }

        @Override
        public AnswerBean[] newArray(int size) {
            return new AnswerBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
