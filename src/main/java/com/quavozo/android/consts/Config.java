package com.quavozo.android.consts;

import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;

/**
 * App-wide constants: intent extras and actions, request codes, and the server's base URL.
 */
public class Config {

    // 请求码
    public static final int REQUEST_CODE_REGISTER_HOBBY = 1001;
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 1002;
    public static final int REQUEST_CODE_IMAGE_CROP = 1003;
    public static final int REQUEST_CODE_PREVIEW_IMG = 1004;
    public static final int REQUEST_CODE_ACTIVITY_SIGN = 1005;

    // 注册选择兴趣
    public static final String INTENT_ACTION_REGISTER_HOBBY = "com.quavozo.android.action.REGISTER_HOBBY";

    // 推送通知跳转
    public static final String INTENT_ACTION_NOTIFY_ACTIVITY = "com.quavozo.android.action.NOTIFY_ACTIVITY";
    public static final String INTENT_ACTION_NOTIFY_COMMENT = "com.quavozo.android.action.NOTIFY_COMMENT";
    public static final String INTENT_ACTION_NOTIFY_AUTH = "com.quavozo.android.action.NOTIFY_AUTH";
    public static final String INTENT_ACTION_NOTIFY_BROADCAST = "com.quavozo.android.action.NOTIFY_BROADCAST";
    public static final String INTENT_NOTIFY_MTYPE = "m_type";
    public static final String INTENT_NOTIFY_CID = "c_id";
    public static final String INTENT_NOTIFY_TYPE = "type";
    public static final String INTENT_NOTIFY_OBJID = "obj_id";
    public static final String INTENT_NOTIFY_BROADCAST = "broadcast";

    // 网页地址
    public static final String INTENT_URL = "url";

    // 图片预览
    public static final String INTENT_PREVIEW_POS = "preview_pos";
    public static final String INTENT_PREVIEW_IMAGES = "preview_images";
    public static final String INTENT_PREVIEW_EDIT = "preview_edit";

    /**
     * The server the app talks to, from the base_url string resource.
     */
    public static String getBaseUrl() {
        return WenChuangApp.getApp().getString(R.string.base_url);
    }
}
