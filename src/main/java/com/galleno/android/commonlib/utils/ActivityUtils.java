/*
 * Keeps one static, app-wide list of activities in the order they were added and finishes groups
 * of them; it also checks whether the app is in front through the system ActivityManager. Callers
 * must add and remove activities themselves, and the last entry counts as the top. Each finish
 * method walks the list from the end, calls finish() on an entry and removes it.
 */
package com.galleno.android.commonlib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    /**
     * It is public and shared by every caller, so code outside this class can change it too;
     * insertion order is the only stack order the class knows.
     */
    public static ArrayList<Activity> arrayList = new ArrayList<Activity>();

    /**
     * 添加活动到arrayList
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        // The contains check stops an activity from being listed twice, so one removeActivity call
        // fully unregisters it.
        if (!arrayList.contains(activity)) {
            arrayList.add(activity);
        }
    }

    /**
     * 从arrayList移除活动
     *
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        if (arrayList.contains(activity)) {
            arrayList.remove(activity);
        }
    }

    /**
     * 关闭arrayList中的所有activity
     */
    public static void finishActivity() {
        // Walking from the end means remove(i) only shifts entries that were already visited; null
        // entries are skipped and stay in the list.
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            Activity activity = arrayList.get(i);
            if (activity != null) {
                activity.finish();
                arrayList.remove(i);
            }
        }
    }


    /**
     * 退出除栈底之外的Activity
     */
    public static void finishOthersActivity() {
        // The loop stops at index 1, so the first registered activity survives; with one or no
        // entries nothing happens.
        for (int i = arrayList.size() - 1; i > 0; i--) {
            Activity activity = arrayList.get(i);
            if (activity != null) {
                activity.finish();
                arrayList.remove(i);
            }
        }
    }

    /**
     * 退出除Activity外的Activity
     */
    public static void finishOthersActivity(Activity activity) {
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            Activity preActivity = arrayList.get(i);
            if (preActivity != null && preActivity != activity) {
                preActivity.finish();
                arrayList.remove(i);
            }
        }
    }

    public static void finishOtherActivity(Activity activity) {
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            Activity preActivity = arrayList.get(i);
            // Only entries identical to the given instance are finished, so normally that one
            // activity is the only one closed.
            if (preActivity != null && preActivity == activity) {
                preActivity.finish();
                arrayList.remove(i);
            }
        }
    }

    public static void finishOtherSameActivity(Activity activity) {
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            Activity preActivity = arrayList.get(i);
            // Subclasses do not match because getClass() is compared with ==, and the given
            // instance itself is kept.
            if (preActivity != null && preActivity.getClass() == activity.getClass()
                    && preActivity != activity && !preActivity.isFinishing()) {
                preActivity.finish();
                arrayList.remove(i);
            }
        }
    }

    /**
     * 退出非当前Activity外的Activity
     */
    public static void finishOtherActivity(Class<?> cls) {
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            Activity activity = arrayList.get(i);
            // Every instance of cls and every entry that is already finishing is kept; all others
            // are finished and removed.
            if (activity != null
                    && (activity.getClass() != cls)
                    && !activity.isFinishing()) {
                activity.finish();
                arrayList.remove(i);
            }
        }
    }

    /**
     * 获取任务栈顶部的activity
     *
     * @return
     */
    public static Activity getTopActivity() {
        if (arrayList != null && arrayList.size() > 0) {
            return arrayList.get(arrayList.size() - 1);
        }
        return null;
    }

    /**
     * 判断当前的cls是否在顶部
     *
     * @param cls
     * @return 　只能判断自己的程序的activity　其他程序的不能判断　会一直是false
     */
    public static boolean isActivityAtTop(Class<?> cls) {
        if (arrayList != null && arrayList.size() > 0) {
            // This needs an exact class match on the last entry; it is false for an empty list.
            if (arrayList.get(arrayList.size() - 1).getClass() == cls) {
                return true;
            }
        }

        return false;
    }

    /**
     * 根据类名获取在arrayList中没有被销毁的Activity
     *
     * @param cls
     * @return
     */
    public static Activity getActivity(Class<?> cls) {
        for (Activity activity : arrayList) {
            // The search starts from the oldest entry, so when several live instances of cls exist
            // the earliest one is returned.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void finishNextActByName(Class<?> cls) {
        for (int i = arrayList.size() - 1; i >= 0; i--) {
            Activity activity = arrayList.get(i);
            // Example: with [A, B, C] and cls A, C and B are finished and removed and the walk
            // stops at A. If cls is absent, every live entry is closed.
            if (activity == null || activity.getClass() == cls) {
                break;
            }
            if (!activity.isFinishing()) {
                activity.finish();
                arrayList.remove(i);
            }
        }
    }

    //判断app现在是在前台运行。还是在后台运行。
    public static boolean isAppInFront(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        KeyguardManager km = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo apps : list) {
            // Only a process named exactly like the package matches. A foreground or visible match
            // is then checked against the top task.
            if (apps.processName.equals(packageName)
                    && (apps.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || apps.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)) {
                // 获取现在的状态是在前台，还是在后台
                return isApplicationBroughtToBackgroundByTask(context) ? false : true;
            }
        }

        return false;
    }

    // 防止部分手机 ，显示 在活动界面上，其实已经切换到后台运行了
    public static boolean isApplicationBroughtToBackgroundByTask(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // This asks only for the front task. If that list is empty, false is returned.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
