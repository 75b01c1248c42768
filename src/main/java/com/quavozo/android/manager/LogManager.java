package com.quavozo.android.manager;

import android.util.Log;

/**
 * Debug log of the app, under one tag.
 */
public class LogManager {

    private static final String TAG = "WenChuang";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
