/*
 * Builds share content from text, links and images through the ShareSDK library, mostly by opening
 * the OnekeyShare dialog on the application context; the WeChat and Moments ShareParams overloads
 * share directly through a platform object instead. A lazily created singleton from get() holds at
 * most one OnSharePlatformCallback at a time. Each instance share method first stores the caller's
 * callback, and the static platformActionListener turns SDK completion or error into
 * onShareSuccess or onShareFail, which fire that callback once and then clear it. The static
 * showShare and shareLive overloads attach their own listeners, and bitmap helpers fit images
 * inside 720x1280 before they are attached.
 */
package com.quavozo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.quavozo.android.WenChuangApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class ShareSDKUtils {

    private static final String TAG = ShareSDKUtils.class.getSimpleName();
    /**
     * Login callback slot read by onShareSDKLoginCallback and onShareSDKLoginError; each of those
     * fires it once and then nulls it.
     */
    private OnShareSDKPlatformCallback mOnShareSDKPlatformCallback = null;
    /**
     * Share callback slot set at the start of each instance share method and consumed by
     * onShareSuccess or onShareFail, so a later share call replaces a callback that has not fired
     * yet.
     */
    private OnSharePlatformCallback mOnSharePlatformCallback = null;
    /**
     * Static, so each shareLive or Activity showShare call overwrites the Activity stored by the
     * previous one.
     */
    private static Activity mContext;
    /**
     * Static vid from the most recent shareLive or Activity showShare call, overwritten on every
     * such call.
     */
    private static String mVid;
    /**
     * Created on first get() and kept for the life of the process, so the callback slots outlive
     * any single share call.
     */
    private static ShareSDKUtils instance;

    //ShareSDK其他的回调方法的默认实现
    private static PlatformActionListener platformActionListener = new PlatformActionListener() {
        //取消回调
        @Override
        public void onCancel(Platform platform, int action) {
        }

        //完成回调
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            get().onShareSuccess();
        }

        //失败回调
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            get().onShareFail();
        }
    };

    /**
     * Returns the one shared instance and creates it on first use; because the whole method is
     * synchronized, concurrent first calls still produce only one instance.
     */
    public static synchronized ShareSDKUtils get() {
        if (instance == null) {
            synchronized (ShareSDKUtils.class) {
                if (instance == null) {
                    instance = new ShareSDKUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that get() is the only way to reach the shared callback slots.
     */
    private ShareSDKUtils() {
    }

    /**
     * Opens the share dialog for a live item; the parameter i is not read. The title must split on
     * '-' into at least three parts, because the customize callback reads split[0], split[1] and
     * split[2] and throws otherwise. With the title 'A-B-C-D', Moments receives 'A-B-C' and every
     * other platform receives 'A'.
     */
    public static void shareLive(final String title, String imgUrl, String mVid, String url, Activity context, int i) {
        mContext = context;
        ShareSDKUtils.mVid = mVid;
        final OnekeyShare oks = new OnekeyShare();
        // Makes authorization go through the SDK's web page instead of single sign-on through an
        // installed client app.
        oks.disableSSOWhenAuthorize();
        // Runs for the chosen platform just before sending, which is what lets the title differ by
        // target.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String[] split = title.split("-");
                System.out.println(split[0] + "-" + split[1] + "-" + split[2]);
                if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(split[0] + "-" + split[1] + "-" + split[2]);
                } else {
                    paramsToShare.setTitle(split[0]);
                }
            }
        });
        // The link is sent as the body text; no title URL or page URL is set in this method.
        oks.setText(url);
        System.out.println("imgUrl--------------->" + imgUrl);
        oks.setImageUrl(imgUrl);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Success runs only the empty getUserShareSuccess hook; error and cancel do
                // nothing.
                getUserShareSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        // The dialog is shown on the application context, not on the Activity that was passed in.
        oks.show(WenChuangApp.getApp());
    }

    /**
     * Sends urlAdr as the text and url as the image address, and reports through
     * platformActionListener. Its outcome therefore reaches whatever OnSharePlatformCallback the
     * singleton holds at that moment, because this overload registers none itself.
     */
    public static void showShare(String urlAdr, String url, String vid, String title, Activity context) {
        mContext = context;
        mVid = vid;
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(urlAdr);
        oks.setImageUrl(url);
        // Every branch attaches the same listener, so vid only ends up stored in mVid.
        if ("0".equals(vid)) {
            oks.setCallback(platformActionListener);
        } else {
            if ("0".equals(vid)) {
                oks.setCallback(platformActionListener);

            } else {
                oks.setCallback(platformActionListener);
            }
        }
        // 启动分享GUI
        oks.show(WenChuangApp.getApp());
    }

    /**
     * Maps the content the same way as the Activity overload but leaves mContext and mVid
     * untouched. Every branch attaches a listener whose methods are all empty, so completion,
     * error and cancel have no effect here.
     */
    public static void showShare(String urlAdr, String url, String vid, String title) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(urlAdr);
        oks.setImageUrl(url);
        if ("".equals(vid)) {
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
        } else {
            if ("".equals(vid)) {
                oks.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });

            } else {
                oks.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });
            }
        }

        // 启动分享GUI
        oks.show(WenChuangApp.getApp());
    }

    /**
     * Unlike the other static overloads, it sets url as both the title link and the page link and
     * shows the dialog on the caller's context; completion runs getUserShareSuccess.
     */
    public static void showShare(Context context, String text, String imgUrl, String url, String title) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(text);
        oks.setImageUrl(imgUrl);
        oks.setTitleUrl(url);
        oks.setUrl(url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                getUserShareSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(context);
    }

    /**
     * Empty hook that shareLive and the Context showShare overload call on completion.
     */
    private static void getUserShareSuccess() {
        // 分享成功
    }

    private void setOnShareSDKPlatformCallback(OnShareSDKPlatformCallback callback) {
        this.mOnShareSDKPlatformCallback = callback;
    }

    /**
     * Entry point for login results: it forwards to the registered login callback once and clears
     * it, so a second result with no new registration is dropped.
     */
    public void onShareSDKLoginCallback(Platform platform, HashMap<String, Object> oMap) {
        if (null != mOnShareSDKPlatformCallback) {
            mOnShareSDKPlatformCallback.onShareSDKLoginCallback(platform, oMap);
            mOnShareSDKPlatformCallback = null;
        }
    }

    public void onShareSDKLoginError() {
        if (null != mOnShareSDKPlatformCallback) {
            mOnShareSDKPlatformCallback.onShareSDKLoginError();
            mOnShareSDKPlatformCallback = null;
        }
    }

    private void setOnSharePlatformCallback(OnSharePlatformCallback callback) {
        this.mOnSharePlatformCallback = callback;
    }

    /**
     * Notifies and then clears the share callback; when none is registered it returns without
     * effect.
     */
    public void onShareSuccess() {
        if (null != mOnSharePlatformCallback) {
            mOnSharePlatformCallback.onShareSuccess();
            mOnSharePlatformCallback = null;
        }
    }

    /**
     * Follows the same one-shot rule as onShareSuccess. It is called both by the SDK listener and
     * by the input checks in the share methods, so a validation failure also consumes the
     * callback.
     */
    public void onShareFail() {
        if (null != mOnSharePlatformCallback) {
            mOnSharePlatformCallback.onShareFail();
            mOnSharePlatformCallback = null;
        }
    }

    /**
     * 通过微博 - MicroBlog客户端分享网页
     *
     * @param text     文本
     * @param bitmap   图片
     * @param callback 回调
     */
    public void shareWeibo(String text, Bitmap bitmap, OnSharePlatformCallback callback) {
        // Registered before the null check so that the onShareFail call below reaches this caller.
        setOnSharePlatformCallback(callback);
        if (null == bitmap) {
            onShareFail();
            if (null != WenChuangApp.getApp()) {
                Toast.makeText(WenChuangApp.getApp(), "分享的图片不存在", Toast.LENGTH_LONG).show();
            }
            return;
        }
        try {
            // Writes the bitmap as a quality-100 JPEG to a uniquely named file in the default
            // temporary directory.
            File fImage = File.createTempFile("share_" + System.currentTimeMillis(), ".jpg");
            if (!fImage.exists()) {
                fImage.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(fImage);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // Passing a null URL with the file path makes the four-argument overload choose the
            // local image.
            shareWeibo(text, null, fImage.getPath(), callback);
        } catch (Exception ex) {
            ex.printStackTrace();
            onShareFail();
            if (null != WenChuangApp.getApp()) {
                Toast.makeText(WenChuangApp.getApp(), "分享本地图片失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 通过微博 - MicroBlog客户端分享
     *
     * @param text      文本，达到2000个文字时截断
     * @param strUrl    网络图片地址
     * @param imagePath 本地图片地址。优先使用网络地址分享
     * @param callback  回调
     */
    public void shareWeibo(String text, String strUrl, String imagePath, OnSharePlatformCallback callback) {
        // When reached from the bitmap overload, this stores the same callback a second time.
        setOnSharePlatformCallback(callback);
        if (TextUtils.isEmpty(text)) {
            onShareFail();
            Toast.makeText(WenChuangApp.getApp(), "分享文本不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        ShareParams shareParams = new ShareParams();
        // Text of 2000 or more characters is cut to its first 1995 plus '...', so 2500 characters
        // become 1998.
        if (text.length() >= 2000) {
            text = text.substring(0, 1995) + "...";
        }
        shareParams.setText(text);
        // A local path is used only when no URL is given and the path is non-empty; otherwise the
        // URL is used, even when it is empty.
        if (TextUtils.isEmpty(strUrl) && !TextUtils.isEmpty(imagePath)) {
            shareParams.setImagePath(imagePath);
        } else {
            shareParams.setImageUrl(strUrl);
        }
    }

    /**
     * 通过微博分享
     *
     * @param shareParams 分享信息
     * @param callback    回调
     */
    public void shareWeibo(ShareParams shareParams, OnSharePlatformCallback callback) {
        setOnSharePlatformCallback(callback);
        // A null argument reports failure to the callback registered just above.
        if (null == shareParams) {
            onShareFail();
            return;
        }
    }

    /**
     * 通过微信好友分享链接
     *
     * @param title    分享标题
     * @param text     分享文本
     * @param strUrl   分享网页的图片地址。优先使用网络地址分享
     * @param url      分享的链接
     * @param bitmap   分享图片数据(bitmap)。strUrl为空时可用
     * @param callback 回调
     */
    public void shareWechat(String title, String text, String strUrl, String url, Bitmap bitmap, OnSharePlatformCallback callback) {
        setOnSharePlatformCallback(callback);
        // Empty or null title or text fails before any dialog is built, and each case shows its
        // own toast.
        if (TextUtils.isEmpty(title)) {
            onShareFail();
            Toast.makeText(WenChuangApp.getApp(), "分享标题不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(text)) {
            onShareFail();
            Toast.makeText(WenChuangApp.getApp(), "分享文本不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Titles of 100 or more characters become the first 95 plus '...' (98 in total). Text uses
        // > 300, so exactly 300 characters pass unchanged while 301 become 295 plus '...'.
        if (title.length() >= 100) {
            title = title.substring(0, 95) + "...";
        }
        oks.setTitle(title);
        // A bitmap is used only when no image URL is given; it is scaled to fit inside 720x1280
        // and sent as image data.
        if (TextUtils.isEmpty(strUrl) && null != bitmap) {
            oks.setImageData(createScaledBitmap(bitmap, 720, 1280));
        } else {
            oks.setImageUrl(strUrl);
        }
        oks.setUrl(url);
        if (text.length() > 300) {
            text = text.substring(0, 295) + "...";
        }
        oks.setText(text);

        // The outcome reaches the callback through the shared static listener; a cancel does
        // nothing, so the callback stays registered until a later share call replaces it.
        oks.setCallback(platformActionListener);

        // 启动分享GUI
        oks.show(WenChuangApp.getApp());
    }

    /**
     * 通过微信好友分享
     *
     * @param shareParams 分享信息
     * @param callback    回调
     */
    public void shareWechat(ShareParams shareParams, OnSharePlatformCallback callback) {
        setOnSharePlatformCallback(callback);
        if (null == shareParams) {
            onShareFail();
            return;
        }
        // Shares directly on the WeChat platform without the dialog, using the caller's params as
        // given.
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(platformActionListener);
        wechat.share(shareParams);
    }

    /**
     * Applies the same checks, truncation and image choice as shareWechat but registers no
     * OnSharePlatformCallback. The onShareFail calls on bad input therefore reach only a callback
     * left by an earlier share call, and the result of the share is shown as toasts.
     */
    public void showShare(String title, String text, String strUrl, String url, Bitmap bitmap, String platform) {
        if (TextUtils.isEmpty(title)) {
            onShareFail();
            Toast.makeText(WenChuangApp.getApp(), "分享标题不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(text)) {
            onShareFail();
            Toast.makeText(WenChuangApp.getApp(), "分享文本不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        // A non-null platform name is handed to OnekeyShare so that the share targets that
        // platform; null leaves the choice to the dialog.
        if (null != platform) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        if (title.length() >= 100) {
            title = title.substring(0, 95) + "...";
        }
        oks.setTitle(title);
        if (TextUtils.isEmpty(strUrl) && null != bitmap) {
            oks.setImageData(createScaledBitmap(bitmap, 720, 1280));
        } else {
            oks.setImageUrl(strUrl);
        }
        oks.setUrl(url);
        if (text.length() > 300) {
            text = text.substring(0, 295) + "...";
        }
        oks.setText(text);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(WenChuangApp.getApp(), "分享成功!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(WenChuangApp.getApp(), "分享失败!", Toast.LENGTH_LONG).show();
                Log.e(TAG,"错误" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(WenChuangApp.getApp(), "分享取消!", Toast.LENGTH_LONG).show();
            }
        });
        // 启动分享GUI
        oks.show(WenChuangApp.getApp());
    }

    /**
     * 通过微信朋友圈 - WechatMomentsShareParams客户端分享网页
     *
     * @param title    分享标题
     * @param text     分享文本
     * @param strUrl   分享网页的图片地址。优先使用网络地址分享
     * @param url      分享的链接
     * @param bitmap   分享图片数据(bitmap)。strUrl为空时可用
     * @param callback 回调
     */
    public void shareWechatMoments(String title, String text, String strUrl, String url, Bitmap bitmap, OnSharePlatformCallback callback) {
        // Mirrors shareWechat field for field; the platform that receives the share is chosen in
        // the OnekeyShare dialog, not in this method.
        setOnSharePlatformCallback(callback);
        if (TextUtils.isEmpty(title)) {
            onShareFail();
            Toast.makeText(WenChuangApp.getApp(), "分享标题不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(text)) {
            onShareFail();
            Toast.makeText(WenChuangApp.getApp(), "分享文本不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        if (title.length() >= 100) {
            title = title.substring(0, 95) + "...";
        }
        oks.setTitle(title);
        if (TextUtils.isEmpty(strUrl) && null != bitmap) {
            oks.setImageData(createScaledBitmap(bitmap, 720, 1280));
        } else {
            oks.setImageUrl(strUrl);
        }
        oks.setUrl(url);
        if (text.length() > 300) {
            text = text.substring(0, 295) + "...";
        }
        oks.setText(text);

        oks.setCallback(platformActionListener);

        // 启动分享GUI
        oks.show(WenChuangApp.getApp());
    }

    /**
     * 通过微信朋友圈 - WechatMomentsShareParams客户端分享
     *
     * @param shareParams 分享信息
     * @param callback    回调
     */
    public void shareWechatMoments(ShareParams shareParams, OnSharePlatformCallback callback) {
        setOnSharePlatformCallback(callback);
        if (null == shareParams) {
            onShareFail();
            return;
        }
        // Shares directly on the Moments platform using the caller's params as given, with no
        // truncation or image scaling.
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(platformActionListener);
        wechatMoments.share(shareParams);
    }

    /**
     * 通过空间 - QZoneShareParams客户端分享
     *
     * @param title    分享标题
     * @param text     分享文本
     * @param strUrl   分享网页的图片地址。优先使用网络地址分享
     * @param titleUrl 分享的链接
     * @param site     分享站点名字
     * @param siteUrl  分享站点链接
     * @param bitmap   分享图片数据(bitmap)。strUrl为空时可用
     * @param callback 回调
     */
    public void shareQZone(String title, String text, String strUrl, String titleUrl, String site, String siteUrl, Bitmap bitmap, OnSharePlatformCallback callback) {
        setOnSharePlatformCallback(callback);
        // Null title and text become empty strings so that the length checks below cannot throw.
        if (null == title) {
            title = "";
        }
        if (null == text) {
            text = "";
        }
        ShareParams shareParams = new ShareParams();
        // The title is cut at 200 or more characters to 195 plus '...', and the text at 600 or
        // more to 595 plus '...', so a 650-character text becomes 598.
        shareParams.setTitle(title.length() >= 200 ? title.substring(0, 195) + "..." : title);
        shareParams.setTitleUrl(titleUrl);
        shareParams.setText(text.length() >= 600 ? text.substring(0, 595) + "..." : text);
        // The image rule matches shareWechat: a bitmap is used only without a URL and is scaled to
        // fit inside 720x1280.
        if (TextUtils.isEmpty(strUrl) && null != bitmap) {
            shareParams.setImageData(createScaledBitmap(bitmap, 720, 1280));
        } else {
            shareParams.setImageUrl(strUrl);
        }
        shareParams.setSite(site);
        shareParams.setSiteUrl(siteUrl);
    }

    /**
     * 通过空间 - QZoneShareParams客户端分享
     *
     * @param shareParams 分享信息
     * @param callback    回调
     */
    public void shareQZone(ShareParams shareParams, OnSharePlatformCallback callback) {
        setOnSharePlatformCallback(callback);
        // A null argument reports failure to the callback registered just above.
        if (null == shareParams) {
            onShareFail();
            return;
        }
    }

    /**
     * 通过（QQ）空间 - QZone - QQShareParams客户端分享链接
     *
     * @param title    分享网页标题
     * @param text     分享文本
     * @param strUrl   分享网页的图片地址。优先使用网络地址分享
     * @param titleUrl 分享网页的链接
     * @param bitmap   分享图片数据(bitmap)。strUrl为空时可用
     * @param callback 回调
     */
    public void shareQQ(String title, String text, String strUrl, String titleUrl, Bitmap bitmap, OnSharePlatformCallback callback) {
        setOnSharePlatformCallback(callback);

        ShareParams shareParams = new ShareParams();
        // A null title stays unset rather than becoming empty. At 30 or more characters only the
        // first 25 plus '...' are kept, so a 32-character title becomes 28.
        if (null != title) {
            // 标题达到30个字符时截断
            title = (title.length() >= 30) ? (title.substring(0, 25) + "...") : title;
            shareParams.setTitle(title);
        }
        shareParams.setTitleUrl(titleUrl);
        // Text at 40 or more characters keeps its first 35 plus '...'.
        if (null != text) {
            // 分享文本达到40个字符时截断
            text = (text.length() >= 40) ? (text.substring(0, 35) + "...") : text;
            shareParams.setText(text);
        }
        if (TextUtils.isEmpty(strUrl) && null != bitmap) {
            try {
                // Unlike shareQZone, the bitmap is written to a temporary JPEG and passed as a
                // file path instead of image data.
                File fImage = File.createTempFile("share_" + System.currentTimeMillis(), ".jpg");
                if (!fImage.exists()) {
                    fImage.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(fImage);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                shareParams.setImagePath(fImage.getPath());
            } catch (Exception ex) {
                // On a write failure the callback receives onShareFail and no image is set.
                ex.printStackTrace();
                onShareFail();
            }
        } else {
            shareParams.setImageUrl(strUrl);
        }
    }

    /**
     * 通过（QQ）空间 - QZone - QQShareParams客户端分享单张图片
     *
     * @param strUrl    分享图片的网络地址。bitmap为空时使用
     * @param imagePath 分享图片的路径。bitmap和strUrl为空时使用
     * @param bitmap    分享图片数据(bitmap)。优先使用
     * @param callback  回调
     */
    public void shareQQSinglePic(String strUrl, String imagePath, Bitmap bitmap, OnSharePlatformCallback callback) {
        setOnSharePlatformCallback(callback);

        ShareParams shareParams = new ShareParams();
        // Image source priority is bitmap, then strUrl, then imagePath; imagePath is used only
        // when both of the others are absent, and it may itself be null.
        if (null != bitmap) {
            try {
                File fImage = File.createTempFile("share_" + System.currentTimeMillis(), ".jpg");
                if (!fImage.exists()) {
                    fImage.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(fImage);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                shareParams.setImagePath(fImage.getPath());
            } catch (Exception ex) {
                // Unlike shareQQ, a write failure here also shows a toast and returns before
                // anything else is set.
                ex.printStackTrace();
                onShareFail();
                if (null != WenChuangApp.getApp()) {
                    Toast.makeText(WenChuangApp.getApp(), "分享本地图片失败", Toast.LENGTH_LONG).show();
                }
                return;
            }
        } else {
            if (TextUtils.isEmpty(strUrl)) {
                shareParams.setImagePath(imagePath);
            } else {
                shareParams.setImageUrl(strUrl);
            }
        }
    }

    /**
     * 通过（QQ）空间 - QZone - QQShareParams客户端分享
     *
     * @param shareParams 分享信息
     * @param callback    回调
     */
    public void shareQQ(ShareParams shareParams, OnSharePlatformCallback callback) {
        setOnSharePlatformCallback(callback);
        // A null argument reports failure to the callback registered just above.
        if (null == shareParams) {
            onShareFail();
            return;
        }
    }

    public void cleanPlatformInfo(String name) {
        // Drops the stored account data for the named platform through ShareSDK.
        Platform platform = ShareSDK.getPlatform(name);
        platform.removeAccount(true);
    }

    public void cleanPlatformInfo() {
    }

    /**
     * 图片按比例大小压缩方法
     *
     * @param srcPath
     * @return
     */
    public static Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // This first pass only reads the dimensions into newOpts: with inJustDecodeBounds set, no
        // pixels are decoded and null is returned.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        // If the file cannot be decoded, both bounds are -1, be stays 1 and the second decode
        // returns null.
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //现在主流手机比较多是1280*720分辨率，所以高和宽我们设置为
        float hh = 1280f;//这里设置高度为1280f
        float ww = 720f;//这里设置宽度为720f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Only the longer side is compared. A 3000x2000 image gives be = (int)(3000/720) = 4, a
        // 1000x3000 image gives (int)(3000/1280) = 2, and a square image keeps be = 1 however
        // large it is.
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置压缩大小
        // ARGB_4444 stores 2 bytes per pixel instead of 4, which halves memory at the cost of
        // colour depth.
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_4444;//降低图片从ARGB8888到ARGB4444
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        //重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    /**
     * Draws the whole source into a new ARGB_4444 bitmap that fits within dstWidth x dstHeight and
     * keeps the source's aspect ratio, so smaller sources are enlarged. For 720x1280, a 1000x500
     * source gives 720x360 and a 500x1000 source gives 640x1280.
     */
    public static Bitmap createScaledBitmap(Bitmap srcBitmap, int dstWidth, int dstHeight) {
        Rect srcRect = calculateSrcRect(srcBitmap.getWidth(), srcBitmap.getHeight(), dstWidth, dstHeight);
        Rect dstRect = calculateDstRect(srcBitmap.getWidth(), srcBitmap.getHeight(), dstWidth, dstHeight);
        Bitmap bitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Bitmap filtering smooths the resampling when the source is stretched or shrunk into
        // dstRect.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(srcBitmap, srcRect, dstRect, paint);
        return bitmap;
    }

    /**
     * Returns an integer scale factor along the side that limits the fit. For 3000x2000 into
     * 720x1280, the ratio 1.5 exceeds 0.5625, so it returns 3000/720 = 4 by integer division; a
     * 500x400 source returns 0.
     */
    public static int calculateSampleSize(int width, int height, int targetWidth, int targetHeight) {
        if ((float) width / height > (float) targetWidth / targetHeight) {
            return width / targetWidth;
        } else {
            return height / targetHeight;
        }
    }

    /**
     * Always covers the full source, so nothing is cropped before drawing.
     */
    public static Rect calculateSrcRect(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        return new Rect(0, 0, srcWidth, srcHeight);
    }

    /**
     * A source wider in ratio than the target is pinned to targetWidth, otherwise to targetHeight.
     * The other side is derived from the source ratio and truncated, and the rectangle always
     * starts at the origin.
     */
    public static Rect calculateDstRect(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        float aspect = (float) srcWidth / srcHeight;

        float neededAspect = (float) targetWidth / targetHeight;
        if (aspect > neededAspect) {
            return new Rect(0, 0, targetWidth, (int) ((float) targetWidth / aspect));
        } else {
            return new Rect(0, 0, (int) ((float) targetHeight * aspect), targetHeight);
        }
    }

    /**
     * 分享SDK平台回调接口
     */
    public interface OnShareSDKPlatformCallback {
        /**
         * Reached through onShareSDKLoginCallback with the platform and its result map.
         */
        void onShareSDKLoginCallback(Platform platform, HashMap<String, Object> oMap);

        void onShareSDKLoginError();
    }

    /**
     * 分享平台回调接口
     */
    public interface OnSharePlatformCallback {
        /**
         * Each method fires at most once per registration, because the singleton clears the slot
         * after calling it.
         */
        void onShareSuccess();

        void onShareFail();
    }
}
