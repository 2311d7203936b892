/*
 * Describes one item with text content, an image, a link id and link type, an activity type and a
 * 64-bit id. It is Parcelable so PropData can nest it, and writeToParcel and the Parcel
 * constructor move the six fields in the same order with matching types.
 */
package com.selvobex.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PropBean implements Parcelable {
    /**
     * id : 1140815722897195008
     * linkId : 1
     * linkType : COURSE
     * activityType : 1
     */

    public String content;//内容
    public String img;//图片
    public String linkId;
    public String linkType;
    public int activityType;
    /**
     * The sample id above, 1140815722897195008, is beyond the int range, which is why id is a long
     * parcelled with writeLong/readLong.
     */
    public long id;

    public PropBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.img);
        dest.writeString(this.linkId);
        dest.writeString(this.linkType);
        dest.writeInt(this.activityType);
        dest.writeLong(this.id);
    }

    /**
     * Reads strings, then the int, then the long, in exactly the write order.
     */
    protected PropBean(Parcel in) {
        this.content = in.readString();
        this.img = in.readString();
        this.linkId = in.readString();
        this.linkType = in.readString();
        this.activityType = in.readInt();
        this.id = in.readLong();
    }

    public static final Creator<PropBean> CREATOR = new Creator<PropBean>() {
        @Override
        public PropBean createFromParcel(Parcel source) {
            return new PropBean(source);
        }

        @Override
        public PropBean[] newArray(int size) {
            return new PropBean[size];
        }
    };
}
