package ads;

import com.norravo.common.ads.adapter.config.AppConfig;

/** Remote flags of the games portal, read from the app's remote config (AppConfig). */
public final class RemoteConfig {
    public static final RemoteConfig instance = new RemoteConfig();

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    public boolean getBoolean(String key) {
        return AppConfig.getInstance().getBoolean(key);
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }
}
