package app.analytics.flow;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaravex.eventlog.lib.common.EventConfig;

/**
 * App-wide switches for debugging, logging and analytics, read from the "app_settings"
 * preferences. Until init has run every switch has its default: debug, logging and the developer
 * switches off, tracking and every event type on. Written in Java because callers read the
 * switches both as properties (isDebug) and as calls (isDebug()).
 */
public class AppSettings {
    public static final String PREFS_NAME = "app_settings";
    public static final String KEY_DEBUG = "debug";
    public static final String KEY_LOG = "log_enabled";
    public static final String KEY_QA = "qa";
    public static final String KEY_FORCE_SHOW_ADS = "force_show_ads";
    public static final String KEY_PICK_WALLPAPER = "pick_wallpaper";
    public static final String KEY_REWARD_UNLIMITED = "reward_unlimited";
    public static final String KEY_FULL_APP = "full_app";
    public static final String KEY_TRACKING_DISABLED = "tracking_disabled";
    public static final String KEY_CUSTOM_ACTION = "custom_action_enabled";
    public static final String KEY_USER_FLOW = "user_flow_enabled";
    public static final String KEY_PAYMENT = "payment_enabled";
    public static final String KEY_AD_IMPRESSION = "ad_impression_enabled";

    private static volatile AppSettings sInstance;

    private Context appContext;
    private boolean debug;
    private boolean log;
    private boolean qa;
    private boolean forceShowAds;
    private boolean pickWallpaper;
    private boolean rewardUnlimited;
    private boolean fullApp;
    private boolean trackingDisabled;
    private boolean customActionEnabled = true;
    private boolean userFlowEnabled = true;
    private boolean paymentEnabled = true;
    private boolean adImpressionEnabled = true;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        if (sInstance == null) {
            synchronized (AppSettings.class) {
                if (sInstance == null) {
                    sInstance = new AppSettings();
                }
            }
        }
        return sInstance;
    }

    public static AppSettings instance() {
        return getInstance();
    }

    public static AppSettings get() {
        return getInstance();
    }

    /**
     * Attaches the application's preferences and loads the switches from them.
     */
    public static void init(Context context) {
        AppSettings settings = getInstance();
        settings.appContext = context.getApplicationContext();
        settings.refresh();
    }

    /**
     * Reloads every switch from the preferences, so values written there since init take effect.
     * Before init this does nothing.
     */
    public synchronized void refresh() {
        if (appContext == null) return;
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        debug = prefs.getBoolean(KEY_DEBUG, false);
        log = prefs.getBoolean(KEY_LOG, false);
        qa = prefs.getBoolean(KEY_QA, false);
        forceShowAds = prefs.getBoolean(KEY_FORCE_SHOW_ADS, false);
        pickWallpaper = prefs.getBoolean(KEY_PICK_WALLPAPER, false);
        rewardUnlimited = prefs.getBoolean(KEY_REWARD_UNLIMITED, false);
        fullApp = prefs.getBoolean(KEY_FULL_APP, false);
        trackingDisabled = prefs.getBoolean(KEY_TRACKING_DISABLED, false);
        customActionEnabled = prefs.getBoolean(KEY_CUSTOM_ACTION, true);
        userFlowEnabled = prefs.getBoolean(KEY_USER_FLOW, true);
        paymentEnabled = prefs.getBoolean(KEY_PAYMENT, true);
        adImpressionEnabled = prefs.getBoolean(KEY_AD_IMPRESSION, true);
    }

    // Debug build behaviour: stricter checks, extra logs, developer-only branches.

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugMode() {
        return debug;
    }

    public boolean isDebugEnabled() {
        return debug;
    }

    public boolean isDev() {
        return debug;
    }

    public boolean isDevMode() {
        return debug;
    }

    // Logcat output: on in debug, or on its own switch.

    public boolean isLoggingEnabled() {
        return debug || log;
    }

    public boolean isLogEnabled() {
        return debug || log;
    }

    public boolean isDebugLoggingEnabled() {
        return debug || log;
    }

    public boolean isQa() {
        return qa;
    }

    public boolean isForceShowAds() {
        return forceShowAds;
    }

    public boolean isPickWallpaperEnabled() {
        return pickWallpaper;
    }

    public boolean isWallpaperPickEnabled() {
        return pickWallpaper;
    }

    public boolean isRewardUnlimited() {
        return rewardUnlimited;
    }

    public boolean getIsFullApp() {
        return fullApp;
    }

    // Analytics

    public boolean isTrackingDisabled() {
        return trackingDisabled;
    }

    /**
     * True while tracking is not disabled.
     */
    public boolean isEnabled() {
        return !trackingDisabled;
    }

    /**
     * Custom action events also follow EventConfig's own switch.
     */
    public boolean isCustomActionEnabled() {
        return !trackingDisabled && customActionEnabled && EventConfig.getInstance().isEnableCustomActionEvent();
    }

    public boolean isUserFlowEnabled() {
        return !trackingDisabled && userFlowEnabled;
    }

    public boolean isPaymentEnabled() {
        return !trackingDisabled && paymentEnabled;
    }

    public boolean isAdImpressionEnabled() {
        return !trackingDisabled && adImpressionEnabled;
    }

    /**
     * Time of the first install, stored on first use (see EventConfig.getFirstInstallTime).
     */
    public static long getInstallTime(Context context) {
        return EventConfig.getFirstInstallTime(context);
    }

    public static long installTime(Context context) {
        return EventConfig.getFirstInstallTime(context);
    }

    public static long getFirstOpenTime(Context context) {
        return EventConfig.getFirstInstallTime(context);
    }
}
