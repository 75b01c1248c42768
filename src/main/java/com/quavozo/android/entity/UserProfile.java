/*
 * Maps a user account and profile record from a JSON object into string fields and carries it
 * between Android components as a Parcelable. The JSONObject constructor reads each key with
 * optString. writeToParcel writes twenty-seven strings in an order that the Parcel constructor
 * repeats when CREATOR rebuilds an object. Every field is a String, including timestamps, flags
 * and the birth date parts, so callers have to parse values themselves. The getters and setters
 * read and replace single fields without checks, and toString formats the fields for logging.
 */
package com.quavozo.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * user.uid
 * user.mob_number
 * user.username
 * user.avatar
 * user.avatar_url_b
 * user.avatar_url_m
 * user.avatar_url_s
 * user.name
 * user.gender
 * user.bod_month
 * user.bod_day
 * user.bod_year
 * user.role
 * user.is_org
 * user.org_name
 * user.position
 * user.last_login
 * user.state
 * user.apply_status
 * user.created_at
 * user.session_id
 * user.created_at_display
 * user.created_at_str
 * user.card_url
 * user.card_back_url
 * user.profile
*/
public class UserProfile implements Parcelable {
  /**
   * user.uid
   */
  @SerializedName("uid")
  private String uId;

  /**
   * user.mob_number
   */
  @SerializedName("mob_number")
  private String mobNumber;

  /**
   * user.username
   */
  @SerializedName("username")
  private String userName;

  /**
   * user.avatar
   */
  @SerializedName("avatar")
  private String avatar;
  /**
   * user.avatar_url_b
   */
  @SerializedName("avatar_url_b")
  private String avatarUrlB;
  /**
   * user.avatar_url_m
   */
  @SerializedName("avatar_url_m")
  private String avatarUrlM;
  /**
   * user.avatar_url_s
   */
  @SerializedName("avatar_url_s")
  private String avatarUrlS;
  /**
   * user.name
   */
  @SerializedName("name")
  private String name;
  /**
   * user.gender
   */
  @SerializedName("gender")
  private String gender;
  /**
   * user.bod_year
   */
  @SerializedName("bod_year")
  private String bodYear;
  /**
   * user.bod_month
   */
  @SerializedName("bod_month")
  private String bodMonth;
  /**
   * user.bod_day
   */
  @SerializedName("bod_day")
  private String bodDay;
  /**
   * user.role
   */
  @SerializedName("role")
  private String role;
  /**
   * user.is_org
   */
  @SerializedName("is_org")
  private String isOrg;
  /**
   * user.org_name
   */
  @SerializedName("org_name")
  private String orgName;
  /**
   * user.position
   */
  @SerializedName("position")
  private String position;
  /**
   * user.last_login
   */
  @SerializedName("last_login")
  private String lastLogin;
  /**
   * user.state
   */
  @SerializedName("state")
  private String state;
  /**
   * user.is_push
   */
  @SerializedName("is_push")
  private String isPush;
  /**
   * user.apply_status
   */
  @SerializedName("apply_status")
  private String applyStatus;
  /**
   * user.created_at
   */
  @SerializedName("created_at")
  private String createdAt;
  /**
   * user.session_id
   */
  @SerializedName("session_id")
  private String sessionId;
  /**
   * user.created_at_display
   */
  @SerializedName("created_at_display")
  private String createdAtDisplay;
  /**
   * user.created_at_str
   */
  @SerializedName("created_at_str")
  private String createdAtStr;
  /**
   * user.card_url
   */
  @SerializedName("card_url")
  private String cardUrl;
  /**
   * user.card_back_url
   */
  @SerializedName("card_back_url")
  private String cardBackUrl;
  /**
   * user.profile
   */
  @SerializedName("profile")
  private String profile;

  /**
   * Json解析示例
   */

