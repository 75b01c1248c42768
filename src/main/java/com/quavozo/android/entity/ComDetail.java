/*
 * Holds one user or organisation record as 21 string fields and lets it travel between Android
 * components as a Parcelable. The only constructor shown fills every field from a Parcel, and
 * CREATOR hands it to the framework, so an instance typically comes from unparcelling and is then
 * adjusted through the setters. writeToParcel and the Parcel constructor form a pair: one writes
 * the fields and the other reads them back in the same fixed order, with no names or tags, so the
 * two lists must always change together.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ComDetail implements Parcelable {
    /**
     * Every field is a plain String with no parsing or checks, so any of them may be null, and
     * flag-like or numeric values stay as text.
     */
    private String is_org;
    private String org_company_name;
    private String role;
    private String gender;
    private String mob_number;
    private String avatar_url_b;
    private String session_id;
    private String avatar;
    private String org_scanning;
    private String org_company_code;
    private String uid;
    private String org_linkman_name;
    private String org_brief;
    private String avatar_url_s;
    private String name;
    private String org_company_address;
    private String org_company_type;
    private String org_scanning_url;
    private String avatar_url_m;
    private String org_name;
    private String username;

    /**
     * Reads the fields positionally in exactly the order writeToParcel writes them. For example,
     * if role and gender were swapped on only one side, a record written with role "admin" and
     * gender "f" would come back with role "f". readString returns null for a null that was
     * written, so null fields survive the round trip.
     */
    protected ComDetail(Parcel in) {
        is_org = in.readString();
        org_company_name = in.readString();
        role = in.readString();
        gender = in.readString();
        mob_number = in.readString();
        avatar_url_b = in.readString();
        session_id = in.readString();
        avatar = in.readString();
        org_scanning = in.readString();
        org_company_code = in.readString();
        uid = in.readString();
        org_linkman_name = in.readString();
        org_brief = in.readString();
        avatar_url_s = in.readString();
        name = in.readString();
        org_company_address = in.readString();
        org_company_type = in.readString();
        org_scanning_url = in.readString();
        avatar_url_m = in.readString();
        org_name = in.readString();
        username = in.readString();
    }

    /**
     * Android requires this public static field on any Parcelable; it builds instances by
     * delegating to the protected Parcel constructor.
     */
    public static final Creator<ComDetail> CREATOR = new Creator<ComDetail>() {
        @Override
        public ComDetail createFromParcel(Parcel in) {
            return new ComDetail(in);
        }

        @Override
        public ComDetail[] newArray(int size) {
            return new ComDetail[size];
        }
    };

    /**
     * The setters assign without validation or copying. They only affect this instance, not any
     * Parcel it was already written to.
     */
    public void setIs_org(String is_org) {
        this.is_org = is_org;
    }

    public void setOrg_company_name(String org_company_name) {
        this.org_company_name = org_company_name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMob_number(String mob_number) {
        this.mob_number = mob_number;
    }

    public void setAvatar_url_b(String avatar_url_b) {
        this.avatar_url_b = avatar_url_b;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOrg_scanning(String org_scanning) {
        this.org_scanning = org_scanning;
    }

    public void setOrg_company_code(String org_company_code) {
        this.org_company_code = org_company_code;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOrg_linkman_name(String org_linkman_name) {
        this.org_linkman_name = org_linkman_name;
    }

    public void setOrg_brief(String org_brief) {
        this.org_brief = org_brief;
    }

    public void setAvatar_url_s(String avatar_url_s) {
        this.avatar_url_s = avatar_url_s;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrg_company_address(String org_company_address) {
        this.org_company_address = org_company_address;
    }

    public void setOrg_company_type(String org_company_type) {
        this.org_company_type = org_company_type;
    }

    public void setOrg_scanning_url(String org_scanning_url) {
        this.org_scanning_url = org_scanning_url;
    }

    public void setAvatar_url_m(String avatar_url_m) {
        this.avatar_url_m = avatar_url_m;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The getters return the stored String as is, which may be null if it was never set or was
     * parcelled as null.
     */
    public String getIs_org() {
        return is_org;
    }

    public String getOrg_company_name() {
        return org_company_name;
    }

    public String getRole() {
        return role;
    }

    public String getGender() {
        return gender;
    }

    public String getMob_number() {
        return mob_number;
    }

    public String getAvatar_url_b() {
        return avatar_url_b;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOrg_scanning() {
        return org_scanning;
    }

    public String getOrg_company_code() {
        return org_company_code;
    }

    public String getUid() {
        return uid;
    }

    public String getOrg_linkman_name() {
        return org_linkman_name;
    }

    public String getOrg_brief() {
        return org_brief;
    }

    public String getAvatar_url_s() {
        return avatar_url_s;
    }

    public String getName() {
        return name;
    }

    public String getOrg_company_address() {
        return org_company_address;
    }

    public String getOrg_company_type() {
        return org_company_type;
    }

    public String getOrg_scanning_url() {
        return org_scanning_url;
    }

    public String getAvatar_url_m() {
        return avatar_url_m;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Builds a single-line dump of all 21 fields, each wrapped in single quotes. A null field
     * prints as the text null inside the quotes, e.g. uid='null', because string concatenation
     * turns null into "null".
     */
    @Override
    public String toString() {
        return "ComDetail{" +
                "is_org='" + is_org + '\'' +
                ", org_company_name='" + org_company_name + '\'' +
                ", role='" + role + '\'' +
                ", gender='" + gender + '\'' +
                ", mob_number='" + mob_number + '\'' +
                ", avatar_url_b='" + avatar_url_b + '\'' +
                ", session_id='" + session_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", org_scanning='" + org_scanning + '\'' +
                ", org_company_code='" + org_company_code + '\'' +
                ", uid='" + uid + '\'' +
                ", org_linkman_name='" + org_linkman_name + '\'' +
                ", org_brief='" + org_brief + '\'' +
                ", avatar_url_s='" + avatar_url_s + '\'' +
                ", name='" + name + '\'' +
                ", org_company_address='" + org_company_address + '\'' +
                ", org_company_type='" + org_company_type + '\'' +
                ", org_scanning_url='" + org_scanning_url + '\'' +
                ", avatar_url_m='" + avatar_url_m + '\'' +
                ", org_name='" + org_name + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them; the flags argument is
     * ignored. Adding a field means adding a writeString here and a readString at the matching
     * position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(is_org);
        dest.writeString(org_company_name);
        dest.writeString(role);
        dest.writeString(gender);
        dest.writeString(mob_number);
        dest.writeString(avatar_url_b);
        dest.writeString(session_id);
        dest.writeString(avatar);
        dest.writeString(org_scanning);
        dest.writeString(org_company_code);
        dest.writeString(uid);
        dest.writeString(org_linkman_name);
        dest.writeString(org_brief);
        dest.writeString(avatar_url_s);
        dest.writeString(name);
        dest.writeString(org_company_address);
        dest.writeString(org_company_type);
        dest.writeString(org_scanning_url);
        dest.writeString(avatar_url_m);
        dest.writeString(org_name);
        dest.writeString(username);
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors, so it needs no
     * special marshalling flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
