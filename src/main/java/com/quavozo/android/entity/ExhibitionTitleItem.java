package com.quavozo.android.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Node of the exhibition class tree: name, type code, image and child classes. Serializable
 * because ExhibitListFragment and ExhibitList_AnLiJieShao_Fragment put a list of them into their
 * arguments with putSerializable.
 */
public class ExhibitionTitleItem implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("child")
    private List<ExhibitionTitleItem> child;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<ExhibitionTitleItem> getChild() {
        return child;
    }
}