  public UserProfile(JSONObject responseObj) {
    // responseObj must not be null: there is no null check, so a null argument throws
    // NullPointerException at this first call. Each key is read with optString, which yields an
    // empty string for a missing key, so no field is null after this constructor.
    uId = responseObj.optString("uid");
    mobNumber = responseObj.optString("mob_number");
    userName = responseObj.optString("username");
    avatar = responseObj.optString("avatar");
    // The three avatar URL fields are read separately, and none is derived from avatar or from
    // another size. A response that leaves one out gets an empty string for it.
    avatarUrlB = responseObj.optString("avatar_url_b");
    avatarUrlM = responseObj.optString("avatar_url_m");
    avatarUrlS = responseObj.optString("avatar_url_s");
    name = responseObj.optString("name");
    gender = responseObj.optString("gender");
    // The birth date parts stay as separate strings. No combined date is built and nothing is
    // range-checked, so a month of "13" is stored as it is.
    bodYear = responseObj.optString("bod_year");
    bodMonth = responseObj.optString("bod_month");
    bodDay = responseObj.optString("bod_day");
    role = responseObj.optString("role");
    // is_org is kept as text. A JSON number becomes its decimal string through optString, so 1 is
    // stored as "1", and callers have to compare strings.
    isOrg = responseObj.optString("is_org");
    orgName = responseObj.optString("org_name");
    position = responseObj.optString("position");
    lastLogin = responseObj.optString("last_login");
    state = responseObj.optString("state");
    isPush = responseObj.optString("is_push");
    applyStatus = responseObj.optString("apply_status");
    // created_at is kept as text here, while the message entry type reads the same key with
    // optLong. A numeric value such as 42 is stored as "42".
    createdAt = responseObj.optString("created_at");
    sessionId = responseObj.optString("session_id");
    createdAtDisplay = responseObj.optString("created_at_display");
    createdAtStr = responseObj.optString("created_at_str");
    cardUrl = responseObj.optString("card_url");
    cardBackUrl = responseObj.optString("card_back_url");
    profile = responseObj.optString("profile");
  }

  @Override
  public int describeContents() {
    // Nothing in the parcel needs special handling such as file descriptors, so no content flags
    // are set.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The writes must match the Parcel constructor one to one. All 27 values are strings, so a
    // swapped pair would not fail. For example, writing mobNumber before uId would quietly restore
    // mobNumber's value into uId and uId's value into mobNumber.
    dest.writeString(this.uId);
    dest.writeString(this.mobNumber);
    dest.writeString(this.userName);
    dest.writeString(this.avatar);
    dest.writeString(this.avatarUrlB);
    dest.writeString(this.avatarUrlM);
    dest.writeString(this.avatarUrlS);
    dest.writeString(this.name);
    dest.writeString(this.gender);
    dest.writeString(this.bodYear);
    dest.writeString(this.bodMonth);
    dest.writeString(this.bodDay);
    dest.writeString(this.role);
    dest.writeString(this.isOrg);
    dest.writeString(this.orgName);
    dest.writeString(this.position);
    dest.writeString(this.lastLogin);
    dest.writeString(this.state);
    // isPush sits between state and applyStatus both here and in the reader. A new field must be
    // added at the same position in both places.
    dest.writeString(this.isPush);
    dest.writeString(this.applyStatus);
    dest.writeString(this.createdAt);
    dest.writeString(this.sessionId);
    dest.writeString(this.createdAtDisplay);
    dest.writeString(this.createdAtStr);
    dest.writeString(this.cardUrl);
    dest.writeString(this.cardBackUrl);
    dest.writeString(this.profile);
  }

  /**
   * Reads in write order. writeString and readString carry null, so a field a setter made null
   * comes back null, even though the JSON constructor never produces null.
   */
  protected UserProfile(Parcel in) {
    this.uId = in.readString();
    this.mobNumber = in.readString();
    this.userName = in.readString();
    this.avatar = in.readString();
    this.avatarUrlB = in.readString();
    this.avatarUrlM = in.readString();
    this.avatarUrlS = in.readString();
    this.name = in.readString();
    this.gender = in.readString();
    this.bodYear = in.readString();
    this.bodMonth = in.readString();
    this.bodDay = in.readString();
    this.role = in.readString();
    this.isOrg = in.readString();
    this.orgName = in.readString();
    this.position = in.readString();
    this.lastLogin = in.readString();
    this.state = in.readString();
    this.isPush = in.readString();
    this.applyStatus = in.readString();
    this.createdAt = in.readString();
    this.sessionId = in.readString();
    this.createdAtDisplay = in.readString();
    this.createdAtStr = in.readString();
    this.cardUrl = in.readString();
    this.cardBackUrl = in.readString();
    this.profile = in.readString();
  }

