/*
 * Describes one picture either by a remote id and URLs or by a local path, and carries it through
 * a Parcel. Each field starts as "", so a constructor that sets only some fields leaves the rest
 * empty rather than null.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MPicItem implements Parcelable {
    private String pId = "";
    private String thumbUrl = "";
    private String picUrl = "";
    private String picPath = "";

    public MPicItem() {
    }

    /**
     * picPath stays "" here.
     */
    public MPicItem(String pId, String thumbUrl, String picUrl) {
        this.pId = pId;
        this.thumbUrl = thumbUrl;
        this.picUrl = picUrl;
    }

    /**
     * pId, thumbUrl and picUrl stay "" here.
     */
    public MPicItem(String picPath) {
        this.picPath = picPath;
    }

    /**
     * Private, so only CREATOR builds from a Parcel. A field set to null through a setter is
     * written as null and comes back null, not "".
     */
    private MPicItem(Parcel in) {
        this.pId = in.readString();
        this.thumbUrl = in.readString();
        this.picUrl = in.readString();
        this.picPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order pId, thumbUrl, picUrl, picPath must match the reads in the Parcel constructor.
        dest.writeString(this.pId);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.picUrl);
        dest.writeString(this.picPath);
    }

    public static final Creator<MPicItem> CREATOR = new Creator<MPicItem>() {
        @Override
        public MPicItem createFromParcel(Parcel source) {
            return new MPicItem(source);
        }

        @Override
        public MPicItem[] newArray(int size) {
            return new MPicItem[size];
        }
    };

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}
