package com.alretra.dortanix;

import com.norravo.common.ads.adapter.config.AppConfig;

/**
 * Remote-config values of the old features, read through the app's AppConfig. getPrefs() and
 * getConfig() are the same view. An unset key reads as remote config reads it: false, 0, "".
 */
public class AppPrefs {

    private static AppPrefs sInstance;

    public static synchronized AppPrefs getInstance() {
        if (sInstance == null) {
            sInstance = new AppPrefs();
        }
        return sInstance;
    }

    public AppPrefs getPrefs() {
        return this;
    }

    public AppPrefs getConfig() {
        return this;
    }

    public boolean getBoolean(String key) {
        return AppConfig.getInstance().getBoolean(key);
    }

    public long getLong(String key) {
        return AppConfig.getInstance().getNumber(key, 0L);
    }

    public String getString(String key) {
        return AppConfig.getInstance().getString(key);
    }
}
