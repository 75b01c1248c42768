/*
 * Holds one page of user messages taken from a JSON response and passes it between Android
 * components as a Parcelable. The outer type keeps the paging values as raw strings along with a
 * list of entries, and the nested entry type maps one element of that list. Data comes in through
 * the JSONObject constructors: the outer constructor hands the "list" array to the entry parser.
 * Data goes out through writeToParcel, and the Parcel constructors reached through each CREATOR
 * read it back in the same field order. The @SerializedName keys match the keys that the
 * JSONObject constructors read.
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
 * A page of messages: the entry list plus total, page, limit and totalPage, all kept as the
 * strings that came from JSON.
 */
public class UserMsg implements Parcelable {
  /**
   * msg.list
   */
  @SerializedName("list")
  private List<MUserMsg> userMsgList;
  /**
   * msg.total
   */
  @SerializedName("total")
  private String total;
  /**
   * msg.page
   */
  @SerializedName("page")
  private String page;
  /**
   * msg.limit
   */
  @SerializedName("limit")
  private String limit;
  /**
   * msg.totalPage
   */
  @SerializedName("totalPage")
  private String totalPage;

  /**
   * A null object leaves every field null, the list included, so callers of getUserMsgList must
   * handle null in that case.
   */
  public UserMsg(JSONObject msgObj) {
    if (msgObj != null) {
      total = msgObj.optString("total");
      // parse receives null when "list" is missing or is not an array, and it returns an empty
      // list then, so after a non-null object the list is never null.
      userMsgList = MUserMsg.parse(msgObj.optJSONArray("list"));
      page = msgObj.optString("page");
      limit = msgObj.optString("limit");
      totalPage = msgObj.optString("totalPage");
    }
  }

  public String getTotal() {
    return total;
  }

  public void setTotal(String total) {
    this.total = total;
  }

  public List<MUserMsg> getUserMsgList() {
    return userMsgList;
  }

  public void setUserMsgList(List<MUserMsg> userMsgList) {
    this.userMsgList = userMsgList;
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
    // Nothing in the parcel needs special handling such as file descriptors, so no content flags
    // are set.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here (total, list, page, limit, totalPage) must equal the read order in the
    // Parcel constructor. If two writes were swapped, each value would be restored into the other
    // field.
    dest.writeString(this.total);
    // Each entry is written through its own writeToParcel. A null list is carried as null and
    // comes back as null from createTypedArrayList.
    dest.writeTypedList(this.userMsgList);
    dest.writeString(this.page);
    dest.writeString(this.limit);
    dest.writeString(this.totalPage);
  }

  /**
   * Rebuilds an instance by reading the values in exactly the order writeToParcel wrote them. It
   * is reached through CREATOR.
   */
  protected UserMsg(Parcel in) {
    this.total = in.readString();
    // MUserMsg.CREATOR builds each entry, so the entry type's own write order and read order must
    // agree as well.
    this.userMsgList = in.createTypedArrayList(MUserMsg.CREATOR);
    this.page = in.readString();
    this.limit = in.readString();
    this.totalPage = in.readString();
  }

  /**
   * Android finds this static field by name to recreate UserMsg objects and arrays from a parcel,
   * so it has to stay public, static and named CREATOR.
   */
  public static final Parcelable.Creator<UserMsg> CREATOR = new Parcelable.Creator<UserMsg>() {
    @Override
    public UserMsg createFromParcel(Parcel source) {
      return new UserMsg(source);
    }

    @Override
    public UserMsg[] newArray(int size) {
      return new UserMsg[size];
    }
  };


  /**
   * One message entry. Every field but isChecked comes from the JSON element; isChecked is a local
   * selection flag that is neither read from JSON nor written to a parcel.
   */
  public static class MUserMsg implements Parcelable {

    /**
     * list.id
     */
    @SerializedName("id")
    String id;
    /**
     * list.from
     */
    @SerializedName("from")
    String from;
    /**
     * list.to
     */
    @SerializedName("to")
    String to;
    /**
     * list.title
     */
    @SerializedName("title")
    String title;
    /**
     * list.content
     */
    @SerializedName("content")
    String content;
    /**
     * list.type_img
     */
    @SerializedName("type_img")
    private int type_img;
    /**
     * list.action
     */
    @SerializedName("action")
    String action;
    /**
     * list.action_type
     */
    @SerializedName("action_type")
    String actionType;
    /**
     * list.action_obj_id
     */
    @SerializedName("action_obj_id")
    String actionObjId;
    /**
     * list.action_id
     */
    @SerializedName("action_id")
    String actionId;
    /**
     * type has no doc line, but it is read from the "type" key and parceled like the other
     * strings.
     */
    @SerializedName("type")
    String type;
    /**
     * list.status
     */
    @SerializedName("status")
    String status;
    /**
     * list.view_time
     */
    @SerializedName("view_time")
    String viewTime;
    /**
     * list.created_at
     */
    @SerializedName("created_at")
    Long createdAt;
    /**
     * list.created_at_display
     */
    @SerializedName("created_at_display")
    String createdAtDisplay;
    /**
     * list.created_at_str
     */
    @SerializedName("created_at_str")
    String createdAtStr;
    //是否被选中
    boolean isChecked = false;

