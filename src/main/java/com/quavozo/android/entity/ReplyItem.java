/*
 * Models a reply made of a main comment, a sub comment and a target, each of which can be built
 * from a JSONObject or from a Parcel. The JSON constructors walk the tree from the top down:
 * ReplyItem passes the nested objects to CommentItem.MComment, CommentItem and MTarget, and
 * MTarget passes its share object to MShare. The Parcel path mirrors this tree. Each class writes
 * its fields and nested parcelables in one fixed order and reads them back in that same order
 * through its CREATOR. The @SerializedName keys are the same keys the JSON constructors read.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ReplyItem implements Parcelable {

    public static final Creator<ReplyItem> CREATOR = new Creator<ReplyItem>() {
        public ReplyItem createFromParcel(Parcel source) {
            return new ReplyItem(source);
        }

        public ReplyItem[] newArray(int size) {
            return new ReplyItem[size];
        }
    };
    @SerializedName("main")
    private CommentItem.MComment main;
    @SerializedName("sub")
    private CommentItem sub;
    @SerializedName("target")
    private MTarget target;

    /**
     * A null jsonObject leaves all three fields null. When a key is missing or is not an object,
     * optJSONObject yields null, and that null is still passed to the nested constructor, so a
     * nested object is created even when its JSON is absent.
     */
    public ReplyItem(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.main = new CommentItem.MComment(jsonObject.optJSONObject("main"));
            this.sub = new CommentItem(jsonObject.optJSONObject("sub"));
            this.target = new MTarget(jsonObject.optJSONObject("target"));
        }
    }

    public CommentItem.MComment getMain() {
        return main;
    }

    public void setMain(CommentItem.MComment main) {
        this.main = main;
    }

    public CommentItem getSub() {
        return sub;
    }

    public void setSub(CommentItem sub) {
        this.sub = sub;
    }

    public MTarget getTarget() {
        return target;
    }

    public void setTarget(MTarget target) {
        this.target = target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects are written in the order main, sub, target, and the Parcel
        // constructor must read them in that order. A null field is written as a null marker and
        // is read back as null.
        dest.writeParcelable(this.main, flags);
        dest.writeParcelable(this.sub, flags);
        dest.writeParcelable(this.target, flags);
    }

    protected ReplyItem(Parcel in) {
        // Each nested object is read with its own class's loader so that its CREATOR can be found
        // when unparceling.
        this.main = in.readParcelable(CommentItem.MComment.class.getClassLoader());
        this.sub = in.readParcelable(CommentItem.class.getClassLoader());
        this.target = in.readParcelable(MTarget.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "ReplyItem{" +
                "main=" + main +
                ", sub=" + sub +
                ", target=" + target +
                '}';
    }

    /**
     * Describes what a reply points at: an id, an image id with three image URL fields, a title, a
     * display effect, a type and a nested share block.
     */
    public static class MTarget implements Parcelable {

        public static final Creator<MTarget> CREATOR = new Creator<MTarget>() {
            public MTarget createFromParcel(Parcel source) {
                return new MTarget(source);
            }

            public MTarget[] newArray(int size) {
                return new MTarget[size];
            }
        };
        @SerializedName("id")
        private String id;
        @SerializedName("img_id")
        private String imgId;
        @SerializedName("img_url_b")
        private String imgUrlB;
        @SerializedName("img_url_m")
        private String imgUrlM;
        @SerializedName("img_url_s")
        private String imgUrlS;
        @SerializedName("title")
        private String title;
        @SerializedName("display_effect")
        private String displayEffect;
        @SerializedName("type")
        private String type;
        @SerializedName("share")
        private MShare share;

        /**
         * With a non-null jsonObject, each string field takes its key's value. A missing key gives
         * an empty string, because optString falls back to one, and a number is stored as its
         * text. share is always built, from null when the key is absent, and in that case its
         * fields stay null. A null jsonObject leaves every field null, including share.
         */
        public MTarget(JSONObject jsonObject) {
            if (jsonObject != null) {
                this.id = jsonObject.optString("id");
                this.imgId = jsonObject.optString("img_id");
                this.imgUrlB = jsonObject.optString("img_url_b");
                this.imgUrlM = jsonObject.optString("img_url_m");
                this.imgUrlS = jsonObject.optString("img_url_s");
                this.title = jsonObject.optString("title");
                this.displayEffect = jsonObject.optString("display_effect");
                this.type = jsonObject.optString("type");
                this.share = new MShare(jsonObject.optJSONObject("share"));
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getImgUrlB() {
            return imgUrlB;
        }

        public void setImgUrlB(String imgUrlB) {
            this.imgUrlB = imgUrlB;
        }

        public String getImgUrlM() {
            return imgUrlM;
        }

        public void setImgUrlM(String imgUrlM) {
            this.imgUrlM = imgUrlM;
        }

        public String getImgUrlS() {
            return imgUrlS;
        }

        public void setImgUrlS(String imgUrl) {
            this.imgUrlS = imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDisplayEffect() {
            return displayEffect;
        }

        public void setDisplayEffect(String displayEffect) {
            this.displayEffect = displayEffect;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public MShare getShare() {
            return share;
        }

        public void setShare(MShare share) {
            this.share = share;
        }

        @Override
        public String toString() {
            return "MTarget{" +
                    "id='" + id + '\'' +
                    ", imgId='" + imgId + '\'' +
                    ", imgUrlB='" + imgUrlB + '\'' +
                    ", imgUrlM='" + imgUrlM + '\'' +
                    ", imgUrlS='" + imgUrlS + '\'' +
                    ", title='" + title + '\'' +
                    ", siaplayEffect='" + displayEffect + '\'' +
                    ", type='" + type + '\'' +
                    ", share=" + share +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The eight strings are written first and share last, and the Parcel constructor reads
            // them in exactly this order. A new field must be added at the same position in both
            // places.
            dest.writeString(this.id);
            dest.writeString(this.imgId);
            dest.writeString(this.imgUrlB);
            dest.writeString(this.imgUrlM);
            dest.writeString(this.imgUrlS);
            dest.writeString(this.title);
            dest.writeString(this.displayEffect);
            dest.writeString(this.type);
            dest.writeParcelable(this.share, flags);
        }

        protected MTarget(Parcel in) {
            this.id = in.readString();
            this.imgId = in.readString();
            this.imgUrlB = in.readString();
            this.imgUrlM = in.readString();
            this.imgUrlS = in.readString();
            this.title = in.readString();
            this.displayEffect = in.readString();
            this.type = in.readString();
            // share is read last to match its position in writeToParcel; a share that was written
            // as null comes back as null.
            this.share = in.readParcelable(MShare.class.getClassLoader());
        }

        /**
         * Holds the share title, content, a url stored without its host prefix, and an image url.
         * It is the innermost level of both the JSON tree and the Parcel tree and has no nested
         * parcelables.
         */
        public static class MShare implements Parcelable {

            public static final Creator<MShare> CREATOR = new Creator<MShare>() {
                public MShare createFromParcel(Parcel source) {
                    return new MShare(source);
                }

                public MShare[] newArray(int size) {
                    return new MShare[size];
                }
            };
            @SerializedName("title")
            private String title;
            @SerializedName("content")
            private String content;
            @SerializedName("url")
            private String url;
            @SerializedName("img_url")
            private String imgUrl;

            /**
             * Missing keys become empty strings through optString. A null jsonObject leaves all
             * four fields null, which is what MTarget passes when its JSON has no share object.
             */
            public MShare(JSONObject jsonObject) {
                if (jsonObject != null) {
                    this.title = jsonObject.optString("title");
                    this.content = jsonObject.optString("content");
                    this.url = jsonObject.optString("url");
                    this.imgUrl = jsonObject.optString("img_url");
                }
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Builds the full address by putting the fixed host prefix in front of the stored url.
             * For example, a stored "/s/9" returns the prefix followed by "/s/9", and a null url
             * is joined as the text "null". The field and the parcel keep only the value without
             * the prefix.
             */
            public String getUrl() {
                return "http://server.example" + url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The four strings are written as title, content, url, imgUrl and are read back in
                // the same order. url is written as stored, without the prefix that getUrl adds.
                dest.writeString(this.title);
                dest.writeString(this.content);
                dest.writeString(this.url);
                dest.writeString(this.imgUrl);
            }

            protected MShare(Parcel in) {
                this.title = in.readString();
                this.content = in.readString();
                this.url = in.readString();
                this.imgUrl = in.readString();
            }

            @Override
            public String toString() {
                return "MShare{" +
                        "title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }
    }
}
