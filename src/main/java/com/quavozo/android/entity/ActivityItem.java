package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of activities, in the shared paged shape.
 */
public class ActivityItem {

    @SerializedName("total")
    private String total;
    @SerializedName("page")
    private String page;
    @SerializedName("limit")
    private String limit;
    @SerializedName("totalPage")
    private String totalPage;
    @SerializedName("list")
    private List<MActivity> activities;

    public List<MActivity> getActivities() {
        return activities;
    }

    /**
     * Someone signed up for an activity; only the small avatar is shown.
     */
    public static class AttendPeople implements Parcelable {

        public static final Creator<AttendPeople> CREATOR = new Creator<AttendPeople>() {
            public AttendPeople createFromParcel(Parcel source) {
                return new AttendPeople(source);
            }

            public AttendPeople[] newArray(int size) {
                return new AttendPeople[size];
            }
        };
        @SerializedName("avatar_url_s")
        private String avatarUrlS;

        protected AttendPeople(Parcel in) {
            this.avatarUrlS = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.avatarUrlS);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAvatarUrlS() {
            return avatarUrlS;
        }
    }

    /**
     * One activity. startAt and endAt are Unix seconds as strings; lat/lng 0 means no map
     * position; status "0" open, "1" closed, "2" ended, "3" full, "4" deleted. In "my activities"
     * lists id is the sign-up id and aId the activity id.
     */
    public static class MActivity implements Parcelable {

        public static final Creator<MActivity> CREATOR = new Creator<MActivity>() {
            public MActivity createFromParcel(Parcel source) {
                return new MActivity(source);
            }

            public MActivity[] newArray(int size) {
                return new MActivity[size];
            }
        };
        @SerializedName("id")
        private String id;
        @SerializedName("aid")
        private String aId;
        @SerializedName("title")
        private String title;
        @SerializedName("type_name")
        private String typeName;
        @SerializedName("img_url_b")
        private String imgUrlB;
        @SerializedName("img_url_m")
        private String imgUrlM;
        @SerializedName("img_url_s")
        private String imgUrlS;
        @SerializedName("sponsor")
        private String sponsor;
        @SerializedName("sponsor_phone")
        private String sponsorPhone;
        @SerializedName("start_at")
        private String startAt;
        @SerializedName("end_at")
        private String endAt;
        @SerializedName("province")
        private String province;
        @SerializedName("city")
        private String city;
        @SerializedName("area")
        private String area;
        @SerializedName("address")
        private String address;
        @SerializedName("lat")
        private double lat;
        @SerializedName("lng")
        private double lng;
        @SerializedName("fee")
        private String fee;
        @SerializedName("all_total")
        private String allTotal;
        @SerializedName("add_total")
        private String addTotal;
        @SerializedName("intro")
        private String intro;
        @SerializedName("status")
        private String status;
        @SerializedName("is_attend")
        private String isAttend;
        @SerializedName("comment_switch")
        private String commentSwitch;
        @SerializedName("share")
        private ReplyItem.MTarget.MShare share;
        @SerializedName("attend_people")
        private List<AttendPeople> attendPeople;

        /**
         * Reads the fields in the order writeToParcel writes them.
         */
        protected MActivity(Parcel in) {
            this.id = in.readString();
            this.aId = in.readString();
            this.title = in.readString();
            this.typeName = in.readString();
            this.imgUrlB = in.readString();
            this.imgUrlM = in.readString();
            this.imgUrlS = in.readString();
            this.sponsor = in.readString();
            this.sponsorPhone = in.readString();
            this.startAt = in.readString();
            this.endAt = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.area = in.readString();
            this.address = in.readString();
            this.lat = in.readDouble();
            this.lng = in.readDouble();
            this.fee = in.readString();
            this.allTotal = in.readString();
            this.addTotal = in.readString();
            this.intro = in.readString();
            this.status = in.readString();
            this.isAttend = in.readString();
            this.commentSwitch = in.readString();
            this.share = in.readParcelable(ReplyItem.MTarget.MShare.class.getClassLoader());
            this.attendPeople = in.createTypedArrayList(AttendPeople.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.aId);
            dest.writeString(this.title);
            dest.writeString(this.typeName);
            dest.writeString(this.imgUrlB);
            dest.writeString(this.imgUrlM);
            dest.writeString(this.imgUrlS);
            dest.writeString(this.sponsor);
            dest.writeString(this.sponsorPhone);
            dest.writeString(this.startAt);
            dest.writeString(this.endAt);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.area);
            dest.writeString(this.address);
            dest.writeDouble(this.lat);
            dest.writeDouble(this.lng);
            dest.writeString(this.fee);
            dest.writeString(this.allTotal);
            dest.writeString(this.addTotal);
            dest.writeString(this.intro);
            dest.writeString(this.status);
            dest.writeString(this.isAttend);
            dest.writeString(this.commentSwitch);
            dest.writeParcelable(this.share, flags);
            dest.writeTypedList(this.attendPeople);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return id;
        }

        public String getaId() {
            return aId;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getImgUrlB() {
            return imgUrlB;
        }

        public String getImgUrlM() {
            return imgUrlM;
        }

        public String getImgUrlS() {
            return imgUrlS;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getSponsorPhone() {
            return sponsorPhone;
        }

        public String getStartAt() {
            return startAt;
        }

        public String getEndAt() {
            return endAt;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getFee() {
            return fee;
        }

        public String getAllTotal() {
            return allTotal;
        }

        public String getAddTotal() {
            return addTotal;
        }

        public String getIntro() {
            return intro;
        }

        public String getStatus() {
            return status;
        }

        public String getIsAttend() {
            return isAttend;
        }

        public void setIsAttend(String isAttend) {
            this.isAttend = isAttend;
        }

        public String getCommentSwitch() {
            return commentSwitch;
        }

        public ReplyItem.MTarget.MShare getShare() {
            return share;
        }

        public List<AttendPeople> getAttendPeople() {
            return attendPeople;
        }
    }
}
