package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of comments, in the shared paged shape. Filled by Gson, or from JSON where ReplyItem
 * builds its sub list. total is the comment count and holds digits only.
 */
public class CommentItem implements Parcelable {

    public static final Creator<CommentItem> CREATOR = new Creator<CommentItem>() {
        public CommentItem createFromParcel(Parcel source) {
            return new CommentItem(source);
        }

        public CommentItem[] newArray(int size) {
            return new CommentItem[size];
        }
    };
    @SerializedName("total")
    private String total;
    @SerializedName("page")
    private String page;
    @SerializedName("limit")
    private String limit;
    @SerializedName("totalPage")
    private String totalPage;
    @SerializedName("list")
    private List<MComment> comments;

    /**
     * A null object leaves every field null, the list included. Otherwise a missing key becomes
     * "" and the list is at least empty.
     */
    public CommentItem(JSONObject object) {
        if (object != null) {
            this.total = object.optString("total");
            this.page = object.optString("page");
            this.limit = object.optString("limit");
            this.totalPage = object.optString("totalPage");
            this.comments = MComment.parse(object.optJSONArray("list"));
        }
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected CommentItem(Parcel in) {
        this.total = in.readString();
        this.page = in.readString();
        this.limit = in.readString();
        this.totalPage = in.readString();
        this.comments = in.createTypedArrayList(MComment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.total);
        dest.writeString(this.page);
        dest.writeString(this.limit);
        dest.writeString(this.totalPage);
        dest.writeTypedList(this.comments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<MComment> getComments() {
        return comments;
    }

    /**
     * One comment or reply. type and objId name the commented object (type 1 exhibition,
     * 2 activity, 3 article); already "1" means the current user liked it; like and reply are
     * counts; replies holds the latest replies.
     */
    public static class MComment implements Parcelable {

        public static final Creator<MComment> CREATOR = new Creator<MComment>() {
            public MComment createFromParcel(Parcel source) {
                return new MComment(source);
            }

            public MComment[] newArray(int size) {
                return new MComment[size];
            }
        };
        @SerializedName("id")
        private String id;
        @SerializedName("uid")
        private String uId;
        @SerializedName("username")
        private String username;
        @SerializedName("avatar_url_s")
        private String avatarUrlS;
        @SerializedName("role")
        private String role;
        @SerializedName("content")
        private String content;
        @SerializedName("like")
        private String like;
        @SerializedName("reply")
        private String reply;
        @SerializedName("already")
        private String already;
        @SerializedName("type")
        private String type;
        @SerializedName("obj_id")
        private String objId;
        @SerializedName("created_at_str")
        private String createdAtStr;
        @SerializedName("created_at_display")
        private String createdAtDisplay;
        @SerializedName("replies")
        private List<MComment> replies;

        /**
         * A null object leaves every field null. Otherwise a missing key becomes "" and replies is
         * at least empty.
         */
        public MComment(JSONObject object) {
            if (object != null) {
                this.id = object.optString("id");
                this.uId = object.optString("uid");
                this.username = object.optString("username");
                this.avatarUrlS = object.optString("avatar_url_s");
                this.role = object.optString("role");
                this.content = object.optString("content");
                this.like = object.optString("like");
                this.reply = object.optString("reply");
                this.already = object.optString("already");
                this.type = object.optString("type");
                this.objId = object.optString("obj_id");
                this.createdAtStr = object.optString("created_at_str");
                this.createdAtDisplay = object.optString("created_at_display");
                this.replies = parse(object.optJSONArray("replies"));
            }
        }

        /**
         * Entries that are not JSON objects are skipped. A null array gives an empty list.
         */
        public static List<MComment> parse(JSONArray array) {
            List<MComment> comments = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        comments.add(new MComment(object));
                    }
                }
            }
            return comments;
        }

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected MComment(Parcel in) {
            this.id = in.readString();
            this.uId = in.readString();
            this.username = in.readString();
            this.avatarUrlS = in.readString();
            this.role = in.readString();
            this.content = in.readString();
            this.like = in.readString();
            this.reply = in.readString();
            this.already = in.readString();
            this.type = in.readString();
            this.objId = in.readString();
            this.createdAtStr = in.readString();
            this.createdAtDisplay = in.readString();
            this.replies = in.createTypedArrayList(CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.uId);
            dest.writeString(this.username);
            dest.writeString(this.avatarUrlS);
            dest.writeString(this.role);
            dest.writeString(this.content);
            dest.writeString(this.like);
            dest.writeString(this.reply);
            dest.writeString(this.already);
            dest.writeString(this.type);
            dest.writeString(this.objId);
            dest.writeString(this.createdAtStr);
            dest.writeString(this.createdAtDisplay);
            dest.writeTypedList(this.replies);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return id;
        }

        public String getuId() {
            return uId;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatarUrlS() {
            return avatarUrlS;
        }

        public String getRole() {
            return role;
        }

        public String getContent() {
            return content;
        }

        public String getLike() {
            return like;
        }

        public String getReply() {
            return reply;
        }

        public String getAlready() {
            return already;
        }

        public void setAlready(String already) {
            this.already = already;
        }

        public String getType() {
            return type;
        }

        public String getObjId() {
            return objId;
        }

        public String getCreatedAtStr() {
            return createdAtStr;
        }

        public String getCreatedAtDisplay() {
            return createdAtDisplay;
        }

        public List<MComment> getReplies() {
            return replies;
        }
    }
}