    /**
     * Private, so entries are created only by parse or by the parcel constructor. listObj must not
     * be null, and parse makes sure of that. Missing string keys become empty strings through
     * optString, while a missing created_at or type_img becomes 0 through optLong and optInt.
     */
    private MUserMsg(JSONObject listObj) {
      id = listObj.optString("id");
      from = listObj.optString("from");
      to = listObj.optString("to");
      title = listObj.optString("title");
      content = listObj.optString("content");
      action = listObj.optString("action");
      actionType = listObj.optString("action_type");
      actionObjId = listObj.optString("action_obj_id");
      actionId = listObj.optString("action_id");
      action = listObj.optString("action");
      action = listObj.optString("action");
      type = listObj.optString("type");
      status = listObj.optString("status");
      viewTime = listObj.optString("view_time");
      // optLong gives 0 when the key is missing or not numeric and coerces a numeric string, for
      // example "42" gives 42. The result is boxed, so createdAt is never null after this
      // constructor.
      createdAt = listObj.optLong("created_at");
      createdAtDisplay = listObj.optString("created_at_display");
      createdAtStr = listObj.optString("created_at_str");
      type_img = listObj.optInt("type_img");
    }

    /**
     * Selection state of this entry. It starts false and is reset to false by a parcel round trip,
     * because writeToParcel does not write it.
     */
    public boolean isChecked() {
      return isChecked;
    }

    public void setChecked(boolean checked) {
      isChecked = checked;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Builds one entry for each element that is a JSONObject and skips the others, so [{..}, 5,
     * null, {..}] gives a list of two. A null array gives an empty list, never null.
     */
    public static List<MUserMsg> parse(JSONArray listObj) {
      List<MUserMsg> userMsgList = new ArrayList<>();
      if (listObj != null) {
        int length = listObj.length();
        for (int i = 0; i < length; i++) {
          JSONObject optJSONObject = listObj.optJSONObject(i);
          if (optJSONObject != null) {
            userMsgList.add(new MUserMsg(optJSONObject));
          }
        }
      }
      return userMsgList;
    }

    /**
     * Writes sixteen values in a fixed order that the Parcel constructor repeats; isChecked is
     * left out. writeLong unboxes createdAt, so createdAt must be non-null here; both constructors
     * set it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.id);
      dest.writeString(this.from);
      dest.writeString(this.to);
      dest.writeString(this.title);
      dest.writeString(this.content);
      dest.writeString(this.action);
      dest.writeString(this.actionType);
      dest.writeString(this.actionObjId);
      dest.writeString(this.actionId);
      dest.writeString(this.type);
      dest.writeString(this.status);
      dest.writeString(this.viewTime);
      dest.writeLong(this.createdAt);
      dest.writeString(this.createdAtDisplay);
      dest.writeString(this.createdAtStr);
      dest.writeInt(this.type_img);
    }

    /**
     * Reads the values back in write order, so any field added to writeToParcel must be read at
     * the same position here. isChecked keeps its default of false.
     */
    protected MUserMsg(Parcel in) {
      this.id = in.readString();
      this.from = in.readString();
      this.to = in.readString();
      this.title = in.readString();
      this.content = in.readString();
      this.action = in.readString();
      this.actionType = in.readString();
      this.actionObjId = in.readString();
      this.actionId = in.readString();
      this.type = in.readString();
      this.status = in.readString();
      this.viewTime = in.readString();
      this.createdAt = in.readLong();
      this.createdAtDisplay = in.readString();
      this.createdAtStr = in.readString();
      this.type_img = in.readInt();
    }

    /**
     * type_img is the only primitive int field. A missing key in JSON leaves it at 0.
     */
    public int getType_img() {
      return type_img;
    }

    public void setType_img(int type_img) {
      this.type_img = type_img;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getFrom() {
      return from;
    }

    public void setFrom(String from) {
      this.from = from;
    }

    public String getTo() {
      return to;
    }

    public void setTo(String to) {
      this.to = to;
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

    public String getAction() {
      return action;
    }

    public void setAction(String action) {
      this.action = action;
    }

    public String getActionType() {
      return actionType;
    }

    public void setActionType(String actionType) {
      this.actionType = actionType;
    }

    public String getActionObjId() {
      return actionObjId;
    }

    public void setActionObjId(String actionObjId) {
      this.actionObjId = actionObjId;
    }

    public String getActionId() {
      return actionId;
    }

    public void setActionId(String actionId) {
      this.actionId = actionId;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public String getViewTime() {
      return viewTime;
    }

    public void setViewTime(String viewTime) {
      this.viewTime = viewTime;
    }

    public Long getCreatedAt() {
      return createdAt;
    }

    /**
     * Keep this non-null if the entry will be parceled, since writeToParcel unboxes it with
     * writeLong.
     */
    public void setCreatedAt(Long createdAt) {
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

    @Override
    public String toString() {
      // Lists the fields for logging. type, type_img and isChecked are not included.
      return "UserMsg{" +
        "id='" + id + '\'' +
        ", from='" + from + '\'' +
        ", to='" + to + '\'' +
        ", title='" + title + '\'' +
        ", content='" + content + '\'' +
        ", action='" + action + '\'' +
        ", actionType='" + actionType + '\'' +
        ", actionObjId='" + actionObjId + '\'' +
        ", actionId='" + actionId + '\'' +
        ", status='" + status + '\'' +
        ", viewTime='" + viewTime + '\'' +
        ", createdAt='" + createdAt + '\'' +
        ", createdAtDisplay='" + createdAtDisplay + '\'' +
        ", createdAtStr='" + createdAtStr + '\'' +
        '}';
    }

    /**
     * Used by createTypedArrayList in the outer parcel constructor, and by Android for entries
     * parceled on their own.
     */
    public static final Creator<MUserMsg> CREATOR = new Creator<MUserMsg>() {
      @Override
      public MUserMsg createFromParcel(Parcel source) {
        return new MUserMsg(source);
      }

      @Override
      public MUserMsg[] newArray(int size) {
        return new MUserMsg[size];
      }
    };
  }


}
