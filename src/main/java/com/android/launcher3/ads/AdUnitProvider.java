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

    AdIdProvider findAdUnit(String key, String defaultValue);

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
            return callback -> callback.accept(units(key, defaultValue, false));
        }

        /**
         * Like createAdUnit, with the built-in unit kept last as a fallback after the configured
         * ones.
         */
        public static AdIdProvider findAdUnit(AdUnitProvider provider, String key, String defaultValue) {
            return callback -> callback.accept(units(key, defaultValue, true));
        }

        private static List<String> units(String key, String defaultValue, boolean keepDefault) {
            String value = AppConfig.getInstance().getString(key);
            List<String> ids = new ArrayList<>();
            if (value != null) {
                for (String id : value.split(",")) {
                    if (!id.trim().isEmpty()) ids.add(id.trim());
                }
            }
            if (ids.isEmpty() || (keepDefault && !ids.contains(defaultValue))) ids.add(defaultValue);
            return Collections.unmodifiableList(ids);
        }
    }
}