  /**
   * Android looks up this public static field by name to rebuild UserProfile objects and arrays
   * from a parcel.
   */
  public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
    @Override
    public UserProfile createFromParcel(Parcel source) {
      return new UserProfile(source);
    }

    @Override
    public UserProfile[] newArray(int size) {
      return new UserProfile[size];
    }
  };

  public String getuId() {
    return uId;
  }

  /**
   * The setters replace the value without validation and accept null. Such a value survives a
   * parcel round trip because strings are written with writeString.
   */
  public void setuId(String uId) {
    this.uId = uId;
  }

  public String getMobNumber() {
    return mobNumber;
  }

  public void setMobNumber(String mobNumber) {
    this.mobNumber = mobNumber;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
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

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getBodYear() {
    return bodYear;
  }

  public void setBodYear(String bodYear) {
    this.bodYear = bodYear;
  }

  public String getBodMonth() {
    return bodMonth;
  }

  public void setBodMonth(String bodMonth) {
    this.bodMonth = bodMonth;
  }

  public String getBodDay() {
    return bodDay;
  }

  public void setBodDay(String bodDay) {
    this.bodDay = bodDay;
  }

  public String getRole() {
    return role;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public String getIsOrg() {
    return isOrg;
  }

  public void setIsOrg(String isOrg) {
    this.isOrg = isOrg;
  }

  public String getOrgName() {
    return orgName;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public String getLastLogin() {
    return lastLogin;
  }

  public void setLastLogin(String lastLogin) {
    this.lastLogin = lastLogin;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  /**
   * isPush is parsed and parceled like the other fields, but toString leaves it out.
   */
  public String getIsPush() {
    return isPush;
  }

  public void setIsPush(String isPush) {
    this.isPush = isPush;
  }

  public String getApplyStatus() {
    return applyStatus;
  }

  public void setApplyStatus(String applyStatus) {
    this.applyStatus = applyStatus;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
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

  public String getCardUrl() {
    return cardUrl;
  }

  public void setCardUrl(String cardUrl) {
    this.cardUrl = cardUrl;
  }

  public String getCardBackUrl() {
    return cardBackUrl;
  }

  public void setCardBackUrl(String cardBackUrl) {
    this.cardBackUrl = cardBackUrl;
  }

  public String getProfile() {
    return profile;
  }

  public void setProfile(String profile) {
    this.profile = profile;
  }

  @Override
  public String toString() {
    // Concatenates each field as name='value', so a null field prints as name='null' and an empty
    // one as name=''.
    return "UserProfile{" +
      "uId='" + uId + '\'' +
      ", mobNumber='" + mobNumber + '\'' +
      ", userName='" + userName + '\'' +
      ", avatar='" + avatar + '\'' +
      ", avatarUrlB='" + avatarUrlB + '\'' +
      ", avatarUrlM='" + avatarUrlM + '\'' +
      ", avatarUrlS='" + avatarUrlS + '\'' +
      ", name='" + name + '\'' +
      ", gender='" + gender + '\'' +
      ", bodYear='" + bodYear + '\'' +
      ", bodMonth='" + bodMonth + '\'' +
      ", bodDay='" + bodDay + '\'' +
      ", role='" + role + '\'' +
      ", isOrg='" + isOrg + '\'' +
      ", orgName='" + orgName + '\'' +
      ", position='" + position + '\'' +
      ", lastLogin='" + lastLogin + '\'' +
      ", state='" + state + '\'' +
      ", applyStatus='" + applyStatus + '\'' +
      ", createdAt='" + createdAt + '\'' +
      ", sessionId='" + sessionId + '\'' +
      ", createdAtDisplay='" + createdAtDisplay + '\'' +
      ", createdAtStr='" + createdAtStr + '\'' +
      ", cardUrl='" + cardUrl + '\'' +
      ", cardBackUrl='" + cardBackUrl + '\'' +
      ", profile='" + profile + '\'' +
      '}';
  }
}
