/*
 * Carries one room listing, made of six string fields and an int named check, between Android
 * components through a Parcel. The @SerializedName keys name the matching JSON fields. The only
 * constructor builds an instance from a Parcel, reading the values back in the order writeToParcel
 * wrote them.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RommListItem implements Parcelable {

    public static final Parcelable.Creator<RommListItem> CREATOR = new Parcelable.Creator<RommListItem>() {
        public RommListItem createFromParcel(Parcel source) {
            return new RommListItem(source);
        }

        public RommListItem[] newArray(int size) {
            return new RommListItem[size];
        }
    };
    @SerializedName("id")
    String id;
    @SerializedName("roomtheme")
    String roomtheme;
    @SerializedName("roomarea")
    String roomarea;
    @SerializedName("peoples")
    String peoples;
    @SerializedName("service_item")
    String service_item;
    @SerializedName("image_id")
    String image_id;
    /**
     * check is a primitive int, so unlike the string fields it can never be null. It is parceled
     * with writeInt and readInt rather than as a string.
     */
    @SerializedName("check")
    int check;


    /**
     * Reads the six strings and then check, in the same order that writeToParcel writes them.
     * Moving or adding a field in one method but not the other shifts every later read.
     */
    protected RommListItem(Parcel in) {
        this.id = in.readString();
        this.roomtheme = in.readString();
        this.roomarea = in.readString();
        this.peoples = in.readString();
        this.service_item = in.readString();
        this.image_id = in.readString();
        this.check = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // check is written last, as an int, after the six strings. Parcel values carry no names,
        // so only their position links each write to its read.
        dest.writeString(this.id);
        dest.writeString(this.roomtheme);
        dest.writeString(this.roomarea);
        dest.writeString(this.peoples);
        dest.writeString(this.service_item);
        dest.writeString(this.image_id);
        dest.writeInt(this.check);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomtheme() {
        return roomtheme;
    }

    public void setRoomtheme(String roomtheme) {
        this.roomtheme = roomtheme;
    }

    public String getRoomarea() {
        return roomarea;
    }

    public void setRoomarea(String roomarea) {
        this.roomarea = roomarea;
    }

    public String getPeoples() {
        return peoples;
    }

    public void setPeoples(String peoples) {
        this.peoples = peoples;
    }

    public String getService_item() {
        return service_item;
    }

    public void setService_item(String service_item) {
        this.service_item = service_item;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
