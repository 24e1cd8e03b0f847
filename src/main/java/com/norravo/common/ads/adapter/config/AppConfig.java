/*
 * Wraps Firebase Remote Config in a singleton, with an optional overlay of typed local items. init
 * must run before reads or fetches, since mRemoteConfig stays null until then and the public
 * getters catch the resulting exception and return the caller's default. When local config is on,
 * a read returns a local item only if its type matches the getter, otherwise the remote value. The
 * number and string getters treat 0 and an empty string as unset, while getBoolean decides by
 * where the value came from.
 */
package com.norravo.common.ads.adapter.config;

import android.util.Log;

import com.norravo.common.ads.adapter.common.TimeoutHelper;
import com.norravo.common.ads.adapter.config.local.LocalConfigItem;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class AppConfig {

    private static final String TAG = "AppConfig";
    private static volatile AppConfig INSTANCE;
    /**
     * One hour in milliseconds; init divides by 1000 to pass 3600 seconds to Firebase.
     */
    public static final long DEFAULT_FETCH_TIME_INTERVAL = 3600 * 1000L;

    private FirebaseRemoteConfig mRemoteConfig;
    private boolean mUseLocalConfig = false;
    /**
     * Items are keyed by their own getKey value and are consulted only while mUseLocalConfig is
     * true.
     */
    private final HashMap<String, LocalConfigItem> mLocalItem;

    private AppConfig() {
        mLocalItem = new HashMap<>();
    }

    /**
     * A local item of another type is ignored, e.g. a NumberLocalConfig under the key leaves
     * getBool reading the remote boolean.
     */
    private boolean getBool(String key) {
        if (mUseLocalConfig) {
            LocalConfigItem localConfigItem = mLocalItem.get(key);
            if (localConfigItem instanceof LocalConfigItem.BooleanLocalConfig) {
                return ((LocalConfigItem.BooleanLocalConfig) localConfigItem).getValue();
            }
            return mRemoteConfig.getBoolean(key);
        }
        return mRemoteConfig.getBoolean(key);
    }

    public static synchronized AppConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppConfig();
        }
        return INSTANCE;
    }

    private long getNum(String key) {
        if (mUseLocalConfig) {
            LocalConfigItem localConfigItem = mLocalItem.get(key);
            if (localConfigItem instanceof LocalConfigItem.NumberLocalConfig) {
                return ((LocalConfigItem.NumberLocalConfig) localConfigItem).getValue();
            }
            return mRemoteConfig.getLong(key);
        }
        return mRemoteConfig.getLong(key);
    }

    private String getStr(String key) {
        if (mUseLocalConfig) {
            LocalConfigItem localConfigItem = mLocalItem.get(key);
            if (localConfigItem instanceof LocalConfigItem.StringLocalConfig) {
                return ((LocalConfigItem.StringLocalConfig) localConfigItem).getValue();
            }
            return mRemoteConfig.getString(key);
        }
        return mRemoteConfig.getString(key);
    }

    /**
     * Replaces any existing item under the same key, whatever its type.
     */
    public void addLocalConfig(LocalConfigItem localConfigItem) {
        mLocalItem.put(localConfigItem.getKey(), localConfigItem);
    }

    public void fetchData(FetchDataCallback callback) {
        // callback::fetchDataDone is handed to TimeoutHelper with a 5000 ms limit; onStart runs
        // before the fetch and onDone when the fetch task completes.
        TimeoutHelper timeoutHelper = new TimeoutHelper(5 * 1000L, callback::fetchDataDone);

        try {
            timeoutHelper.onStart();
            // The completion listener fires on success and failure alike; if init never ran, the
            // exception is caught below after onStart has already run.
            mRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> timeoutHelper.onDone());
        } catch (Exception e) {
            Log.e(TAG, "fetch data: "  , e);
        }
    }

    public void fetchDataAndActivate() {
        try {
            // The returned task is not observed, so callers learn nothing about success or
            // completion.
            mRemoteConfig.fetchAndActivate();
        } catch (Exception e) {
            Log.e(TAG, "fetch data and activate: ", e);
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public LocalConfigItem getLocalConfig(String key) {
        return mLocalItem.get(key);
    }

    /**
     * Returns the field itself, so changes made through it alter what the getters see.
     */
    public HashMap<String, LocalConfigItem> getLocalConfigs() {
        return mLocalItem;
    }

    public long getNumber(String key, long defaultValue) {
        try {
            long value = getNum(key);

            // A stored 0 cannot be told apart from a missing key: remote 0 with default 30 returns
            // 30.
            return value != 0 ? value : defaultValue;
        } catch (Exception ignore) { }

        return defaultValue;
    }

    public String getString(String key, String defaultValue) {
        try {
            String value = getStr(key);

            // A value that is an empty string, whether stored locally, set remotely or absent,
            // yields defaultValue.
            return "".equals(value) ? defaultValue : value;
        } catch (Exception ignore) { }
        return defaultValue;
    }

    public void init(FirebaseApp firebaseApp) {
        try {
            // The two init overloads differ only in the fetch interval passed to the settings
            // builder.
            mRemoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp);
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(DEFAULT_FETCH_TIME_INTERVAL / 1000)
                    .build();
            mRemoteConfig.setConfigSettingsAsync(configSettings);
            mRemoteConfig.fetchAndActivate();
        } catch (Exception e) {
            Log.e(TAG, "init: ", e);
        }
    }

    public boolean isUseLocalConfig() {
        return mUseLocalConfig;
    }

    public void removeLocalConfig(String key) {
        mLocalItem.remove(key);
    }

    public void setUseLocalConfig(boolean useLocalConfig) {
        this.mUseLocalConfig = useLocalConfig;
    }

    /**
     * An item of the matching type is updated in place, so an object earlier returned by
     * getLocalConfig sees the change; an item of another type under the key is replaced by a new
     * boolean item.
     */
    public void updateBooleanLocalConfig(String key, boolean value) {
        LocalConfigItem localConfigItem = mLocalItem.get(key);
        if (localConfigItem instanceof LocalConfigItem.BooleanLocalConfig) {
            ((LocalConfigItem.BooleanLocalConfig) localConfigItem).setValue(value);
        } else {
            mLocalItem.put(key, new LocalConfigItem.BooleanLocalConfig(key, value));
        }
    }

    public void updateNumberLocalConfig(String key, long value) {
        LocalConfigItem localConfigItem = mLocalItem.get(key);
        if (localConfigItem instanceof LocalConfigItem.NumberLocalConfig) {
            ((LocalConfigItem.NumberLocalConfig) localConfigItem).setValue(value);
        } else {
            mLocalItem.put(key, new LocalConfigItem.NumberLocalConfig(key, value));
        }
    }

    public void updateStringLocalConfig(String key, String value) {
        LocalConfigItem localConfigItem = mLocalItem.get(key);
        if (localConfigItem instanceof LocalConfigItem.StringLocalConfig) {
            ((LocalConfigItem.StringLocalConfig) localConfigItem).setValue(value);
        } else {
            mLocalItem.put(key, new LocalConfigItem.StringLocalConfig(key, value));
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            boolean value = getBool(key);

            // false counts as unset only when no local item or remote/default value holds the key.
            boolean isSet = value
                    || (mUseLocalConfig && mLocalItem.get(key) instanceof LocalConfigItem.BooleanLocalConfig)
                    || mRemoteConfig.getValue(key).getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC;
            // Example: no local item, key absent remotely, so the value is false with static
            // source and a default of true is returned; a remote false keeps false.
            return isSet ? value : defaultValue;
        } catch (Exception ignore) { }

        return defaultValue;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * timeFetch is already in seconds and goes straight to the builder, unlike the other overload,
     * which converts the millisecond constant.
     */
    public void init(FirebaseApp firebaseApp, long timeFetch) {
        try {
            mRemoteConfig = FirebaseRemoteConfig.getInstance(firebaseApp);
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(timeFetch)
                    .build();
            mRemoteConfig.setConfigSettingsAsync(configSettings);
            mRemoteConfig.fetchAndActivate();
        } catch (Exception e) {
            Log.e(TAG, "init: ", e);
        }
    }
}
