/*
 * Keeps the notification cleaner's two settings in the private SharedPreferences file
 * notification_clean, through one shared instance. One is an on/off flag and the other a count.
 */
package com.alretra.superboost.feature.noticlean.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The notification cleaner's settings: whether it collects notifications, and how many cleans ran. */
public final class CleanPreferences {
    private static CleanPreferences instance;
    private final SharedPreferences prefs;

    private CleanPreferences(Context context) {
        // The application context keeps the singleton from holding an activity.
        prefs = context.getApplicationContext().getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
    }

    public static synchronized CleanPreferences getInstance(Context context) {
        if (instance == null) instance = new CleanPreferences(context);
        return instance;
    }

    public boolean isCleanEnabled() {
        // False until setCleanEnabled has been called once.
        return prefs.getBoolean("clean_enabled", false);
    }

    public void setCleanEnabled(boolean enabled) {
        // apply() writes to disk in the background; the in-memory value is readable at once.
        prefs.edit().putBoolean("clean_enabled", enabled).apply();
    }

    public int getCleanCount() {
        // Zero until setCleanCount has been called.
        return prefs.getInt("clean_count", 0);
    }

    public void setCleanCount(int count) {
        // Stores the given value as is: the caller reads, adds and writes back, so two such
        // updates made at once can lose one.
        prefs.edit().putInt("clean_count", count).apply();
    }
}
