package com.quavozo.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Banner advertisement. openType "1" opens an in-app screen chosen by action ("article",
 * "activity", "exhibition", "webpage") and detailId; "2" opens href in the web view.
 */
public class MAdvertise {

    @SerializedName("name")
    private String name;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("open_type")
    private String openType;
    @SerializedName("action")
    private String action;
    @SerializedName("detail_id")
    private String detailId;
    @SerializedName("display_effect")
    private String displayEffect;
    @SerializedName("href")
    private String href;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOpenType() {
        return openType;
    }

    public String getAction() {
        return action;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getDisplayEffect() {
        return displayEffect;
    }

    public String getHref() {
        return href;
    }
}
