/*
 * A subject tag that can nest: each TagBean may hold a childSubjectList of further TagBeans,
 * forming a tree. It implements Parcelable, so the whole tree can be written into an Android
 * Parcel and rebuilt. writeToParcel and the Parcel constructor must list the fields in the same
 * order.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TagBean implements Parcelable{
    public int sort;
    public int level;
    public int subjectId;// 科目ID
    public String image;
    public String updateTime;
    public int parentId;
    public int id;
    public String subjectNameAndId;//科目名称+科目ID
    public String subjectName;//科目名称

    public String categoryImg;
    public String name;

    public String functionType;
    public String createTime;
    public int status;
    /**
     * Children of this subject; writeList writes each child through the same Parcelable code, so
     * nested levels travel with their parent.
     */
    public List<TagBean> childSubjectList;

    public TagBean() {
    }

    /**
     * Fills only subjectId and subjectName; every other field keeps its default of 0 or null.
     */
    public TagBean( int subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen values go out in a fixed order, from sort through childSubjectList. The Parcel
        // constructor reads the same sequence, so a new field must be added at the same spot on
        // both sides.
        dest.writeInt(this.sort);
        dest.writeInt(this.level);
        dest.writeInt(this.subjectId);
        dest.writeString(this.image);
        dest.writeString(this.updateTime);
        dest.writeInt(this.parentId);
        dest.writeInt(this.id);
        dest.writeString(this.subjectNameAndId);
        dest.writeString(this.subjectName);
        dest.writeString(this.categoryImg);
        dest.writeString(this.name);
        dest.writeString(this.functionType);
        dest.writeString(this.createTime);
        dest.writeInt(this.status);
        dest.writeList(this.childSubjectList);
    }

    protected TagBean(Parcel in) {
        this.sort = in.readInt();
        this.level = in.readInt();
        this.subjectId = in.readInt();
        this.image = in.readString();
        this.updateTime = in.readString();
        this.parentId = in.readInt();
        this.id = in.readInt();
        this.subjectNameAndId = in.readString();
        this.subjectName = in.readString();
        this.categoryImg = in.readString();
        this.name = in.readString();
        this.functionType = in.readString();
        this.createTime = in.readString();
        this.status = in.readInt();
        // A fresh list is the target for readList, and the class loader lets nested TagBean
        // entries be rebuilt; a null list written earlier comes back empty.
        this.childSubjectList = new ArrayList<TagBean>();
        in.readList(this.childSubjectList, TagBean.class.getClassLoader());
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
