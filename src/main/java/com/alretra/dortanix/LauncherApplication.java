package com.alretra.dortanix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.android.launcher3.ads.AdsManagerInitializerKt;
import com.calranix.banner.util.AppConfigs;
import com.norravo.common.ads.adapter.billing.BillingManager;
import com.norravo.common.ads.adapter.config.AdManagerProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.norravo.ralvetra.notify.NotificationDailyCheckInWorker;
import com.quaravex.eventlog.lib.common.EventConfig;

public class LauncherApplication extends Application implements LifecycleObserver, Configuration.Provider {

    /** Told when an app-open ad has closed, or at once when none was ready. */
    public interface OnShowAdCompleteListener {
        void onAdComplete();
    }

    private static final String PREFS_NAME = "launcher_application";
    private static final String KEY_LAST_TIME_FETCH_DATA = "last_time_fetch_data";

    private boolean inForeground;

    @Override
    public void onCreate() {
        super.onCreate();
        // The appearance chosen on the appearance screen (light, dark or the system's) holds from
        // the start, before any screen is created.
        AppCompatDelegate.setDefaultNightMode(com.norravo.common.viewlib.AppearanceExtKt.getThemeAppearancePref(this));
        // Firebase must be initialized before any Remote Config instance is requested.
        FirebaseApp.initializeApp(getApplicationContext());
        // The event log: tracking is set before init, as EventConfig asks, so that its
        // lifecycle hooks (the connectivity receiver, the periodic sync) are installed.
        EventConfig.getInstance().setQuaravexTracking(true);
        EventConfig.getInstance().init(this, false);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        AppConfigs appConfigs = AppConfigs.getInstance();
        appConfigs.setConfig(firebaseRemoteConfig);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetched values are reused for at least 3600 s (one hour). Until a fetch is activated,
        // the defaults from R.xml.default_map apply.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.default_map);
        mFirebaseRemoteConfig.fetchAndActivate();
        // Registers every ad manager under the keys the screens look them up by (splash, start
        // page, zero page, search...), before any activity asks for one.
        AdsManagerInitializerKt.initAdsManagers(this);
        // LauncherApplication_LifecycleAdapter forwards the process's start and stop here.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        registerActivityLifecycleCallbacks(new ResumeAdsCallbacks());
        // The daily check-in reminder is scheduled again at each start (a launcher starts at
        // boot too): at the last check-in's time of day, or at the configured hour before any.
        NotificationDailyCheckInWorker.Companion.reschedule(this);
    }

    /**
     * WorkManager's setup if it is asked for before androidx.startup's WorkManagerInitializer has
     * run (on a device that initializer runs first, and this is not used).
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /** The remote config has been fetched: later reads go to the activated instance. */
    public void onConfigDataFetched() {
        AppConfigs.getInstance().setConfig(FirebaseRemoteConfig.getInstance());
        // The billing products (in-app, subscriptions, credits) are read from the fetched config.
        BillingManager.getInstance().initConfigAsync(this);
    }

    public void updateLastTimeFetchData() {
        getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(KEY_LAST_TIME_FETCH_DATA, System.currentTimeMillis()).apply();
    }


    void moveToForeground() {
        inForeground = true;
    }

    void onMoveToForeground() {
        AdManagerProvider.getInstance().getResumeAdsManager().onMoveToForeground();
    }

    void moveToBackground() {
        inForeground = false;
    }

    /** Lets the resume ad manager know which screen is current. */
    private static class ResumeAdsCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            AdManagerProvider.getInstance().getResumeAdsManager().onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            AdManagerProvider.getInstance().getResumeAdsManager().onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            AdManagerProvider.getInstance().getResumeAdsManager().onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            AdManagerProvider.getInstance().getResumeAdsManager().onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
