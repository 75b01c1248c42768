/*
 * Stores the signed-in user's profile as string entries in a private preferences file named user,
 * through a lazily created singleton. init must be called first. Until then, set, clearInfo and
 * syncProfile return false and get returns null. syncProfile wipes the file and copies each
 * profile field under its key. The other helpers read those entries back to check identity,
 * enterprise membership and approval status, and isSelf and goAuth also consult SessionPref, so a
 * logged-out session makes them return false whatever is stored here.
 */
package com.quavozo.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galleno.android.commonlib.utils.ToastUtil;
import com.quavozo.android.entity.UserProfile;
import com.quavozo.android.utils.WCUtils;

public class UserPref {

    public static final String KEY_UID = "u_id";
    public static final String KEY_MOB_NUMBER = "mob_number";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_AVATAR_URL_B = "avatar_url_b";
    public static final String KEY_AVATAR_URL_M = "avatar_url_m";
    public static final String KEY_AVATAR_URL_S = "avatar_url_s";
    public static final String KEY_NAME = "name";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_BOD_YEAR = "bod_year";
    public static final String KEY_BOD_MONTH = "bod_month";
    public static final String KEY_BOD_DAY = "bod_day";
    public static final String KEY_ROLE = "role";
    public static final String KEY_IS_ORG = "is_org";
    public static final String KEY_ORG_NAME = "org_name";
    public static final String KEY_POSITION = "position";
    public static final String KEY_LAST_LOGIN = "last_login";
    public static final String KEY_STATE = "state";
    public static final String KEY_ISPUSH = "is_push";
    public static final String KEY_APPLY_STATUS = "apply_status";
    public static final String KEY_CREATED_AT = "created_at";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_CREATED_AT_DISPLAY = "created_at_display";
    public static final String KEY_CREATED_AT_STR = "created_at_str";
    public static final String KEY_CARD_URL = "card_url";
    public static final String KEY_CARD_BACK_URL = "card_back_url";

    public static final String KEY_PROFILE = "profile";

    /**
     * volatile keeps the double-checked locking in get from exposing a partly built instance.
     */
    public volatile static UserPref instance;

    public SharedPreferences prefer;
    /**
     * A cached copy of the stored user id, used by isSelf. clearInfo resets it so that a newly
     * synced profile is read afresh.
     */
    private String uId;

    private UserPref() {}

    public static UserPref get() {
        if (instance == null) {
            synchronized (UserPref.class) {
                if (instance == null) {
                    instance = new UserPref();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        prefer = context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public synchronized boolean syncProfile(UserProfile userProfile) {
        if (prefer == null) {
            return false;
        }

        // The file is cleared before the null check. A null profile therefore still wipes every
        // stored entry, including values written through set, and then returns false.
        clearInfo();

        if (userProfile == null) {
            return false;
        }

        // One editor writes every field and commit applies them together, returning whether the
        // write succeeded. A null getter value acts as removing that key, so get later returns an
        // empty string for it. The session id stored here goes into this user file, not the file
        // SessionPref reads.
        return prefer.edit()
                .putString(KEY_UID, userProfile.getuId())
                .putString(KEY_MOB_NUMBER, userProfile.getMobNumber())
                .putString(KEY_USERNAME, userProfile.getUserName())
                .putString(KEY_AVATAR, userProfile.getAvatar())
                .putString(KEY_AVATAR_URL_B, userProfile.getAvatarUrlB())
                .putString(KEY_AVATAR_URL_M, userProfile.getAvatarUrlM())
                .putString(KEY_AVATAR_URL_S, userProfile.getAvatarUrlS())
                .putString(KEY_NAME, userProfile.getName())
                .putString(KEY_GENDER, userProfile.getGender())
                .putString(KEY_BOD_YEAR, userProfile.getBodYear())
                .putString(KEY_BOD_MONTH, userProfile.getBodMonth())
                .putString(KEY_BOD_DAY, userProfile.getBodDay())
                .putString(KEY_ROLE, userProfile.getRole())
                .putString(KEY_IS_ORG, userProfile.getIsOrg())
                .putString(KEY_ORG_NAME, userProfile.getOrgName())
                .putString(KEY_POSITION, userProfile.getPosition())
                .putString(KEY_LAST_LOGIN, userProfile.getLastLogin())
                .putString(KEY_STATE, userProfile.getState())
                .putString(KEY_ISPUSH, userProfile.getIsPush())
                .putString(KEY_APPLY_STATUS, userProfile.getApplyStatus())
                .putString(KEY_CREATED_AT, userProfile.getCreatedAt())
                .putString(KEY_SESSION_ID, userProfile.getSessionId())
                .putString(KEY_CREATED_AT_DISPLAY, userProfile.getCreatedAtDisplay())
                .putString(KEY_CREATED_AT_STR, userProfile.getCreatedAtStr())
                .putString(KEY_CARD_URL, userProfile.getCardUrl())
                .putString(KEY_CARD_BACK_URL, userProfile.getCardBackUrl())
                .putString(KEY_PROFILE, userProfile.getProfile())
                .commit();
    }

    public boolean set(String key, String value) {
        if (prefer != null) {
            return prefer.edit().putString(key, value).commit();
        }
        return false;
    }

    /**
     * A missing key gives an empty string, but an uninitialised instance gives null. isApplyPass
     * and goAuth put the constant on the left of equals, which handles both cases.
     */
    public String get(String key) {
        if (prefer != null) {
            return prefer.getString(key, "");
        }
        return null;
    }

    public boolean isSelf(String uId) {
        if (SessionPref.get().isLogin()) {
            // The id is loaded once and then kept. A stored id that is empty is read again on
            // every call. Example: with u_id "42" stored and a session present, isSelf("42") is
            // true and isSelf(null) is false.
            if (TextUtils.isEmpty(this.uId)) {
                this.uId = get(KEY_UID);
            }
            return TextUtils.equals(this.uId, uId);
        }
        return false;
    }

    public boolean clearInfo() {
        uId = null;
        if (prefer != null) {
            return prefer.edit().clear().commit();
        }
        return false;
    }

    //企业会员是否审核通过
    public boolean isApplyPass(Context context) {
        // Status "2" means approved. Status "1" shows an under-review toast and "3" a not-approved
        // toast. Any other value, including empty, returns false with no message. Each branch
        // reads the preference again through the same singleton.
        if ("2".equals(UserPref.get().get(UserPref.KEY_APPLY_STATUS))) {
            return true;
        } else if ("1".equals(UserPref.get().get(UserPref.KEY_APPLY_STATUS))) {
            ToastUtil.showMessage(context, "正在审核中");
        } else if ("3".equals(UserPref.get().get(UserPref.KEY_APPLY_STATUS))) {
            ToastUtil.showMessage(context, "审核未通过");
        }
        return false;
    }

    public boolean goAuth(Context context) {
        if (SessionPref.get().isLogin()) {
            // Enterprise membership is the stored is_org value "1". A logged-out user is passed to
            // WCUtils.checkToLogin instead of seeing a toast, and both failure paths return false.
            if ("1".equals(UserPref.get().get(UserPref.KEY_IS_ORG))) {
                return true;
            } else {
                ToastUtil.showMessage(context, "您还不是企业会员用户");
            }
        } else {
            WCUtils.checkToLogin(context);
        }
        return false;
    }
}
