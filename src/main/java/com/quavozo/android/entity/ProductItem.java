package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of policy / supply / demand items (v1/exhibition/listcy), in the shared paged shape.
 */
public class ProductItem {

    @SerializedName("total")
    private String total;
    @SerializedName("page")
    private String page;
    @SerializedName("limit")
    private String limit;
    @SerializedName("totalPage")
    private String totalPage;
    @SerializedName("list")
    private List<MArticle> articles;

    public String getTotal() {
        return total;
    }

    public List<MArticle> getArticles() {
        return articles;
    }

    /**
     * One policy / supply / demand item; its detail is the web page keyed by id. ProductAdapter
     * has a single view type, 1.
     */
    public static class MArticle implements MultiItemEntity, Parcelable {

        public static final Creator<MArticle> CREATOR = new Creator<MArticle>() {
            public MArticle createFromParcel(Parcel source) {
                return new MArticle(source);
            }

            public MArticle[] newArray(int size) {
                return new MArticle[size];
            }
        };
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("tags")
        private String tags;
        @SerializedName("created_at_str")
        private String createdAtStr;
        @SerializedName("img_url_b")
        private String imgUrlB;

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected MArticle(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.tags = in.readString();
            this.createdAtStr = in.readString();
            this.imgUrlB = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.tags);
            dest.writeString(this.createdAtStr);
            dest.writeString(this.imgUrlB);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTags() {
            return tags;
        }

        public String getCreatedAtStr() {
            return createdAtStr;
        }

        public String getImgUrlB() {
            return imgUrlB;
        }
    }
}
