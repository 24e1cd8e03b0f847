package com.alretra.superboost.common.data.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Super Boost's own settings (such as "pref_key_apk_clean_prompt": offer to delete an app's APK
 * once it is installed). Whoever first needs them hands it a context with init.
 */
public final class PrefsManager {
    public static final PrefsManager INSTANCE = new PrefsManager();
    private SharedPreferences prefs;

    private PrefsManager() {}

    public PrefsManager init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("super_boost_prefs", Context.MODE_PRIVATE);
        return this;
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
