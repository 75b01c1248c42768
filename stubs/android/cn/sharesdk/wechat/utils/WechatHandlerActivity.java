/**
 * Stand-in for ShareSDK's WechatHandlerActivity: the activity WeChat opens. When the intent
 * carries a WXMediaMessage (extra EXTRA_MESSAGE), it goes to onGetMessageFromWXReq or
 * onShowMessageFromWXReq as the intent's action says; then the activity finishes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

import java.io.Serializable;

public class WechatHandlerActivity extends Activity {

    /** Action: WeChat asks the app for content. */
    public static final String ACTION_GET_MESSAGE = "cn.sharesdk.wechat.GET_MESSAGE_FROM_WX";
    /** Action: WeChat asks the app to show a message. */
    public static final String ACTION_SHOW_MESSAGE = "cn.sharesdk.wechat.SHOW_MESSAGE_FROM_WX";
    /** Extra holding the Serializable WXMediaMessage. */
    public static final String EXTRA_MESSAGE = "cn.sharesdk.wechat.MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra(EXTRA_MESSAGE);
        if (extra instanceof WXMediaMessage) {
            String action = getIntent().getAction();
            if (ACTION_GET_MESSAGE.equals(action)) {
                onGetMessageFromWXReq((WXMediaMessage) extra);
            } else if (ACTION_SHOW_MESSAGE.equals(action)) {
                onShowMessageFromWXReq((WXMediaMessage) extra);
            }
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
