/*
 * Holds a user profile: uid, session id, avatar id and three avatar URLs, gender, username and
 * name, role, mobile number, a first-time flag, and four organization fields. It can be built from
 * a JSONObject whose keys match the @SerializedName annotations, or restored from a Parcel written
 * by writeToParcel. All sixteen fields are strings. The JSON constructor, the Parcel constructor,
 * writeToParcel and toString all go through the fields in the same order, from uId to
 * org_company_type.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class UserDetail implements Parcelable {

    public static final Parcelable.Creator<UserDetail> CREATOR = new Parcelable.Creator<UserDetail>() {
        public UserDetail createFromParcel(Parcel source) {
            return new UserDetail(source);
        }

        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };

    @SerializedName("uid")
    String uId;
    @SerializedName("session_id")
    String sessionId;
    @SerializedName("avatar")
    String avatarId;
    @SerializedName("avatar_url_b")
    String avatarUrlB;
    @SerializedName("avatar_url_m")
    String avatarUrlM;

    @SerializedName("avatar_url_s")
    String avatarUrlS;

    /**
     * sex is filled from the "gender" key; the field name and the JSON key differ, so JSON
     * handling must use "gender".
     */
    @SerializedName("gender")
    String sex;

    @SerializedName("username")
    String userName;
    @SerializedName("name")
    String name;
    @SerializedName("role")
    String role;
    @SerializedName("mob_number")
    String mobNumber;

    /**
     * isFirst keeps the raw string it was given, not a boolean, so callers compare text.
     */
    @SerializedName("is_first")
    String isFirst;

    // 组织机构以及企业机构信息
    @SerializedName("is_org")
    String is_org;
    @SerializedName("org_company_name")
    String org_company_name;
    @SerializedName("org_linkman_name")
    String org_linkman_name;
    @SerializedName("org_company_type")
    String org_company_type;

    /**
     * jsonObject must not be null. There is no null check, so a null argument throws a
     * NullPointerException at the first optString call. Each missing key becomes an empty string
     * rather than null, so an instance built from JSON holds only non-null strings.
     */
    public UserDetail(JSONObject jsonObject) {
        this.uId = jsonObject.optString("uid");
        this.sessionId = jsonObject.optString("session_id");
        this.avatarId = jsonObject.optString("avatar");
        this.avatarUrlB = jsonObject.optString("avatar_url_b");
        this.avatarUrlM = jsonObject.optString("avatar_url_m");
        this.avatarUrlS = jsonObject.optString("avatar_url_s");
        this.sex = jsonObject.optString("gender");
        this.userName = jsonObject.optString("username");
        this.name = jsonObject.optString("name");
        this.role = jsonObject.optString("role");
        this.mobNumber = jsonObject.optString("mob_number");
        this.isFirst = jsonObject.optString("is_first");

        // The four organization fields are read the same way, after isFirst, which matches their
        // place in the Parcel order.
        this.is_org=jsonObject.optString("is_org");
        this.org_company_name=jsonObject.optString("org_company_name");
        this.org_linkman_name=jsonObject.optString("org_linkman_name");
        this.org_company_type=jsonObject.optString("org_company_type");
    }

    /**
     * Reads sixteen strings in the order writeToParcel writes them, with the organization fields
     * last. A new field must go at the same position in both methods, or every later value lands
     * in the wrong field.
     */
    protected UserDetail(Parcel in) {
        this.uId = in.readString();
        this.sessionId = in.readString();
        this.avatarId = in.readString();
        this.avatarUrlB = in.readString();
        this.avatarUrlM = in.readString();
        this.avatarUrlS = in.readString();
        this.sex = in.readString();
        this.userName = in.readString();
        this.name = in.readString();
        this.role = in.readString();
        this.mobNumber = in.readString();
        this.isFirst = in.readString();

        this.is_org=in.readString();
        this.org_company_name=in.readString();
        this.org_linkman_name=in.readString();
        this.org_company_type=in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in declaration order. A null field is written as a null string and
        // comes back as null, so a Parcel round trip keeps nulls as they are, while an instance
        // built from JSON holds empty strings in their place.
        dest.writeString(this.uId);
        dest.writeString(this.sessionId);
        dest.writeString(this.avatarId);
        dest.writeString(this.avatarUrlB);
        dest.writeString(this.avatarUrlM);
        dest.writeString(this.avatarUrlS);
        dest.writeString(this.sex);
        dest.writeString(this.userName);
        dest.writeString(this.name);
        dest.writeString(this.role);
        dest.writeString(this.mobNumber);
        dest.writeString(this.isFirst);

        // The organization fields are written last, mirroring the reads at the end of the Parcel
        // constructor.
        dest.writeString(this.is_org);
        dest.writeString(this.org_company_name);
        dest.writeString(this.org_linkman_name);
        dest.writeString(this.org_company_type);
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getIs_org() {
        return is_org;
    }

    public void setIs_org(String is_org) {
        this.is_org = is_org;
    }

    public String getOrg_company_name() {
        return org_company_name;
    }

    public void setOrg_company_name(String org_company_name) {
        this.org_company_name = org_company_name;
    }

    public String getOrg_linkman_name() {
        return org_linkman_name;
    }

    public void setOrg_linkman_name(String org_linkman_name) {
        this.org_linkman_name = org_linkman_name;
    }

    public String getOrg_company_type() {
        return org_company_type;
    }

    public void setOrg_company_type(String org_company_type) {
        this.org_company_type = org_company_type;
    }

    /**
     * Static accessor that returns the same CREATOR instance used to unparcel UserDetail objects.
     */
    public static Creator<UserDetail> getCREATOR() {
        return CREATOR;

    }

    @Override
    public String toString() {
        // Prints every field, including sessionId and mobNumber, so any log of this string carries
        // those values.
        return "UserDetail{" +
                "uId='" + uId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", avatarId='" + avatarId + '\'' +
                ", avatarUrlB='" + avatarUrlB + '\'' +
                ", avatarUrlM='" + avatarUrlM + '\'' +
                ", avatarUrlS='" + avatarUrlS + '\'' +
                ", sex='" + sex + '\'' +
                ", userName='" + userName + '\'' +
                ", name='" + name + '\'' +
                ", role='" + role + '\'' +
                ", mobNumber='" + mobNumber + '\'' +
                ", isFirst='" + isFirst + '\'' +
                ", is_org='" + is_org + '\'' +
                ", org_company_name='" + org_company_name + '\'' +
                ", org_linkman_name='" + org_linkman_name + '\'' +
                ", org_company_type='" + org_company_type + '\'' +
                '}';
    }
}
