package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of news or industry articles, in the shared paged shape.
 */
public class ArticleItem {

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
     * One article. View type 2 (a row of images, item_news_a) when imgurls holds three or more
     * URLs, otherwise 1 (a single image, item_news). read is client-only: set once the user opened
     * the article from the list.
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
        @SerializedName("short_title")
        private String shortTitle;
        @SerializedName("source")
        private String source;
        @SerializedName("img_url_m")
        private String imgUrlM;
        @SerializedName("imgurls")
        private List<String> imgurls;
        @SerializedName("comment")
        private String comment;
        @SerializedName("comment_switch")
        private String commentSwitch;
        @SerializedName("content")
        private String content;
        @SerializedName("created_at_str")
        private String createdAtStr;
        @SerializedName("created_at_display")
        private String createdAtDisplay;
        @SerializedName("share")
        private ReplyItem.MTarget.MShare share;
        private transient boolean read;

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected MArticle(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.shortTitle = in.readString();
            this.source = in.readString();
            this.imgUrlM = in.readString();
            this.imgurls = in.createStringArrayList();
            this.comment = in.readString();
            this.commentSwitch = in.readString();
            this.content = in.readString();
            this.createdAtStr = in.readString();
            this.createdAtDisplay = in.readString();
            this.share = in.readParcelable(ReplyItem.MTarget.MShare.class.getClassLoader());
            this.read = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.shortTitle);
            dest.writeString(this.source);
            dest.writeString(this.imgUrlM);
            dest.writeStringList(this.imgurls);
            dest.writeString(this.comment);
            dest.writeString(this.commentSwitch);
            dest.writeString(this.content);
            dest.writeString(this.createdAtStr);
            dest.writeString(this.createdAtDisplay);
            dest.writeParcelable(this.share, flags);
            dest.writeByte(this.read ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public int getItemType() {
            return imgurls != null && imgurls.size() >= 3 ? 2 : 1;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public String getSource() {
            return source;
        }

        public String getImgUrlM() {
            return imgUrlM;
        }

        public List<String> getImgurls() {
            return imgurls;
        }

        public String getComment() {
            return comment;
        }

        public String getCommentSwitch() {
            return commentSwitch;
        }

        public String getContent() {
            return content;
        }

        public String getCreatedAtStr() {
            return createdAtStr;
        }

        public String getCreatedAtDisplay() {
            return createdAtDisplay;
        }

        public ReplyItem.MTarget.MShare getShare() {
            return share;
        }

        public boolean isRead() {
            return read;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }
}
