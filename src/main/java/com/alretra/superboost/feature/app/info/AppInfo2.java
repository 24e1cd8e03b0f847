package com.alretra.superboost.feature.app.info;

import android.content.Context;

/** Per-package Super Boost state: whether the package has the dashboard open, and when it last opened it. */
public final class AppInfo2 {
    private static final String PREFS = "superboost_app_info";

    private AppInfo2() {}

    public static void update(boolean active, Context context, String packageName) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(packageName, active)
                .putLong(packageName + "_time", System.currentTimeMillis())
                .apply();
    }
}
