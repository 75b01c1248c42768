/*
 * Groups four lists of ExhibitionItem.MExhibition into one Parcelable so they can be passed
 * between Android components together. writeToParcel writes the lists one after another and the
 * Parcel constructor reads them back in the same order, with MExhibition.CREATOR building each
 * element.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExhibitionHomeItem implements Parcelable {
    private List<ExhibitionItem.MExhibition> hyzs;
    private List<ExhibitionItem.MExhibition> qyzs;
    private List<ExhibitionItem.MExhibition> cpzs;
    private List<ExhibitionItem.MExhibition> ysjzs;

    /**
     * Reads the four lists in the same order writeToParcel wrote them. A list written as null
     * comes back as null rather than empty, so callers must check before iterating.
     */
    protected ExhibitionHomeItem(Parcel in) {
        hyzs = in.createTypedArrayList(ExhibitionItem.MExhibition.CREATOR);
        qyzs = in.createTypedArrayList(ExhibitionItem.MExhibition.CREATOR);
        cpzs = in.createTypedArrayList(ExhibitionItem.MExhibition.CREATOR);
        ysjzs = in.createTypedArrayList(ExhibitionItem.MExhibition.CREATOR);
    }

    public static final Creator<ExhibitionHomeItem> CREATOR = new Creator<ExhibitionHomeItem>() {
        @Override
        public ExhibitionHomeItem createFromParcel(Parcel in) {
            return new ExhibitionHomeItem(in);
        }

        @Override
        public ExhibitionHomeItem[] newArray(int size) {
            return new ExhibitionHomeItem[size];
        }
    };

    /**
     * The getters and setters hand over the list reference itself, so changes a caller makes to a
     * returned list show up in this object.
     */
    public List<ExhibitionItem.MExhibition> getHyzs() {
        return hyzs;
    }

    public void setHyzs(List<ExhibitionItem.MExhibition> hyzs) {
        this.hyzs = hyzs;
    }

    public List<ExhibitionItem.MExhibition> getQyzs() {
        return qyzs;
    }

    public void setQyzs(List<ExhibitionItem.MExhibition> qyzs) {
        this.qyzs = qyzs;
    }

    public List<ExhibitionItem.MExhibition> getCpzs() {
        return cpzs;
    }

    public void setCpzs(List<ExhibitionItem.MExhibition> cpzs) {
        this.cpzs = cpzs;
    }

    public List<ExhibitionItem.MExhibition> getYsjzs() {
        return ysjzs;
    }

    public void setYsjzs(List<ExhibitionItem.MExhibition> ysjzs) {
        this.ysjzs = ysjzs;
    }

    /**
     * The write order hyzs, qyzs, cpzs, ysjzs must match the constructor's read order, since the
     * Parcel stores the lists by position only.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeTypedList(hyzs);
        dest.writeTypedList(qyzs);
        dest.writeTypedList(cpzs);
        dest.writeTypedList(ysjzs);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
