package com.quavozo.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quavozo.android.R;
import com.quavozo.android.utils.ShareSDKUtils;

/**
 * 分享对话框: shows the share targets (WeChat friends, WeChat Moments) at the bottom of the
 * screen. Picking one closes the dialog and shares the data of the last setShareData call through
 * ShareSDKUtils, which reports the outcome to the callback.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private ShareSDKUtils.OnSharePlatformCallback callback;
    private String title;
    private String content;
    private String imgUrl;
    private Bitmap bitmap;
    private String url;

    /**
     * type is "0" on the landscape exhibition screen and "1" elsewhere; the dialog is the same for
     * both.
     */
    public ShareDialog(Context context, String type, ShareSDKUtils.OnSharePlatformCallback callback) {
        super(context, R.style.CustomDialogStyle);
        this.callback = callback;
        setContentView(R.layout.dialog_share);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    /**
     * imgUrl is the picture of the shared page; bitmap is used instead only when imgUrl is empty.
     * url is the shared link. ShareSDKUtils refuses an empty title or content.
     */
    public void setShareData(String title, String content, String imgUrl, Bitmap bitmap, String url) {
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.bitmap = bitmap;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_share_wechat) {
            ShareSDKUtils.get().shareWechat(title, content, imgUrl, url, bitmap, callback);
        } else if (v.getId() == R.id.tv_share_moments) {
            ShareSDKUtils.get().shareWechatMoments(title, content, imgUrl, url, bitmap, callback);
        }
    }
}
