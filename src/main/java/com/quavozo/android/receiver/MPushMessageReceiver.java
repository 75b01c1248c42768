/*
 * Handles Xiaomi push callbacks. When a notification arrives, the unread count is raised and, for
 * m_type "3", user info is resynced. When a notification is clicked, the "custom" extra JSON is
 * parsed into m_type, c_id, obj_id, type and display_effect, and the user is routed to a screen.
 * If the app is in front and WCMainActivity exists, m_type 1, 2 and 4 open a detail screen chosen
 * by setIntentActivity, and m_type 3 with a logged-in session switches the main screen's bottom
 * bar. Otherwise the main or splash activity is launched in a cleared new task carrying the same
 * action and extras.
 */
package com.quavozo.android.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galleno.android.commonlib.utils.ActivityUtils;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.consts.Config;
import com.quavozo.android.manager.LogManager;
import com.quavozo.android.manager.MessageManager;
import com.quavozo.android.ui.activity.ActivityDetailActivity2;
import com.quavozo.android.ui.activity.ExhibitDetailActivity;
import com.quavozo.android.ui.activity.LandscapeActivity;
import com.quavozo.android.ui.activity.NewsDetailActivity;
import com.quavozo.android.ui.activity.PortraitActivity;
import com.quavozo.android.ui.activity.ReplyDetailActivity;
import com.quavozo.android.ui.activity.SplashActivity;
import com.quavozo.android.ui.activity.WCMainActivity;
import com.quavozo.android.ui.widget.HomeBottomBarView;
import com.quavozo.android.utils.WCUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MPushMessageReceiver extends PushMessageReceiver {

    /**
     * 接收服务器推送的消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    /**
     * 当点击通知时被调用
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogManager.debug("MiPush onNotificationMessageClicked!!!!");
        // Clears the app's shown push notifications as soon as one of them is clicked.
        MiPushClient.clearNotification(context);// 清除通知

        String jsonStr;
        // These stay null when the extra map or its "custom" entry is missing or the JSON fails to
        // parse. In that case setIntentAction sets no action, setIntentData stores null extras,
        // and in the in-front branch no m_type case matches, so nothing is started.
        String m_type = null;
        String c_id = null;
        String obj_id = null;
        String type = null;
        String display_effect = null;

        Map<String, String> map = message.getExtra();
        if (map != null && !TextUtils.isEmpty(jsonStr = map.get("custom"))) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                // optString yields an empty string for absent keys, so a parsed message never
                // leaves these fields null.
                m_type = json.optString("m_type");
                c_id = json.optString("c_id");
                obj_id = json.optString("obj_id");
                type = json.optString("type");
                display_effect = json.optString("display_effect");
                LogManager.debug("click mipush extra : ( m_type:" + m_type + " ,c_id:" + c_id + " ,obj_id:" + obj_id + " ,type:" + type + " ,display_effect:" + display_effect + ")");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        // Throwable is caught so that a failed cast or an unresolvable intent during routing does
        // not escape the push callback.
        try {
            jumpActivity(context, m_type, c_id, obj_id, type, display_effect);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 当获取注册信息时调用。
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    /**
     * 收到通知消息的时候回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Counts every arriving notification as unread, whatever its content or whether the JSON
        // parses.
        MessageManager.getInstance().setNum(MessageManager.getInstance().getUnreadNum() + 1, true);

        String jsonStr, m_type = null;
        Map<String, String> map = message.getExtra();
        if (map != null && !TextUtils.isEmpty(jsonStr = map.get("custom"))) {
            try {
                m_type = new JSONObject(jsonStr).optString("m_type");
                // "3" is the same code that the click path treats as an authentication message.
                if ("3".equals(m_type)) {
                    WCUtils.syncUserInfo();
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 收到注册消息的时候回调
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            long resultCode = message.getResultCode();
        }
    }

    private void jumpActivity(final Context context, String m_type, String c_id, String obj_id, String type, String display_effect) {
        // When the app is in front, every activity except WCMainActivity is finished first, so a
        // detail screen opens directly above the main screen.
        if (ActivityUtils.isAppInFront(context)) {
            ActivityUtils.finishOtherActivity(WCMainActivity.class);
            Activity mActivity = ActivityUtils.getActivity(WCMainActivity.class);

            if (mActivity != null) {
                // For "3" without a logged-in session, none of the later branches match, so the
                // click does nothing visible.
                if ("3".equals(m_type) && SessionPref.get().isLogin()) {
                    //认证消息
                    Flowable.just("")
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                // The Flowable emits one empty string on the main thread, where
                                // initViews switches the bottom bar to the me tab; the emitted
                                // value itself is ignored.
                                @Override
                                public void accept(String value) throws Exception {
                                    ((WCMainActivity) mActivity).mHomeBottomBarView.initViews(HomeBottomBarView.HOME_TAB_ME);
                                }
                            });
                } else if ("1".equals(m_type)) {
                    //活动消息
                    Intent intent = new Intent();
                    // The class comes from setIntentActivity; the 1, 2 and 4 branches build the
                    // intent identically.
                    setIntentActivity(context, intent, m_type, c_id, obj_id, type, display_effect);
                    setIntentAction(intent, m_type, c_id, obj_id, type, display_effect);
                    setIntentData(intent, m_type, c_id, obj_id, type, display_effect);
                    mActivity.startActivity(intent);
                } else if ("2".equals(m_type)) {
                    //评论消息
                    Intent intent = new Intent();
                    setIntentActivity(context, intent, m_type, c_id, obj_id, type, display_effect);
                    setIntentAction(intent, m_type, c_id, obj_id, type, display_effect);
                    setIntentData(intent, m_type, c_id, obj_id, type, display_effect);
                    mActivity.startActivity(intent);
                } else if ("4".equals(m_type)) {
                    //广播消息
                    Intent intent = new Intent();
                    // When type is not 1, 2 or 3, no class is set and the intent is resolved by
                    // its action alone; a failure is caught in onNotificationMessageClicked.
                    setIntentActivity(context, intent, m_type, c_id, obj_id, type, display_effect);
                    setIntentAction(intent, m_type, c_id, obj_id, type, display_effect);
                    setIntentData(intent, m_type, c_id, obj_id, type, display_effect);
                    mActivity.startActivity(intent);
                }

            } else {
                // A receiver context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required,
                // and CLEAR_TASK discards the existing task. No detail class is set here; the
                // action and extras travel with the launch instead.
                Intent intent = new Intent(context, WCMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                setIntentAction(intent, m_type, c_id, obj_id, type, display_effect);
                setIntentData(intent, m_type, c_id, obj_id, type, display_effect);
                context.startActivity(intent);
            }

        } else {
            // App not in front: starts over from SplashActivity in a cleared new task, carrying
            // the same action and extras.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            setIntentAction(intent, m_type, c_id, obj_id, type, display_effect);
            setIntentData(intent, m_type, c_id, obj_id, type, display_effect);
            context.startActivity(intent);
        }

    }

    /**
     * Chooses the target screen from m_type and, for "4", from type and display_effect. For
     * example, m_type "4", type "1" and display_effect "1" gives LandscapeActivity, while
     * display_effect "" gives ExhibitDetailActivity. m_type "3" or any unknown value sets no
     * class.
     */
    public static void setIntentActivity(Context context, Intent intent, String m_type, String c_id, String obj_id, String type, String display_effect) {
        if ("1".equals(m_type)) {
            intent.setClass(context, ActivityDetailActivity2.class);
        } else if ("2".equals(m_type)) {
            intent.setClass(context, ReplyDetailActivity.class);
        } else if ("4".equals(m_type)) {
            // display_effect 0:竖屏 ；1:横屏 ；其他:详情
            // type 1:展览；2:展览活动 ；3:场馆资讯
            if ("1".equals(type)) {
                //展览
                if ("0".equals(display_effect)) {
                    //展览 - 竖屏展览
                    intent.setClass(context, PortraitActivity.class);
                } else if ("1".equals(display_effect)) {
                    //展览 - 横屏展览
                    intent.setClass(context, LandscapeActivity.class);
                } else {
                    //展览 - 展览详情
                    intent.setClass(context, ExhibitDetailActivity.class);
                }
            } else if ("2".equals(type)) {
                //活动详情
                intent.setClass(context, ActivityDetailActivity2.class);
            } else if ("3".equals(type)) {
                //资讯详情
                intent.setClass(context, NewsDetailActivity.class);
            }
        }
    }

    /**
     * Maps m_type to one notify action per value. "3" gets the auth action even though
     * setIntentActivity sets no class for it, and other values leave the action unset.
     */
    private void setIntentAction(Intent intent, String m_type, String c_id, String obj_id, String type, String display_effect) {
        if ("1".equals(m_type)) {
            intent.setAction(Config.INTENT_ACTION_NOTIFY_ACTIVITY);
        } else if ("2".equals(m_type)) {
            intent.setAction(Config.INTENT_ACTION_NOTIFY_COMMENT);
        } else if ("3".equals(m_type)) {
            intent.setAction(Config.INTENT_ACTION_NOTIFY_AUTH);
        } else if ("4".equals(m_type)) {
            intent.setAction(Config.INTENT_ACTION_NOTIFY_BROADCAST);
        }
    }

    /**
     * All five values are stored as String extras even when null or empty; display_effect goes
     * under the INTENT_NOTIFY_BROADCAST key.
     */
    private void setIntentData(Intent intent, String m_type, String c_id, String obj_id, String type, String display_effect) {
        intent.putExtra(Config.INTENT_NOTIFY_MTYPE, m_type);
        intent.putExtra(Config.INTENT_NOTIFY_CID, c_id);
        intent.putExtra(Config.INTENT_NOTIFY_OBJID, obj_id);
        intent.putExtra(Config.INTENT_NOTIFY_TYPE, type);
        intent.putExtra(Config.INTENT_NOTIFY_BROADCAST, display_effect);
    }

}
