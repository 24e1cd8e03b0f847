/*
 * Wraps one lazily built Firebase Remote Config client and offers typed getters that fall back to
 * the caller's default only when that client could not be created. The first getter call builds
 * and configures the client and starts a fetch-and-activate whose result is not awaited, so early
 * reads see bundled defaults or previously activated values.
 */
package com.calranix.banner.util;

import android.util.Log;

import com.calranix.banner.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AppConfigs {
    private FirebaseRemoteConfig config;
    private static AppConfigs _instance;

    private AppConfigs() {
    }

    public static AppConfigs getInstance() {
        if (_instance == null) {
            _instance = new AppConfigs();
        }
        return _instance;
    }


    /**
     * The def argument is used only when getConfig returns null; a key that is absent remotely and
     * locally yields Firebase's own static default instead.
     */
    public boolean getBoolean(String key, boolean def) {
        return getConfig() != null ? getConfig().getBoolean(key) : def;
    }

    public FirebaseRemoteConfig getConfig() {
        // A failed setup leaves config null, so the next call tries again.
        if (config == null) {
            try {
                FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfig.getInstance();
                FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build();
                mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.default_data);
                mFirebaseRemoteConfig.fetchAndActivate();
                config = mFirebaseRemoteConfig;
            } catch (Exception e) {
                Log.e("AppConfigs", "getConfigs: init firebase config error " + e);
            }
        }
        return config;
    }

    public long getLong(String key, long def) {
        return getConfig() != null ? getConfig().getLong(key) : def;

    }

    public String getString(String key, String def) {
        return getConfig() != null ? getConfig().getString(key) : def;
    }

    public void setConfig(FirebaseRemoteConfig config) {
        this.config = config;
    }
}
