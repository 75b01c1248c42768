package com.quavozo.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A private SharedPreferences file by name. Writes are applied asynchronously.
 */
public class SPUtil {

    private final SharedPreferences prefs;

    public SPUtil(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * "" when the key was never written.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * false when the key was never written.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
