/*
 * Maps server code strings for activity state, activity type and user role to image and text
 * resources on the views passed in, refreshes the stored user profile from the network, shows a
 * login prompt and configures WebViews. All methods are static and keep no state of their own.
 * syncUserInfo is the one method that reads the login session, writes UserPref and posts a bus
 * event, so listeners on that tag learn that the profile changed.
 */
package com.quavozo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galleno.android.commonlib.retrofitrxcache.RxCacheResult;
import com.hwangjr.rxbus.RxBus;
import com.quavozo.android.R;
import com.quavozo.android.WenChuangApp;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.common.UserPref;
import com.quavozo.android.entity.HttpsResult;
import com.quavozo.android.entity.UserProfile;
import com.quavozo.android.rx.NetSubscriber;
import com.quavozo.android.ui.activity.LoginActivity;
import com.quavozo.android.ui.dialog.NoLoginDialog;

public class WCUtils {

    /**
     * 展览状态(1-4)，当前各状态均只显示传入的文字
     */
    public static void setExhibitionStatus(TextView tvStatus, String status, String startTime) {
        switch (status) {
            case "1":
                break;
            case "2":
                break;
            case "3":
                break;
            case "4":
                break;
        }
        tvStatus.setText(startTime);
    }

    /**
     * 活动状态按钮图片(0-4)
     */
    public static void setActivityState(Context context, ImageView iv, String state) {
        // A Java switch on a String calls hashCode, so a null state throws NullPointerException. A
        // code outside 0 to 4 sets nothing, and the view keeps whatever image it already had.
        switch (state) {
            case "0":
                iv.setImageResource(R.mipmap.salon_btn_apply);
                break;
            case "1":
                iv.setImageResource(R.mipmap.salon_btn_end);
                break;
            case "2":
                iv.setImageResource(R.mipmap.salon_btn_finish);
                break;
            case "3":
                iv.setImageResource(R.mipmap.salon_btn_full);
                break;
            case "4":
                iv.setImageResource(R.mipmap.salon_btn_delete);
                break;
        }
    }

    /**
     * 活动类型(1：展览，2：临展，3：沙龙，4：其他，5：银行文创)
     */
    public static void setActivityType(Context context, TextView tv, String state) {
        // Only the view is null-checked here. A null state still throws in the switch below, and a
        // code outside 1 to 5 leaves the current text in place.
        if (tv == null) {
            return;
        }
        switch (state) {
            case "1":
                tv.setText(context.getResources().getString(R.string.tv_activity_type_exhibition));
                break;
            case "2":
                tv.setText(context.getResources().getString(R.string.tv_activity_type_temporary));
                break;
            case "3":
                tv.setText(context.getResources().getString(R.string.tv_activity_type_salon));
                break;
            case "4":
                tv.setText(context.getResources().getString(R.string.tv_activity_type_other));
                break;
            case "5":
                tv.setText(context.getResources().getString(R.string.tv_activity_type_bank));
                break;
        }
    }

    /**
     * 身份状态(1投资人 2艺术家 3企业 4艺术专家 5银行 / 文创, 6其他)
     */
    public static String setRole(Context context, String type) {
        // Any code not listed, for example "7", falls through to the visitor label, but a null
        // type throws before it gets there.
        switch (type) {
            case "1":
                return context.getString(R.string.tv_role_invenstor);
            case "2":
                return context.getString(R.string.tv_role_artist);
            case "3":
                return context.getString(R.string.tv_role_company);
            case "4":
                return context.getString(R.string.tv_role_art_expert);
            case "5":
                return context.getString(R.string.tv_role_bank);
            case "6":
                return context.getString(R.string.tv_role_other);
        }
        return context.getString(R.string.tv_role_visitor);
    }

