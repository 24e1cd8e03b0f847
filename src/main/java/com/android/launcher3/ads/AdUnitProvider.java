/*
 * Each ad network's implementation maps every ad slot to an AdIdProvider, which hands a callback
 * the ordered list of unit ids to try for that slot. Slots declared without a body get their units
 * from the implementing class, while the default methods build theirs through AdUnitDefaults from
 * a remote-config key alone. AdUnitDefaults reads AppConfig only when a provider is asked for its
 * units, so a config value that arrives later still applies. The two builders differ only in
 * whether the built-in unit is kept behind the configured ones.
 */
package com.android.launcher3.ads;

import adunit.AdIdProvider;

import com.norravo.common.ads.adapter.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad unit of every slot for one ad network (AdMobAdUnitProvider, YandexAdUnitProvider).
 */
public interface AdUnitProvider {

    /**
     * Looks a slot up by an arbitrary config key instead of a dedicated method; defaultValue is
     * the built-in unit to use for that key.
     */
    AdIdProvider findAdUnit(String key, String defaultValue);

    /**
     * These slots carry a built-in unit, so each network's implementation must supply them.
     */
    AdIdProvider getAppOpenAd();
    AdIdProvider getAppResume();
    AdIdProvider getBanner();
    AdIdProvider getBannerCollapsibleSetting();
    AdIdProvider getBannerSplash();
    AdIdProvider getCollapsibleBannerLanguage();
    AdIdProvider getInterstitialNormal();
    AdIdProvider getInterstitialRemoveLauncher();
    AdIdProvider getInterstitialScanOptimize();
    AdIdProvider getInterstitialSplash();
    AdIdProvider getInterstitialStartPage();
    AdIdProvider getNativeAppLibrary();
    AdIdProvider getNativeAppLibraryNoMedia();
    AdIdProvider getNativeClock();
    AdIdProvider getNativeGallery();
    AdIdProvider getNativeHomeSettings();
    AdIdProvider getNativeIconPack();
    AdIdProvider getNativeLanguageSettings();
    AdIdProvider getNativeLauncherPage();
    AdIdProvider getNativeNoMediaHomeSettings();
    AdIdProvider getNativePrepare();
    AdIdProvider getNativeRemoveLauncher();
    AdIdProvider getNativeScan();
    AdIdProvider getNativeSearchPage();
    AdIdProvider getNativeSplashLauncher();
    AdIdProvider getNativeStartLanguage();
    AdIdProvider getNativeStartPage();
    AdIdProvider getRalveTra();
    AdIdProvider getRewardIconPack();
    AdIdProvider getSplashSettingInterstitial();
    AdIdProvider getSplashStartInterstitial();
    AdIdProvider getZeroPage();
    AdIdProvider getZeroPageNoMedia();
    AdIdProvider getZeroPageWithMedia();

    /*
     * Slots NativeAdsConfig names that have no built-in unit: each is read from its config key
     * (the slot name plus _id) alone; with no config value its one unit is empty and nothing loads.
     */
    default AdIdProvider getAppOpen() {
        return AdUnitDefaults.createAdUnit(this, "app_open_id", "");
    }
    default AdIdProvider getAppOpenSplash() {
        return AdUnitDefaults.createAdUnit(this, "app_open_splash_id", "");
    }
    default AdIdProvider getInterstitialHome() {
        return AdUnitDefaults.createAdUnit(this, "interstitial_home_id", "");
    }
    default AdIdProvider getNativeAppLibraryMediaLeft() {
        return AdUnitDefaults.createAdUnit(this, "native_app_library_media_left_id", "");
    }
    default AdIdProvider getNativeExit() {
        return AdUnitDefaults.createAdUnit(this, "native_exit_id", "");
    }
    default AdIdProvider getNativeFont() {
        return AdUnitDefaults.createAdUnit(this, "native_font_id", "");
    }
    default AdIdProvider getNativeHideApps() {
        return AdUnitDefaults.createAdUnit(this, "native_hide_apps_id", "");
    }
    default AdIdProvider getNativeIconPackDetail() {
        return AdUnitDefaults.createAdUnit(this, "native_icon_pack_detail_id", "");
    }
    default AdIdProvider getNativeLanguage() {
        return AdUnitDefaults.createAdUnit(this, "native_language_id", "");
    }
    default AdIdProvider getNativeOnboarding() {
        return AdUnitDefaults.createAdUnit(this, "native_onboarding_id", "");
    }
    default AdIdProvider getNativePermission() {
        return AdUnitDefaults.createAdUnit(this, "native_permission_id", "");
    }
    default AdIdProvider getNativeSearchResult() {
        return AdUnitDefaults.createAdUnit(this, "native_search_result_id", "");
    }
    default AdIdProvider getNativeSettings() {
        return AdUnitDefaults.createAdUnit(this, "native_settings_id", "");
    }
    default AdIdProvider getNativeTheme() {
        return AdUnitDefaults.createAdUnit(this, "native_theme_id", "");
    }
    default AdIdProvider getNativeWallpaper() {
        return AdUnitDefaults.createAdUnit(this, "native_wallpaper_id", "");
    }
    default AdIdProvider getNativeWidget() {
        return AdUnitDefaults.createAdUnit(this, "native_widget_id", "");
    }
    default AdIdProvider getNativeZeroPageMediaLeft() {
        return AdUnitDefaults.createAdUnit(this, "native_zero_page_media_left_id", "");
    }
    default AdIdProvider getNativeZeroPageSmall() {
        return AdUnitDefaults.createAdUnit(this, "native_zero_page_small_id", "");
    }
    default AdIdProvider getRewardedUnlock() {
        return AdUnitDefaults.createAdUnit(this, "rewarded_unlock_id", "");
    }

    /**
     * The two ways a slot's units are made from its remote-config key and the built-in unit.
     */
    final class AdUnitDefaults {
        private AdUnitDefaults() {
        }

        /**
         * The config value under key (units separated by commas) when set, else the built-in
         * unit alone.
         */
        public static AdIdProvider createAdUnit(AdUnitProvider provider, String key, String defaultValue) {
            // The config is read inside the lambda, on every request rather than once at creation,
            // and the callback receives the list on the calling thread before this returns.
            return callback -> callback.accept(units(key, defaultValue, false));
        }

        /**
         * Like createAdUnit, with the built-in unit kept last as a fallback after the configured
         * ones.
         */
        public static AdIdProvider findAdUnit(AdUnitProvider provider, String key, String defaultValue) {
            // Example: config "a,b" with default d gives [a, b, d]; config "d,a" gives [d, a],
            // with no second d; no config value gives [d].
            return callback -> callback.accept(units(key, defaultValue, true));
        }

        private static List<String> units(String key, String defaultValue, boolean keepDefault) {
            // A null value, for an unset key, is handled the same way as a value that holds no
            // ids.
            String value = AppConfig.getInstance().getString(key);
            List<String> ids = new ArrayList<>();
            if (value != null) {
                for (String id : value.split(",")) {
                    // Each piece is trimmed both for the emptiness check and for storage, so " a,
                    // ,b " yields [a, b] and stray commas or spaces never become ids.
                    if (!id.trim().isEmpty()) ids.add(id.trim());
                }
            }
            // The default is added in only two cases: nothing usable was configured, or
            // keepDefault is set and the default is not already present; it always goes last,
            // behind any configured ids.
            if (ids.isEmpty() || (keepDefault && !ids.contains(defaultValue))) ids.add(defaultValue);
            // The list is read-only, so a callback cannot change the order or contents that the
            // next request will build again from the config.
            return Collections.unmodifiableList(ids);
        }
    }
}
