package adcore;

import ads3.AppConfig;

/**
 * Remote flags of the start pages (BaseStartPagesActivity), read from the app's remote config
 * (AppConfig) with its defaults.
 */
public final class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return AppConfig.getInstance().getBoolean(key);
    }

    public long getLong(String key, long defaultValue) {
        return AppConfig.getInstance().getLongOrDefault(key, defaultValue);
    }
}
