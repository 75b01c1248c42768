package com.quavozo.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Search histories of the search screens, each kept as the JSON array text its screen saves, in
 * the "history" preferences file. Before init, reads give "" and saves are dropped.
 */
public class HistoryManager {

    private static final String KEY_NEWS = "history_news";
    private static final String KEY_INDUSTRY = "history_industry";
    private static final String KEY_POLICY = "history_policy";
    private static final String KEY_ACTIVITY = "history_activity";
    private static final String KEY_DEMONSTRATION = "history_demonstration";

    private static volatile HistoryManager instance;
    private SharedPreferences preferences;

    private HistoryManager() {}

    public static HistoryManager get() {
        if (instance == null) {
            synchronized (HistoryManager.class) {
                if (instance == null) {
                    instance = new HistoryManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("history", Context.MODE_PRIVATE);
    }

    private String read(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }

    private void save(String key, String history) {
        if (preferences != null) {
            preferences.edit().putString(key, history).apply();
        }
    }

    public String getHistory() {
        return read(KEY_NEWS);
    }

    public void saveHistory(String history) {
        save(KEY_NEWS, history);
    }

    public String getIndustryHistory() {
        return read(KEY_INDUSTRY);
    }

    public void saveIndustryHistory(String history) {
        save(KEY_INDUSTRY, history);
    }

    public String getPolicyHistory() {
        return read(KEY_POLICY);
    }

    public void savePolicyHistory(String history) {
        save(KEY_POLICY, history);
    }

    public String getActivityHistory() {
        return read(KEY_ACTIVITY);
    }

    public void saveActivityHistory(String history) {
        save(KEY_ACTIVITY, history);
    }

    public String getDemonstrationHistory() {
        return read(KEY_DEMONSTRATION);
    }

    public void saveDemonstrationHistory(String history) {
        save(KEY_DEMONSTRATION, history);
    }
}
