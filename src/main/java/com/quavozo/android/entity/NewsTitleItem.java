package com.quavozo.android.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Node of the article class tree (v1/article/classes): name, type code, image and child classes.
 */
public class NewsTitleItem {

    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("child")
    private List<NewsTitleItem> child;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<NewsTitleItem> getChild() {
        return child;
    }
}
