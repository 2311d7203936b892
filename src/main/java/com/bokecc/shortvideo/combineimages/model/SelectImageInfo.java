/*
 * Holds the data for one image entry: date, path, size, a selection flag and position, display
 * time, an entry-animation id and transition settings. Public fields are read and written either
 * directly or through the matching getters and setters. The class is Parcelable, so an entry can
 * be flattened into a Parcel and rebuilt from one. writeToParcel and the Parcel constructor share
 * one fixed field order, and CREATOR supplies the factory Android uses for rebuilding.
 */
package com.bokecc.shortvideo.combineimages.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bokecc.shortvideo.SelectImageInfoCreator;

public class SelectImageInfo implements Parcelable {

    public long date;
    public String path;
    public int size;
    public boolean isSelected;
    public boolean isAddTransition;
    public int selectedPos;

    //图片展示时间
    public int imageTime;
    //入场动画Id
    public int imageAnimType;

    //转场相关;
    public int transitionType;
    public int transitionTime;

    public long getDate() {
        return date;
    }

    public int getImageAnimType() {
        return imageAnimType;
    }

    public int getImageTime() {
        return imageTime;
    }

    public String getPath() {
        return path;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public int getSize() {
        return size;
    }

    public int getTransitionTime() {
        return transitionTime;
    }

    public int getTransitionType() {
        return transitionType;
    }

    public boolean isAddTransition() {
        return isAddTransition;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddTransition(boolean addTransition) {
        isAddTransition = addTransition;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setImageAnimType(int imageAnimType) {
        this.imageAnimType = imageAnimType;
    }

    public void setImageTime(int imageTime) {
        this.imageTime = imageTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTransitionTime(int transitionTime) {
        this.transitionTime = transitionTime;
    }

    public void setTransitionType(int transitionType) {
        this.transitionType = transitionType;
    }

    /**
     * Android finds the public static CREATOR field by reflection when unparceling; here it is an
     * instance of SelectImageInfoCreator.
     */
    public static final Creator<SelectImageInfo> CREATOR = new SelectImageInfoCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the Parcel constructor reads the same ten values in the
        // same order, so adding, removing or reordering a field in one method without the other
        // shifts every later value into the wrong field.
        dest.writeLong(this.date);
        // writeString accepts null, and readString then returns null, so an unset path survives
        // the round trip as null.
        dest.writeString(this.path);
        dest.writeInt(this.size);
        // Parcel has no boolean writer here, so each flag is one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
        dest.writeByte((byte) (this.isAddTransition ? 1 : 0));
        dest.writeInt(this.selectedPos);
        dest.writeInt(this.imageTime);
        dest.writeInt(this.imageAnimType);
        dest.writeInt(this.transitionType);
        dest.writeInt(this.transitionTime);
    }

    /**
     * Leaves every numeric field 0, both flags false and path null until set.
     */
    public SelectImageInfo() {
    }

    public SelectImageInfo(Parcel in) {
        this.date = in.readLong();
        this.path = in.readString();
        this.size = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 written for true.
        this.isSelected = in.readByte() != 0;
        this.isAddTransition = in.readByte() != 0;
        this.selectedPos = in.readInt();
        this.imageTime = in.readInt();
        this.imageAnimType = in.readInt();
        this.transitionType = in.readInt();
        this.transitionTime = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no special objects such as file descriptors.
        return 0;
    }
}
