package com.alretra.superboost.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved state of the Super Boost features (stamps are yyyyMMddHHmm digit strings, "0" = never).
 * The getters without a context read the store opened by the last call that had one (the screens
 * call a context method in onCreate before they read).
 */
public final class AppConfig {
    private static final String PREFS = "super_boost";
    private static SharedPreferences prefs;

    private AppConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /** The last junk clean; "0" when there was none (or no store is open yet). */
    public static String getLastCleanTime() {
        return prefs == null ? "0" : prefs.getString("last_clean_time", "0");
    }

    public static void saveLastCleanTime(Context context, String time) {
        prefs(context).edit().putString("last_clean_time", time).apply();
    }

    /** Counts the opens of the boost features (the reminders use it). */
    public static void markAppBoostOpened(Context context) {
        SharedPreferences p = prefs(context);
        p.edit().putInt("app_boost_opened", p.getInt("app_boost_opened", 0) + 1).apply();
    }
}
