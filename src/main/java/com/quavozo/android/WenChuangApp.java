/*
 * Application class that keeps a static handle to itself and forces the font scale to 1, so system
 * text-size settings do not resize the UI. On creation it starts the file downloader, the session
 * preferences, and Fresco with a custom OkHttp client. That client adds signing and client-info
 * headers to every image request, reading the session id from SessionPref and the version via
 * getAppVersionName. Static helpers cover process-name lookup and layout inflation through the
 * stored instance, so they only work after onCreate has set app. Share texts and a force-logout
 * flag are kept as app-wide state.
 */
package com.quavozo.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.galleno.android.commonlib.utils.BrandUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.quavozo.android.common.SessionPref;
import com.quavozo.android.utils.HttpUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WenChuangApp extends MultiDexApplication {

    /**
     * Set in onCreate and null until then, so getApp, getLayoutInflater and the getView helpers
     * fail if used earlier.
     */
    private static WenChuangApp app;

    private boolean isForceLogout = false;

    /**
     * 保持系统字样大小不变
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Updating the shared Configuration in place means later calls see fontScale 1.0 and skip
        // the update; a user setting of 1.3 is rewritten to 1.0 on the first call.
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1.0f;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1.0f) {
            // Reapplies the fixed scale before the framework handles the new configuration.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 分享标题
     */
    private String shareAppTitle = "";

    /**
     * 分享内容内容
     */
    private String shareAppContent = "";

    /**
     * 分享链接
     */
    private String shareAppSiteUrl = "";

    /**
     * 分享logo
     */
    private String shareAppLogo = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else starts, so the static helpers work for the setup calls
        // below.
        app = this;
        MultiDex.install(this);
        FileDownloader.init(getApplicationContext());
        SessionPref.get().init(this);
        // RGB_565 stores 2 bytes per pixel with no alpha channel, half of ARGB_8888, so images
        // lose any transparency.
        Fresco.initialize(this,OkHttpImagePipelineConfigFactory
                .newBuilder(this, createFrescoHttpClient())
                .setDownsampleEnabled(true)  //如果想使用resize功能，需要在Pipeline Config中开启设置.setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build());
    }

    public static WenChuangApp getApp() {
        return app;
    }

    public static boolean inMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        return packageName.equals(processName);
    }

    /**
     * Polls the running process list every 100 ms until an entry matches this pid with a non-empty
     * name, and does not return until then; an interrupt is only logged, and polling resumes.
     */
    public static final String getProcessName(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        String processName = null;
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获得版本号
     */
    public static String getAppVersionName(Context ctx) {
        // Returns versionCode as a string, so versionCode 12 gives "12". On any lookup failure the
        // empty string is returned.
        String verName = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            verName = "" + versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    /**
     * layout 相关
     */

    public static LayoutInflater getLayoutInflater() {
        return (LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * With a null parent, the root's XML layout params are ignored and the view is returned
     * unattached.
     */
    public static View getView(int layoutId) {
        return getView(layoutId, null);
    }

    /**
     * A non-null parent makes inflate attach the new view and return the parent, not the inflated
     * root.
     */
    public static View getView(int layoutId, ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(layoutId, parent);
        return view;
    }

    public static View getView(int layoutId, ViewGroup parent, boolean attachToRoot) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(layoutId, parent, attachToRoot);
        return view;
    }

    public String getShareAppTitle() {
        return shareAppTitle;
    }

    public void setShareAppTitle(String shareAppTitle) {
        this.shareAppTitle = shareAppTitle;
    }

    public String getShareAppContent() {
        return shareAppContent;
    }

    public void setShareAppContent(String shareAppContent) {
        this.shareAppContent = shareAppContent;
    }

    public String getShareAppSiteUrl() {
        return shareAppSiteUrl;
    }

    public void setShareAppSiteUrl(String shareAppSiteUrl) {
        this.shareAppSiteUrl = shareAppSiteUrl;
    }

    public String getShareAppLogo() {
        return shareAppLogo;
    }

    public void setShareAppLogo(String shareAppLogo) {
        this.shareAppLogo = shareAppLogo;
    }

    // 获取是否强制退出登录的标记
    public synchronized boolean isForceLogout() {
        // Synchronized on the app instance, so a write from one thread is visible to reads on
        // another.
        return isForceLogout;
    }

    // 设置是否强制退出登录的标记
    public synchronized void setForceLogout(boolean isForceLogout) {
        this.isForceLogout = isForceLogout;
    }

    //Fresco图片加载的OKhttp改写
    public OkHttpClient createFrescoHttpClient() {
        // The 30-second connect, read and write timeouts apply only to Fresco's image downloads.
        return new OkHttpClient.Builder()
                .connectTimeout(30l, TimeUnit.SECONDS)
                .readTimeout(30l, TimeUnit.SECONDS)
                .writeTimeout(30l, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String appKey = "YOUR_APP_KEY";
                        String appSecrets = "YOUR_APP_SECRET";
                        String method = "MD5";

                        // Seconds since the epoch. For timestamp 1000, signString becomes appKey +
                        // "1000" + appSecrets, which HttpUtils.encrypt then processes with the MD5
                        // method name.
                        long timestamp = System.currentTimeMillis() / 1000;
                        String signString = appKey + timestamp + appSecrets;
                        String sign = null;
                        Request original = chain.request();
                        try {
                            sign = HttpUtils.encrypt(signString, "UTF-8", method);
                            // The version lookup and SessionPref are read on every request, so a
                            // session change applies to the next image fetched.
                            Request request = original.newBuilder()
                                    .addHeader("LC-Appkey", appKey)
                                    .addHeader("LC-Timestamp", timestamp+"")
                                    .addHeader("LC-Sign", sign)
                                    .addHeader("LC-ClientVersion", getAppVersionName(WenChuangApp.getApp()))
                                    .addHeader("LC-ClientOSVersion", Build.VERSION.SDK_INT+"")
                                    .addHeader("LC-ClientBrand", BrandUtils.getPhoneBrandCode())
                                    .addHeader("LC-Session", SessionPref.get().getSessionId())
                                    .build();
                            return chain.proceed(request);

                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            // If the hash method is unavailable, the request goes out without any
                            // of the added headers rather than failing.
                            return chain.proceed(original);
                        }
                    }
                })
                .build();
    }

}
