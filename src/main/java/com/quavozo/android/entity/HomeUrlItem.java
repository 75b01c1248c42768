/*
 * Holds four strings and carries them through a Parcel. The only constructor reads from a Parcel,
 * so in the shown code instances come from CREATOR and are then changed through the setters.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeUrlItem implements Parcelable {

    private String tdj;
    private String whq;
    private String fzt;
    private String sfy;

    /**
     * Reads tdj, whq, fzt and sfy in the same order writeToParcel writes them.
     */
    protected HomeUrlItem(Parcel in) {
        this.tdj = in.readString();
        this.whq = in.readString();
        this.fzt = in.readString();
        this.sfy = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the object from a Parcel.
     */
    public static final Creator<HomeUrlItem> CREATOR = new Creator<HomeUrlItem>() {
        @Override
        public HomeUrlItem createFromParcel(Parcel source) {
            return new HomeUrlItem(source);
        }

        @Override
        public HomeUrlItem[] newArray(int size) {
            return new HomeUrlItem[size];
        }
    };

    public String getTdj() {
        return tdj;
    }

    public void setTdj(String tdj) {
        this.tdj = tdj;
    }

    public String getWhq() {
        return whq;
    }

    public void setWhq(String whq) {
        this.whq = whq;
    }

    public String getFzt() {
        return fzt;
    }

    public void setFzt(String fzt) {
        this.fzt = fzt;
    }

    public String getSfy() {
        return sfy;
    }

    public void setSfy(String sfy) {
        this.sfy = sfy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor, or values land in the wrong
        // fields.
        dest.writeString(this.tdj);
        dest.writeString(this.whq);
        dest.writeString(this.fzt);
        dest.writeString(this.sfy);
    }
}
