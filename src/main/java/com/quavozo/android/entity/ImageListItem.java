/*
 * Carries the id, URL and info strings of one image under the @SerializedName keys shown and moves
 * them through a Parcel. The only constructor reads from a Parcel.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageListItem implements Parcelable {

    /**
     * Package-private fields, so classes in this package can reach them without the getters.
     */
    @SerializedName("img_id")
    String img_id;
    @SerializedName("img_url")
    String img_url;
    @SerializedName("img_info")
    String img_info;

    /**
     * Reads the three strings in the order writeToParcel writes them: img_id, img_url, img_info.
     */
    protected ImageListItem(Parcel in) {
        this.img_id = in.readString();
        this.img_url = in.readString();
        this.img_info = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and read back as null.
        dest.writeString(this.img_id);
        dest.writeString(this.img_url);
        dest.writeString(this.img_info);
    }

    public static final Creator<ImageListItem> CREATOR = new Creator<ImageListItem>() {
        @Override
        public ImageListItem createFromParcel(Parcel source) {
            return new ImageListItem(source);
        }

        @Override
        public ImageListItem[] newArray(int size) {
            return new ImageListItem[size];
        }
    };

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_info() {
        return img_info;
    }

    public void setImg_info(String img_info) {
        this.img_info = img_info;
    }
}
