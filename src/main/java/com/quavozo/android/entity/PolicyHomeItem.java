/*
 * Holds two lists of ProductItem.MArticle, zxzc and zcjd, and passes them between Android
 * components through a Parcel. The Parcel constructor and writeToParcel must handle the lists in
 * the same order, with zxzc first.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PolicyHomeItem implements Parcelable {

    public static final Creator<PolicyHomeItem> CREATOR = new Creator<PolicyHomeItem>() {
        public PolicyHomeItem createFromParcel(Parcel source) {
            return new PolicyHomeItem(source);
        }

        public PolicyHomeItem[] newArray(int size) {
            return new PolicyHomeItem[size];
        }
    };
    private List<ProductItem.MArticle> zxzc;
    private List<ProductItem.MArticle> zcjd;

    protected PolicyHomeItem(Parcel in) {
        // Reads zxzc before zcjd to mirror writeToParcel; a list that was written as null comes
        // back as null rather than as an empty list.
        this.zxzc = in.createTypedArrayList(ProductItem.MArticle.CREATOR);
        this.zcjd = in.createTypedArrayList(ProductItem.MArticle.CREATOR);
    }

    public List<ProductItem.MArticle> getZxzc() {
        return zxzc;
    }

    public void setZxzc(List<ProductItem.MArticle> zxzc) {
        this.zxzc = zxzc;
    }

    public List<ProductItem.MArticle> getZcjd() {
        return zcjd;
    }

    public void setZcjd(List<ProductItem.MArticle> zcjd) {
        this.zcjd = zcjd;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.zxzc);
        dest.writeTypedList(this.zcjd);
    }
}
