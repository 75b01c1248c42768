package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One picture of a portrait/landscape exhibition, built from an element of the exhibition's
 * content array. position is client-only: the picture's 1-based place in that array.
 */
public class PicItem implements Parcelable {

    public static final Creator<PicItem> CREATOR = new Creator<PicItem>() {
        public PicItem createFromParcel(Parcel source) {
            return new PicItem(source);
        }

        public PicItem[] newArray(int size) {
            return new PicItem[size];
        }
    };
    @SerializedName("url_s")
    private String urlS;
    @SerializedName("url_b")
    private String urlB;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    private transient int position;

    /**
     * A null jsonObject leaves every field null; a missing key becomes "".
     */
    public PicItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.urlS = jsonObject.optString("url_s");
            this.urlB = jsonObject.optString("url_b");
            this.title = jsonObject.optString("title");
            this.content = jsonObject.optString("content");
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected PicItem(Parcel in) {
        this.urlS = in.readString();
        this.urlB = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.urlS);
        dest.writeString(this.urlB);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUrlS() {
        return urlS;
    }

    public String getUrlB() {
        return urlB;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
