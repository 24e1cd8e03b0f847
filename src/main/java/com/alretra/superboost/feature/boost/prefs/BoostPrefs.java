package com.alretra.superboost.feature.boost.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Phone boost state: whether a scan is running and when the last boost and clean happened. */
public final class BoostPrefs {
    private static BoostPrefs instance;
    private final SharedPreferences prefs;

    private BoostPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("boost_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized BoostPrefs getInstance(Context context) {
        if (instance == null) instance = new BoostPrefs(context);
        return instance;
    }

    public void setScanning(boolean scanning) {
        prefs.edit().putBoolean("scanning", scanning).apply();
    }

    public void setLastBoostTime(long time) {
        prefs.edit().putLong("last_boost_time", time).apply();
    }

    public void setLastCleanTime(long time) {
        prefs.edit().putLong("last_clean_time", time).apply();
    }
}
