/**
 * Stand-in for ShareSDK's OnekeyShare: collects what to share, lets the user pick WeChat or
 * WeChat Moments in a simple list dialog (or uses the platform given by setPlatform), then
 * builds the ShareParams, runs the ShareContentCustomizeCallback and shares through the chosen
 * Platform with the callback as its listener.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME};
    private static final String[] LABELS = {"微信好友", "微信朋友圈"};

    /** The share waiting for ShareChooserActivity (shown from a context that is no Activity). */
    static OnekeyShare pending;

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private Bitmap imageData;
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    /**
     * There is no authorization step in this stand-in, so there is no SSO to turn off.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    /**
     * Shares to this platform directly, without the chooser.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /**
     * A dialog needs an Activity window; from any other context (the callers often pass the
     * Application) the chooser is shown by ShareChooserActivity in a new task.
     */
    public void show(Context context) {
        if (platform != null) {
            share(ShareSDK.getPlatform(platform));
        } else if (context instanceof Activity) {
            showChooser(context, null);
        } else {
            pending = this;
            context.startActivity(new Intent(context, ShareChooserActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    void showChooser(Context context, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, (dialog, which) -> share(ShareSDK.getPlatform(PLATFORMS[which])))
                .setOnDismissListener(onDismiss)
                .show();
    }

    private void share(Platform target) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        params.setImageData(imageData);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