    /**
     * 点赞控件
     */
    public static void setLiked(Context context, TextView tv, boolean isClick, String bgStr) {
        Drawable img;
        // The clicked state wins over the background hint. bgStr is read only when isClick is
        // false, so it may be null only in the clicked case. Any value other than "0" selects the
        // default like icon.
        if (isClick) {
            img = context.getResources().getDrawable(R.mipmap.ico_like_solid);
        } else {
            if (bgStr.equals("0")) {
                img = context.getResources().getDrawable(R.mipmap.ico_like_white);
            } else {
                img = context.getResources().getDrawable(R.mipmap.ico_likes);
            }

        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so a fixed 60 by 60
        // pixel box is set here. It is not scaled for screen density.
        img.setBounds(0, 0, 60, 60);
        tv.setCompoundDrawables(img, null, null, null);
    }

    /**
     * 消息控件
     */
    public static void setMessage(Context context, ImageView iv, boolean isNew) {
        if (isNew) {
            iv.setImageResource(R.mipmap.msg_new);
        } else {
            iv.setImageResource(R.mipmap.msg);
        }
    }

    public static void syncUserInfo() {
        // With no logged-in session, no request is made and neither UserPref nor the bus is
        // touched.
        if (!SessionPref.get().isLogin()) {
            return;
        }
        HttpUtils.getInstance().getUserProfile(new NetSubscriber<RxCacheResult<HttpsResult<UserProfile>>>(null, null) {
            @Override
            public void onResponseFail(Throwable e) {
                HttpUtils.getNetworkErrorMessage(e);
            }

            @Override
            public void onResponseSuccess(RxCacheResult<HttpsResult<UserProfile>> result) {
                // Results flagged as cached are ignored, so only data from the network replaces
                // the stored profile. A null at any layer of the wrapper stops the update without
                // any notice.
                if (result == null || result.isCache()) {
                    return;
                }
                HttpsResult<UserProfile> response = result.getResultModel();
                if (response == null) {
                    return;
                }
                UserProfile data = response.getData();
                if (data == null) {
                    return;
                }

                // The profile is saved before the event is posted, so subscribers on the tag that
                // read UserPref in response see the new values.
                UserPref.get().syncProfile(data);

                RxBus.get().post("wcevent_tag_user", "3");
            }
        });
    }

    /**
     * 未登录提示弹出框
     */
    public static void checkToLogin(final Context context) {
        // Closing only dismisses the dialog, while the button dismisses it and then opens
        // LoginActivity. The context must be able to host a dialog window, which in practice means
        // an Activity.
        final NoLoginDialog noLoginDialog = new NoLoginDialog(context) {

            @Override
            protected void onCloseClick() {
                dismiss();
            }

            @Override
            protected void onButtonClick() {
                dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
            }
        };
        noLoginDialog.show();
    }

    /**
     * Enables JavaScript, DOM storage, database and app caches, file access and plugins, uses the
     * wide viewport with single-column layout, and tags the user agent. Call it before loading a
     * URL so that the first page gets these settings.
     */
    public static void initWebViewSetting(WebView contentWv) {
        WebSettings webSettings = contentWv.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDatabaseEnabled(true);  //开启数据库缓存
        webSettings.setAppCacheEnabled(true);  //设置是否支持应用缓存。
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        webSettings.setPluginState(WebSettings.PluginState.ON);//支持插件
        webSettings.setAllowFileAccess(true); //允许访问文件
        webSettings.setLoadWithOverviewMode(false);//不以概览模式加载页面
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        contentWv.setWebChromeClient(new WebChromeClient());

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //改写监听
        contentWv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every navigation inside this WebView instead of handing
                // the URL to another app.
                return false;
            }

        });
        // The marker and the version name are appended to the default agent with no space between
        // them, so a version name X gives an agent ending in "; WenChuangAppX".
        contentWv.getSettings().setUserAgentString(contentWv.getSettings().getUserAgentString() + "; WenChuangApp"
                + WenChuangApp.getAppVersionName(WenChuangApp.getApp().getApplicationContext()));
    }
}
