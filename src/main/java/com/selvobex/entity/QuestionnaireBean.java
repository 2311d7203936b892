/*
 * Holds one questionnaire question with its sort key, activity id and answer list, and implements
 * Parcelable so it can travel inside an Android Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireBean implements Parcelable {
    public long activityId;

    public long id;
    public int sort;
    public String question;
    public List<AnswerBean> answerList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, sort, question, activityId, answerList, and the Parcel constructor
        // reads them back in this order; changing one side alone garbles every later field.
        dest.writeLong(this.id);
        dest.writeInt(this.sort);
        dest.writeString(this.question);
        dest.writeLong(this.activityId);
        dest.writeList(this.answerList);
    }

    public QuestionnaireBean() {
    }

    protected QuestionnaireBean(Parcel in) {
        this.id = in.readLong();
        this.sort = in.readInt();
        this.question = in.readString();
        this.activityId = in.readLong();
        // Starts from an empty list so readList has a target; a null list written on the other
        // side comes back empty, not null.
        this.answerList = new ArrayList<AnswerBean>();
        in.readList(this.answerList, AnswerBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionnaireBean> CREATOR = new Parcelable.Creator<QuestionnaireBean>() {
        @Override
        public QuestionnaireBean createFromParcel(Parcel source) {
            return new QuestionnaireBean(source);
        }

        @Override
        public QuestionnaireBean[] newArray(int size) {
            return new QuestionnaireBean[size];
        }
    };

    @Override
    public String toString() {
        return "QuestionnaireBean{" +
                "id=" + id +
                ", sort=" + sort +
                ", question='" + question + '\'' +
                ", activityId=" + activityId +
                ", answerList=" + answerList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
