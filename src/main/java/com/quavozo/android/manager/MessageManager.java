package com.quavozo.android.manager;

import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.common.MessageEvent;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.utils.HttpUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's count of unread messages. Every change is announced on RxBus under
 * MessageEvent.TAG_MESSAGE, which the screens showing the unread badge subscribe to.
 */
public class MessageManager {

    private static volatile MessageManager instance;
    private int unreadNum = 0;

    private MessageManager() {}

    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setNum(int num, boolean notify) {
        unreadNum = num;
        if (notify) {
            RxBus.get().post(MessageEvent.TAG_MESSAGE, new MessageEvent());
        }
    }

    /**
     * Fetches the unread count from the server; logged out it is 0.
     */
    public void getUnReadMessage() {
        if (!SessionPref.get().isLogin()) {
            setNum(0, true);
            return;
        }
        HttpUtils.getInstance().checkUnReadMsg(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject data = response.body() == null ? null : response.body().optJSONObject("data");
                if (data != null) {
                    setNum(data.optInt("num"), true);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * Marks all of the user's messages read on the server, then clears the count.
     */
    public void setReadMessage() {
        HttpUtils.getInstance().setReadMsg(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                if (response.body() != null) {
                    setNum(0, true);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }
}
