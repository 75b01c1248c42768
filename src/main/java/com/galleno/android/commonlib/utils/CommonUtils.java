/*
 * Groups unrelated helpers: starting the package installer for an APK, picking a cache directory,
 * finding the Activity behind a Context, a one-second countdown, device and package checks, string
 * and list conversions, reading a URL query parameter and formatting byte sizes. The methods share
 * no state. listToString reuses arrayToString, and both splitting methods use the same separator
 * rule.
 */
package com.galleno.android.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;

public class CommonUtils {

    /**
     * 解析安装并安装文件
     *
     * @param context Context
     * @param file    File
     */
    public static void installApk(Context context, File file) {
        // A missing file is ignored without any error, and nothing is started.
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android 7 a file:// URI may not leave the app, so the installer gets a
            // content:// URI from the manifest's FileProvider and the right to read it.
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }
    }

    /**
     * 获取缓存目录，外部缓存不可用时返回内部缓存目录
     */
    public static File getDiskCacheDir(Context context) {
        File cacheDir;
        // External storage is skipped only when it is both unmounted and removable; a null from
        // getExternalCacheDir also falls back to the internal cache below.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            cacheDir = null;
        } else {
            cacheDir = context.getExternalCacheDir();
        }
        return cacheDir == null ? context.getCacheDir() : cacheDir;
    }

    /**
     * 判断Context是否是Activity，如果是返回Activity，不是返回空
     *
     * @param context Context
     * @return context of activity or null
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // This unwraps ContextWrapper layers recursively until it finds an Activity; a chain
            // without one ends in null.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * 倒计时任务
     *
     * @param time 倒计时时间
     * @param subscriber 订阅着
     */
    public static void countDownTask(final int time, Subscriber<Integer> subscriber) {
        // interval emits 0, 1, 2 one second apart, and these are mapped to time - t; take(time)
        // stops after that many values. Example: time 3 delivers 3, 2, 1 on the main thread and
        // then completes, and time 0 completes at once.
        Flowable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long t) throws Exception {
                        return time - t.intValue();
                    }
                })
                .take(time)
                .subscribe(subscriber);
    }

    /**
     * 判断是否平板设备
     *
     * @param context Context
     * @return true:平板, false:手机
     */
    public static boolean isTablet(Context context) {
        // This masks the size bits of screenLayout, so large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name is rejected first. An unknown package raises NameNotFoundException,
        // which maps to false.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 数组转换字符串
     *
     * @param pattern 间隔标记
     * @param strArray 字符串数组
     * @return 字符串
     */
    public static <T> String arrayToString(String pattern, T[] strArray) {
        StringBuilder result = new StringBuilder();
        if (strArray != null && strArray.length > 0) {
            for (T str : strArray) {
                result.append(str);
                result.append(pattern);
            }
            // Each element is followed by the separator, and the last one is cut off here.
            // Example: "," with [a, b] builds "a,b," and becomes "a,b".
            result.delete(result.lastIndexOf(pattern), result.length());
        }
        return result.toString();
    }

    /**
     * 字符串转换数组,成功返回int类型值,失败返回null
     *
     * @param strValuePattern 字符串
     * @param splipPattern 间隔符
     * @return Integer类型数组
     */
    public static List<Integer> stringToIntList(String strValuePattern, String splipPattern) {
        List<Integer> resultIntValue = null;
        // The literal text "null" is treated like a missing value.
        if (strValuePattern == null || strValuePattern.length() == 0 || strValuePattern.equals("null")) {
            return null;
        }
        // The separator is used as a regex with '+' appended, so repeats of its last character
        // split only once. Example: "1,,2" with "," gives [1, 2].
        String[] strArray = strValuePattern.split(splipPattern + '+');
        int arrLen = strArray.length;
        resultIntValue = new ArrayList<Integer>(arrLen);
        for (String strValue : strArray) {
            try {
                resultIntValue.add(Integer.valueOf(strValue));
            } catch (NumberFormatException e) {
                // Any token that is not an integer, such as the empty one a leading separator
                // produces, makes the whole result null instead of a partial list.
                return null;
            }
        }
        return resultIntValue;
    }

    /**
     * 字符串转换数组,成功返回String类型列表,失败返回null
     *
     * @param strValuePattern 字符串
     * @param splipPattern 间隔符
     * @return String类型列表
     */
    public static List<String> stringToStringList(String strValuePattern, String splipPattern) {
        List<String> resultStringValue = null;
        if (strValuePattern == null || strValuePattern.length() == 0 || strValuePattern.equals("null")) {
            return null;
        }
        // The split rule is the same as in stringToIntList, but tokens are kept as text, so a
        // leading empty token stays in the list.
        String[] strArray = strValuePattern.split(splipPattern + '+');
        int arrLen = strArray.length;
        resultStringValue = new ArrayList<String>(arrLen);
        for (String strValue : strArray) {
            resultStringValue.add(strValue);
        }
        return resultStringValue;
    }

    public static <T> String listToString(List<T> list, String pattern) {
        String result = null;
        // A null list gives null, while an empty list gives an empty string.
        if (list != null) {
            result = arrayToString(pattern, list.toArray());
        }
        return result;
    }

    /**
     * 获取url参数
     */
    public static String getUrlParam(String url, String paramName) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(paramName);
    }

    /**
     * 转换文件大小
     *
     * @return 带单位的大小字符串
     */
    public static String getFormatSize(double size) {
        // Sizes are bytes scaled by 1024 per unit. Example: 1536 gives 1.5, shown as "1.50KB";
        // anything under 1024 bytes shows "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the printed decimal value before it is rounded
            // half up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
