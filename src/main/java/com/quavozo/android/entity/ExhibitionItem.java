/*
 * Models one page of exhibition entries taken from a JSON response. ExhibitionItem holds paging
 * strings and a list of MExhibition, and each MExhibition holds one entry's strings, counts and
 * flags plus a list of MLikeUser and a ReplyItem.MTarget.MShare. In the JSONObject constructors,
 * each level hands its nested array to the next level's static parse method. The @SerializedName
 * keys map the same fields for Gson. All three classes are Parcelable, and each writeToParcel must
 * emit its fields in exactly the order its Parcel constructor reads them back.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the paging values and the entry list of one response. The four paging values stay the raw
 * strings from the JSON, so any arithmetic on them needs a parse first.
 */
public class ExhibitionItem implements Parcelable {

    @SerializedName("total")
    private String total;
    /**
     * Null only when the JSON constructor got a null object or a Parcel carried a null list; the
     * JSON path otherwise always gives at least an empty list.
     */
    @SerializedName("list")
    private List<MExhibition> exhibitions;
    @SerializedName("page")
    private String page;
    @SerializedName("limit")
    private String limit;
    @SerializedName("totalPage")
    private String totalPage;

    /**
     * A null object leaves every field null. Otherwise a missing key gives "" for that string, and
     * a missing list gives an empty one. Example: {"total":"12","page":"1"} yields total "12",
     * page "1", limit "", totalPage "" and no exhibitions.
     */
    public ExhibitionItem(JSONObject object) {
        if (object != null) {
            total = object.optString("total");
            // optJSONArray gives null when "list" is absent or not an array, and parse turns that
            // null into an empty list.
            exhibitions = MExhibition.parse(object.optJSONArray("list"));
            page = object.optString("page");
            limit = object.optString("limit");
            totalPage = object.optString("totalPage");
        }
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object and by
     * any later writeToParcel.
     */
    public List<MExhibition> getExhibitions() {
        return exhibitions;
    }

    /**
     * Accepts null; writeTypedList then writes a null marker, and the Parcel constructor rebuilds
     * exhibitions as null rather than empty.
     */
    public void setExhibitions(List<MExhibition> exhibitions) {
        this.exhibitions = exhibitions;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (total, list, page, limit, totalPage) must match the reads in the Parcel
        // constructor; swapping two writes would put values into the wrong fields when the object
        // is rebuilt.
        dest.writeString(this.total);
        // Each entry is flattened through its own MExhibition.writeToParcel without a class name,
        // which is why the reader must supply MExhibition.CREATOR.
        dest.writeTypedList(exhibitions);
        dest.writeString(this.page);
        dest.writeString(this.limit);
        dest.writeString(this.totalPage);
    }

    /**
     * Reads in the same order writeToParcel wrote; in the shown code only CREATOR calls it.
     */
    protected ExhibitionItem(Parcel in) {
        this.total = in.readString();
        // Pairs with writeTypedList above: MExhibition.CREATOR rebuilds each entry in list order.
        this.exhibitions = in.createTypedArrayList(MExhibition.CREATOR);
        this.page = in.readString();
        this.limit = in.readString();
        this.totalPage = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so the name
     * must stay.
     */
    public static final Creator<ExhibitionItem> CREATOR = new Creator<ExhibitionItem>() {
        @Override
        public ExhibitionItem createFromParcel(Parcel source) {
            return new ExhibitionItem(source);
        }

        @Override
        public ExhibitionItem[] newArray(int size) {
            // Returns an array of nulls of the requested size; the framework fills it afterwards.
            return new ExhibitionItem[size];
        }
    };

    @Override
    public String toString() {
        // The list is printed through MExhibition.toString, so logging one page prints every entry
        // in full.
        return "ExhibitionItem{" +
                "total='" + total + '\'' +
                ", exhibitions=" + exhibitions +
                ", page='" + page + '\'' +
                ", limit='" + limit + '\'' +
                ", totalPage='" + totalPage + '\'' +
                '}';
    }

    /**
     * One entry of the list. Most values, the counts included, stay strings exactly as sent, while
     * is_trade is an int and isRead is a flag kept on the device.
     */
    public static class MExhibition implements Parcelable {

        @SerializedName("id")
        private String id;//id
        @SerializedName("img_id")
        private String imgId;//图集id
        @SerializedName("img_url_b")
        private String imgUrlB;//大图
        @SerializedName("img_url_m")
        private String imgUrlM;//中图
        @SerializedName("img_url_s")
        private String imgUrlS;//单图
        @SerializedName("title")
        private String title;//	标题
        @SerializedName("subtitle")
        private String subtitle;//	子标题
        /**
         * The JSON key is spelled avctivity_href_id, and the JSON constructor reads that same
         * spelling, so both the Gson path and the manual path fill this field.
         */
        @SerializedName("avctivity_href_id")
        private String activityHrefId;//	活动id(外链)
        @SerializedName("preface")
        private String preface;//	前言
        @SerializedName("option_info")
        private String optionInfo;//	备注
        @SerializedName("content")
        private String content;//	详情
        @SerializedName("display_effect")
        private String displayEffect;//	展示状态
        @SerializedName("type")
        private String type;//	图集类型
        @SerializedName("top")
        private String top;//	置顶
        @SerializedName("status")
        private String status;//	状态
        @SerializedName("created_at")
        private String createdAt;//创建时间
        @SerializedName("created_at_display")
        private String createdAtDisplay;//	显示创建时间
        @SerializedName("created_at_str")
        private String createdAtStr;//创建时间
        @SerializedName("comment")
        private String comment;//	评论数
        @SerializedName("comment_switch")
        private String commentSwitch;//	评论开关
        @SerializedName("view")
        private String view;//	点击数
        @SerializedName("tags")
        private String tags;//	标签
        @SerializedName("like")
        private String like;//	喜欢数
        @SerializedName("already")
        private String already;//	已喜欢
        @SerializedName("liked_user")
        private List<MLikeUser> likeUsers;//喜欢用户列表
        @SerializedName("share")
        private ReplyItem.MTarget.MShare share;//分享信息
        /**
         * optInt yields 0 when the key is missing or not numeric, so 0 also covers an absent
         * value.
         */
        @SerializedName("is_trade")
        private int is_trade;//	是否可交易

        /**
         * The JSON constructor does not read this key; it is filled only through Gson, setP_id or
         * a Parcel.
         */
        @SerializedName("p_id")
        private String p_id;

        @SerializedName("imgurls")
        private List<String> imgurls;//图片

        /**
         * Starts false and is not touched by the JSON constructor; it crosses a Parcel as one
         * byte.
         */
        @SerializedName("isRead")
        private boolean isRead = false;

        /**
         * A null object leaves all reference fields null and is_trade 0. Otherwise missing string
         * keys give "", and a missing liked_user gives an empty list. p_id and imgurls stay null
         * and isRead stays false whatever the JSON holds.
         */
        public MExhibition(JSONObject object) {
            if (object != null) {
                id = object.optString("id");
                imgId = object.optString("img_id");
                imgUrlB = object.optString("img_url_b");
                imgUrlM = object.optString("img_url_m");
                imgUrlS = object.optString("img_url_s");
                title = object.optString("title");
                subtitle = object.optString("subtitle");
                activityHrefId = object.optString("avctivity_href_id");
                preface = object.optString("preface");
                optionInfo = object.optString("option_info");
                content = object.optString("content");
                displayEffect = object.optString("display_effect");
                type = object.optString("type");
                top = object.optString("top");
                status = object.optString("status");
                createdAt = object.optString("created_at");
                createdAtDisplay = object.optString("created_at_display");
                createdAtStr = object.optString("created_at_str");
                comment = object.optString("comment");
                commentSwitch = object.optString("comment_switch");
                view = object.optString("view");
                tags = object.optString("tags");
                like = object.optString("like");
                already = object.optString("already");
                // MLikeUser.parse skips entries that are not objects, so [{"uid":"7"}, 3] gives a
                // list with one user.
                likeUsers = MLikeUser.parse(object.optJSONArray("liked_user"));
                // optJSONObject yields null when "share" is absent or not an object, and that null
                // goes straight to the MShare constructor without a check here.
                share = new ReplyItem.MTarget.MShare(object.optJSONObject("share"));
                is_trade = object.optInt("is_trade");
            }
        }

        /**
         * Builds a fresh list on each call and never returns null. A null array gives an empty
         * list, and entries that are not JSON objects are dropped in order, so [{...}, "x", {...}]
         * gives two entries.
         */
        public static List<MExhibition> parse(JSONArray array) {
            List<MExhibition> exhibitions = new ArrayList<>();
            if (array != null) {
                // The length is read once, which is fine because the array is not changed inside
                // the loop.
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        exhibitions.add(new MExhibition(object));
                    }
                }
            }
            return exhibitions;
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

        public void setImgUrlS(String imgUrlS) {
            this.imgUrlS = imgUrlS;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getActivityHrefId() {
            return activityHrefId;
        }

        public void setActivityHrefId(String activityHrefId) {
            this.activityHrefId = activityHrefId;
        }

        public String getPreface() {
            return preface;
        }

        public void setPreface(String preface) {
            this.preface = preface;
        }

        public String getOptionInfo() {
            return optionInfo;
        }

        public void setOptionInfo(String optionInfo) {
            this.optionInfo = optionInfo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedAtDisplay() {
            return createdAtDisplay;
        }

        public void setCreatedAtDisplay(String createdAtDisplay) {
            this.createdAtDisplay = createdAtDisplay;
        }

        public String getCreatedAtStr() {
            return createdAtStr;
        }

        public void setCreatedAtStr(String createdAtStr) {
            this.createdAtStr = createdAtStr;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCommentSwitch() {
            return commentSwitch;
        }

        public void setCommentSwitch(String commentSwitch) {
            this.commentSwitch = commentSwitch;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getAlready() {
            return already;
        }

        public void setAlready(String already) {
            this.already = already;
        }

        /**
         * Returns the live list; null only after a Parcel carried a null list or a setter stored
         * null.
         */
        public List<MLikeUser> getLikeUsers() {
            return likeUsers;
        }

        public void setLikeUsers(List<MLikeUser> likeUsers) {
            this.likeUsers = likeUsers;
        }

        public ReplyItem.MTarget.MShare getShare() {
            return share;
        }

        public void setShare(ReplyItem.MTarget.MShare share) {
            this.share = share;
        }

        /**
         * 0 both when the JSON said 0 and when the key was missing or not a number.
         */
        public int getIs_trade() {
            return is_trade;
        }

        public void setIs_trade(int is_trade) {
            this.is_trade = is_trade;
        }

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        /**
         * Null unless filled by Gson, setImgurls or a Parcel, since the JSON constructor does not
         * read imgurls.
         */
        public List<String> getImgurls() {
            return imgurls;
        }

        public void setImgurls(List<String> imgurls) {
            this.imgurls = imgurls;
        }

        /**
         * Changing this flag affects only this instance and the copies parceled from it
         * afterwards; nothing here sends it back into JSON.
         */
        public boolean isRead() {
            return isRead;
        }

        public void setRead(boolean read) {
            isRead = read;
        }

        @Override
        public String toString() {
            // likeUsers and share are printed through their own toString methods, so one entry's
            // text includes every liked user.
            return "MExhibition{" +
                    "id='" + id + '\'' +
                    ", imgId='" + imgId + '\'' +
                    ", imgUrlB='" + imgUrlB + '\'' +
                    ", imgUrlM='" + imgUrlM + '\'' +
                    ", imgUrlS='" + imgUrlS + '\'' +
                    ", title='" + title + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", activityHrefId='" + activityHrefId + '\'' +
                    ", optionInfo='" + optionInfo + '\'' +
                    ", content='" + content + '\'' +
                    ", displayEffect='" + displayEffect + '\'' +
                    ", type='" + type + '\'' +
                    ", top='" + top + '\'' +
                    ", status='" + status + '\'' +
                    ", createdAt='" + createdAt + '\'' +
                    ", createdAtDisplay='" + createdAtDisplay + '\'' +
                    ", createdAtStr='" + createdAtStr + '\'' +
                    ", comment='" + comment + '\'' +
                    ", commentSwitch='" + commentSwitch + '\'' +
                    ", view='" + view + '\'' +
                    ", tags='" + tags + '\'' +
                    ", like='" + like + '\'' +
                    ", already='" + already + '\'' +
                    ", likeUsers=" + likeUsers +
                    ", share=" + share +
                    ", isRead=" + isRead +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.imgId);
            dest.writeString(this.imgUrlB);
            dest.writeString(this.imgUrlM);
            dest.writeString(this.imgUrlS);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.activityHrefId);
            dest.writeString(this.preface);
            dest.writeString(this.optionInfo);
            dest.writeString(this.content);
            dest.writeString(this.displayEffect);
            dest.writeString(this.type);
            dest.writeString(this.top);
            dest.writeString(this.status);
            dest.writeString(this.createdAt);
            dest.writeString(this.createdAtDisplay);
            dest.writeString(this.createdAtStr);
            dest.writeString(this.comment);
            dest.writeString(this.commentSwitch);
            dest.writeString(this.view);
            dest.writeString(this.tags);
            dest.writeString(this.like);
            dest.writeString(this.already);
            // A null likeUsers is written as a null marker and read back as null, while an empty
            // list comes back empty.
            dest.writeTypedList(likeUsers);
            // writeParcelable also writes the class name, so the reader needs a class loader that
            // can find MShare; a null share comes back as null.
            dest.writeParcelable(this.share, flags);
            // The flag is stored as byte 1 for true and 0 for false.
            dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
            // is_trade, p_id and imgurls come after isRead here, and the Parcel constructor reads
            // them in this same position.
            dest.writeInt(this.is_trade);
            dest.writeString(this.p_id);
            // A null imgurls comes back as null from createStringArrayList; an empty list comes
            // back empty.
            dest.writeStringList(this.imgurls);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. Adding a field means adding
         * its write and its read at the same position in both methods, or every later field
         * shifts.
         */
        protected MExhibition(Parcel in) {
            this.id = in.readString();
            this.imgId = in.readString();
            this.imgUrlB = in.readString();
            this.imgUrlM = in.readString();
            this.imgUrlS = in.readString();
            this.title = in.readString();
            this.subtitle = in.readString();
            this.activityHrefId = in.readString();
            this.preface = in.readString();
            this.optionInfo = in.readString();
            this.content = in.readString();
            this.displayEffect = in.readString();
            this.type = in.readString();
            this.top = in.readString();
            this.status = in.readString();
            this.createdAt = in.readString();
            this.createdAtDisplay = in.readString();
            this.createdAtStr = in.readString();
            this.comment = in.readString();
            this.commentSwitch = in.readString();
            this.view = in.readString();
            this.tags = in.readString();
            this.like = in.readString();
            this.already = in.readString();
            // Uses MLikeUser.CREATOR to match the writeTypedList call in writeToParcel.
            this.likeUsers = in.createTypedArrayList(MLikeUser.CREATOR);
            // Passes MShare's class loader so readParcelable can resolve the class name that
            // writeParcelable stored.
            this.share = in.readParcelable(ReplyItem.MTarget.MShare.class.getClassLoader());
            // Any non-zero byte is read as true.
            this.isRead = in.readByte() != 0;
            this.is_trade = in.readInt();
            this.p_id = in.readString();
            this.imgurls = in.createStringArrayList();
        }

        /**
         * Used directly by Android and by ExhibitionItem's Parcel constructor through
         * createTypedArrayList.
         */
        public static final Creator<MExhibition> CREATOR = new Creator<MExhibition>() {
            @Override
            public MExhibition createFromParcel(Parcel source) {
                return new MExhibition(source);
            }

            @Override
            public MExhibition[] newArray(int size) {
                return new MExhibition[size];
            }
        };

        /**
         * One user from the liked_user array. The class is private, so only code inside
         * ExhibitionItem can name this type.
         */
        private static class MLikeUser implements Parcelable {
            @SerializedName("uid")
            private String uId;//用户id
            @SerializedName("avatar")
            private String avatar;//原始头像地址
            @SerializedName("avatar_url_b")
            private String avatarUrlB;//大头像地址
            @SerializedName("avatar_url_m")
            private String avatarUrlM;//中头像地址
            @SerializedName("avatar_url_s")
            private String avatarUrlS;//小头像地址
            @SerializedName("gender")
            private String gender;//性别
            @SerializedName("username")
            private String username;//	用户名
            @SerializedName("name")
            private String name;//	姓名
            @SerializedName("role")
            private String role;//	角色
            @SerializedName("mob_number")
            private String mobNumber;//	电话号码

            /**
             * A null object leaves all ten fields null; otherwise each missing key gives "" for
             * its field.
             */
            public MLikeUser(JSONObject object) {
                if (object != null) {
                    uId = object.optString("uid");
                    avatar = object.optString("avatar");
                    avatarUrlB = object.optString("avatar_url_b");
                    avatarUrlM = object.optString("avatar_url_m");
                    avatarUrlS = object.optString("avatar_url_s");
                    gender = object.optString("gender");
                    username = object.optString("username");
                    name = object.optString("name");
                    role = object.optString("role");
                    mobNumber = object.optString("mob_number");
                }
            }

            /**
             * Follows the same rules as MExhibition.parse: it never returns null, a null array
             * gives an empty list, and entries that are not objects are skipped.
             */
            public static List<MLikeUser> parse(JSONArray array) {
                List<MLikeUser> likeUsers = new ArrayList<>();
                if (array != null) {
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object != null) {
                            likeUsers.add(new MLikeUser(object));
                        }
                    }
                }
                return likeUsers;
            }

            public String getuId() {
                return uId;
            }

            public void setuId(String uId) {
                this.uId = uId;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatarUrlB() {
                return avatarUrlB;
            }

            public void setAvatarUrlB(String avatarUrlB) {
                this.avatarUrlB = avatarUrlB;
            }

            public String getAvatarUrlM() {
                return avatarUrlM;
            }

            public void setAvatarUrlM(String avatarUrlM) {
                this.avatarUrlM = avatarUrlM;
            }

            public String getAvatarUrlS() {
                return avatarUrlS;
            }

            public void setAvatarUrlS(String avatarUrlS) {
                this.avatarUrlS = avatarUrlS;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getMobNumber() {
                return mobNumber;
            }

            public void setMobNumber(String mobNumber) {
                this.mobNumber = mobNumber;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The ten strings go out in declaration order, and the Parcel constructor reads
                // them in that same order.
                dest.writeString(this.uId);
                dest.writeString(this.avatar);
                dest.writeString(this.avatarUrlB);
                dest.writeString(this.avatarUrlM);
                dest.writeString(this.avatarUrlS);
                dest.writeString(this.gender);
                dest.writeString(this.username);
                dest.writeString(this.name);
                dest.writeString(this.role);
                dest.writeString(this.mobNumber);
            }

            /**
             * Must keep the read order of writeToParcel; a reordered read would swap values such
             * as avatar and avatarUrlB.
             */
            protected MLikeUser(Parcel in) {
                this.uId = in.readString();
                this.avatar = in.readString();
                this.avatarUrlB = in.readString();
                this.avatarUrlM = in.readString();
                this.avatarUrlS = in.readString();
                this.gender = in.readString();
                this.username = in.readString();
                this.name = in.readString();
                this.role = in.readString();
                this.mobNumber = in.readString();
            }

            /**
             * MExhibition's Parcel constructor calls this through createTypedArrayList to rebuild
             * likeUsers.
             */
            public static final Creator<MLikeUser> CREATOR = new Creator<MLikeUser>() {
                @Override
                public MLikeUser createFromParcel(Parcel source) {
                    return new MLikeUser(source);
                }

                @Override
                public MLikeUser[] newArray(int size) {
                    return new MLikeUser[size];
                }
            };

            @Override
            public String toString() {
                return "MLikeUser{" +
                        "uId='" + uId + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", avatarUrlB='" + avatarUrlB + '\'' +
                        ", avatarUrlM='" + avatarUrlM + '\'' +
                        ", avatarUrlS='" + avatarUrlS + '\'' +
                        ", gender='" + gender + '\'' +
                        ", username='" + username + '\'' +
                        ", name='" + name + '\'' +
                        ", role='" + role + '\'' +
                        ", mobNumber='" + mobNumber + '\'' +
                        '}';
            }
        }
    }
}
