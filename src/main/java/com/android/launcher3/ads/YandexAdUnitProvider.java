/*
 * Supplies the Yandex ad unit for each AdUnitProvider placement, with one kotlin Lazy per
 * placement, built in the constructor and resolved on the first getter call. Most factories pass a
 * yandex_-prefixed key and a fallback unit string to createAdUnit. Only the theme-pack and
 * collapsible-setting factories use findAdUnit, and both methods delegate to
 * AdUnitProvider.AdUnitDefaults. Several placements have no unit of their own: the zero page media
 * variants reuse zeroPageNew, the no-media app library reuses nativeAppLibrary, and the scan
 * placement is served from nativeInstall. No flag is read here, so getZeroPage always builds its
 * own unit.
 */
package com.android.launcher3.ads;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Unlike the AdMob provider, this class has no AppConfig field, so none of its placements depend
 * on a runtime flag.
 */
public final class YandexAdUnitProvider implements AdUnitProvider{
    /**
     * Each field is a raw Lazy that holds one placement's AdIdProvider, built on the first
     * getValue and cached afterwards. LazyKt.lazy without a mode is synchronized, so concurrent
     * first requests run a factory once.
     */
    private final Lazy banner;

    private final Lazy bannerSplash;

    private final Lazy collapsibleBannerLanguage;

    private final Lazy zeroPage;

    private final Lazy nativeSearchPage;

    private final Lazy nativeHomeSettings;

    private final Lazy nativeLanguageSettings;

    private final Lazy nativeLauncherPage;

    private final Lazy zeroPageNew;

    private final Lazy nativeRemoveLauncher;

    private final Lazy nativeSplashLauncher;

    private final Lazy nativeAppLibrary;

    private final Lazy nativeNoMediaHomeSettings;

    private final Lazy interstitialRemoveLauncher;

    private final Lazy nativeGallery;

    private final Lazy nativeIconPack;

    private final Lazy rewardIconPack;

    private final Lazy nativeClock;

    private final Lazy nativePrepare;

    private final Lazy appOpenAd;

    private final Lazy appResume;

    private final Lazy nativeStartPage;

    private final Lazy nativeStartLanguage;

    /**
     * Backs getNativeScan. This class has no nativeScan field.
     */
    private final Lazy nativeInstall;

    private final Lazy interstitialSplash;

    private final Lazy splashStartInterstitial;

    private final Lazy splashSettingInterstitial;

    private final Lazy interstitialScanOptimize;

    private final Lazy interstitialStartPage;

    private final Lazy interstitialNormal;

    /**
     * zeroPageDefault backs getZeroPageNoMedia, and it resolves to the same object as zeroPageNew.
     */
    private final Lazy zeroPageDefault;

    /**
     * zeroPageAlt backs getZeroPageWithMedia, and it too resolves to the zeroPageNew object.
     */
    private final Lazy zeroPageAlt;

    /**
     * Backs getNativeAppLibraryNoMedia and resolves to the nativeAppLibrary object.
     */
    private final Lazy nativeAppLibraryAlt;

    private final Lazy bannerCollapsibleSetting;

    private final Lazy ralveTra;

    /**
     * Nothing is resolved here. The delegating lazies read other fields only when first evaluated,
     * which is after construction, so it does not matter that nativeAppLibraryAlt and
     * zeroPageDefault are assigned after the fields they read.
     */
    public YandexAdUnitProvider() {
        this.banner = LazyKt.lazy(() -> YandexAdUnitProvider.bannerUnit(this));

        this.bannerSplash = LazyKt.lazy(() -> bannerSplashUnit(this));

        this.collapsibleBannerLanguage = LazyKt.lazy(() -> YandexAdUnitProvider.collapsibleBannerLanguageUnit(this));
        this.zeroPage = LazyKt.lazy(() -> zeroPageUnit(this));

        this.nativeSearchPage = LazyKt.lazy(() -> nativeSearchPageUnit(this));

        this.nativeHomeSettings = LazyKt.lazy(() -> nativeHomeSettingsUnit(this));

        this.nativeLanguageSettings = LazyKt.lazy(() -> nativeLanguageSettingsUnit(this));

        this.nativeLauncherPage = LazyKt.lazy(() -> nativeLauncherPageUnit(this));

        this.zeroPageNew = LazyKt.lazy(() -> zeroPageNewUnit(this));

        this.nativeRemoveLauncher = LazyKt.lazy(() -> nativeRemoveLauncherUnit(this));

        this.nativeSplashLauncher = LazyKt.lazy(() -> splashLauncherUnit(this));

        this.nativeAppLibrary = LazyKt.lazy(() -> nativeAppLibraryUnit(this));

        this.nativeNoMediaHomeSettings = LazyKt.lazy(() -> nativeNoMediaHomeSettingsUnit(this));

        this.interstitialRemoveLauncher = LazyKt.lazy(() -> interstitialRemoveLauncherUnit(this));

        this.nativeGallery = LazyKt.lazy(() -> nativeGalleryUnit(this));

        this.nativeIconPack = LazyKt.lazy(() -> nativeIconPackUnit(this));

        this.rewardIconPack = LazyKt.lazy(() -> rewardIconPackUnit(this));

        this.nativeClock = LazyKt.lazy(() -> nativeClockUnit(this));

        this.nativePrepare = LazyKt.lazy(() -> nativePrepareUnit(this));

        this.appOpenAd = LazyKt.lazy(() -> appOpenAdUnit(this));

        this.appResume = LazyKt.lazy(() -> appResumeUnit(this));

        this.nativeStartPage = LazyKt.lazy(() -> nativeStartPageUnit(this));

        this.nativeStartLanguage = LazyKt.lazy(() -> nativeStartLanguageUnit(this));

        this.nativeInstall = LazyKt.lazy(() -> nativeInstallUnit(this));

        this.interstitialSplash = LazyKt.lazy(() -> interstitialSplashUnit(this));

        this.splashStartInterstitial = LazyKt.lazy(() -> splashStartInterstitialUnit(this));

        this.splashSettingInterstitial = LazyKt.lazy(() -> splashSettingInterstitialUnit(this));

        this.interstitialScanOptimize = LazyKt.lazy(() -> interstitialScanOptimizeUnit(this));

        this.interstitialStartPage = LazyKt.lazy(() -> interstitialStartPageUnit(this));

        this.interstitialNormal = LazyKt.lazy(() -> interstitialNormalUnit(this));

        this.zeroPageDefault = LazyKt.lazy(() -> zeroPageDefaultUnit(this));

        this.zeroPageAlt = LazyKt.lazy(() -> zeroPageAltUnit(this));

        this.nativeAppLibraryAlt = LazyKt.lazy(() -> nativeAppLibraryAltUnit(this));

        this.bannerCollapsibleSetting = LazyKt.lazy(() -> bannerCollapsibleSettingUnit(this));

        this.ralveTra = LazyKt.lazy(() -> ralveTraUnit(this));
    }

    /**
     * Many native factories here pass the same default string, for example this one, the no-media
     * home settings, theme-pack, icon-pack, gallery and clock factories. They differ only in the
     * key, and each still gets its own object.
     */
    private static final adunit.AdIdProvider nativeHomeSettingsUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_home_settings_id","R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider nativeNoMediaHomeSettingsUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_home_settings_no_media_id","R-M-XXXXXXXX-4");
    }

    /**
     * One of only two factories here that use findAdUnit. The other is
     * bannerCollapsibleSettingUnit.
     */
    private static final adunit.AdIdProvider ralveTraUnit(YandexAdUnitProvider provider) {
        return provider.findAdUnit("yandex_theme_pack_native_id", "R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider nativeIconPackUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_icon_pack_id","R-M-XXXXXXXX-4");
    }

    /**
     * The reward icon-pack placement has a default of its own, separate from the native icon-pack
     * one.
     */
    private static final adunit.AdIdProvider rewardIconPackUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_reward_icon_pack_id","R-M-XXXXXXXX-2");
    }

    /**
     * The interstitial factories here all go through createAdUnit, while most of their AdMob
     * counterparts use findAdUnit.
     */
    private static final adunit.AdIdProvider interstitialNormalUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_interstitial_normal_id","R-M-XXXXXXXX-1");
    }

    private static final adunit.AdIdProvider interstitialScanOptimizeUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_interstitial_scan_optimize_id","R-M-XXXXXXXX-1");
    }

    /**
     * The splash, splash-setting and splash-start interstitials share one default string and
     * differ only in their keys.
     */
    private static final adunit.AdIdProvider interstitialSplashUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_interstitial_splash_id","R-M-YYYYYYYY-1");
    }

    private static final adunit.AdIdProvider splashSettingInterstitialUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_splash_setting_inter_id","R-M-YYYYYYYY-1");
    }

    private static final adunit.AdIdProvider splashStartInterstitialUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_splash_start_inter_id","R-M-YYYYYYYY-1");
    }

    private static final adunit.AdIdProvider interstitialStartPageUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_interstitial_start_page_id","R-M-YYYYYYYY-6");
    }

    private static final adunit.AdIdProvider nativeLanguageSettingsUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_language_settings_id","R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider nativeLauncherPageUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_launcher_page_id","R-M-YYYYYYYY-15");
    }

    /**
     * Returns the cached nativeAppLibrary object instead of reading a separate key, so
     * getNativeAppLibraryNoMedia() == getNativeAppLibrary(). Calling it first still works, because
     * it forces nativeAppLibrary through that field's own Lazy.
     */
    private static final adunit.AdIdProvider nativeAppLibraryAltUnit(YandexAdUnitProvider provider) {
        return provider.getNativeAppLibrary();
    }

    /**
     * Only reached through getNativeScan, so the scan placement uses this key and default.
     */
    private static final adunit.AdIdProvider nativeInstallUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_install_id","R-M-YYYYYYYY-2");
    }

    /**
     * Start-language and start-page natives share a default and differ only in their keys.
     */
    private static final adunit.AdIdProvider nativeStartLanguageUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_start_language_id","R-M-YYYYYYYY-8");
    }

    private static final adunit.AdIdProvider nativeStartPageUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_start_page_id","R-M-YYYYYYYY-8");
    }

    /**
     * Both this factory and zeroPageAltUnit return the zeroPageNew object. As a result,
     * getZeroPageNoMedia, getZeroPageWithMedia and getZeroPageNew all return one object, and
     * zeroPageNewUnit runs at most once.
     */
    private static final adunit.AdIdProvider zeroPageDefaultUnit(YandexAdUnitProvider provider) {
        return provider.getZeroPageNew();
    }

    /**
     * Same delegation as zeroPageDefaultUnit. A separate with-media unit would need its own
     * factory and key here.
     */
    private static final adunit.AdIdProvider zeroPageAltUnit(YandexAdUnitProvider provider) {
        return provider.getZeroPageNew();
    }

    /**
     * App-open and resume placements share a default but read different keys.
     */
    private static final adunit.AdIdProvider appOpenAdUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_app_open_ad_id","R-M-XXXXXXXX-5");
    }

    private static final adunit.AdIdProvider nativePrepareUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_prepare_id","R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider interstitialRemoveLauncherUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_interstitial_remove_launcher_id","R-M-XXXXXXXX-1");
    }

    private static final adunit.AdIdProvider nativeRemoveLauncherUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_remove_launcher_id","R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider appResumeUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_app_resume_id","R-M-XXXXXXXX-5");
    }

    private static final adunit.AdIdProvider nativeSearchPageUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_search_page_id","R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider splashLauncherUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_splash_launcher_id","R-M-XXXXXXXX-4");
    }

    /**
     * Builds its own unit unconditionally, so getZeroPage never returns the zeroPageNew object,
     * unlike the AdMob provider when its flag is false.
     */
    private static final adunit.AdIdProvider zeroPageUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_zero_page_id","R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider zeroPageNewUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_zero_page_new_id","R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider nativeAppLibraryUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_app_library_id","R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider bannerUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_banner_id","R-M-XXXXXXXX-3");
    }

    /**
     * Banner and splash banner read separate keys here and share only a default.
     */
    private static final adunit.AdIdProvider bannerSplashUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_banner_splash_id","R-M-XXXXXXXX-3");
    }

    private static final adunit.AdIdProvider nativeClockUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_clock_id","R-M-XXXXXXXX-4");
    }

    private static final adunit.AdIdProvider collapsibleBannerLanguageUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_collapsible_banner_language_id","R-M-YYYYYYYY-11");
    }

    private static final adunit.AdIdProvider bannerCollapsibleSettingUnit(YandexAdUnitProvider provider) {
        // Uses findAdUnit like its AdMob counterpart, and shares its default with
        // collapsibleBannerLanguageUnit while reading its own key.
        return provider.findAdUnit("yandex_banner_collap_setting_id","R-M-YYYYYYYY-11");
    }

    private static final adunit.AdIdProvider nativeGalleryUnit(YandexAdUnitProvider provider) {
        return provider.createAdUnit("yandex_native_gallery_id","R-M-XXXXXXXX-4");
    }

    /**
     * Every getter below returns the Lazy's cached value after the first call. The cast is needed
     * because the fields are raw Lazy.
     */
    @Override
    public adunit.AdIdProvider getAppResume() {
        return (adunit.AdIdProvider)this.appResume.getValue();
    }

    public  adunit.AdIdProvider getZeroPageNew() {
        return (adunit.AdIdProvider)this.zeroPageNew.getValue();
    }

    @Override
    public adunit.AdIdProvider getBannerSplash() {
        return (adunit.AdIdProvider)this.bannerSplash.getValue();
    }

    @Override
    public adunit.AdIdProvider getRalveTra() {
        return (adunit.AdIdProvider)this.ralveTra.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativePrepare() {
        return (adunit.AdIdProvider)this.nativePrepare.getValue();
    }

    /**
     * Served by zeroPageDefault, so it returns the zeroPageNew object.
     */
    @Override
    public adunit.AdIdProvider getZeroPageNoMedia() {
        return (adunit.AdIdProvider)this.zeroPageDefault.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeLauncherPage() {
        return (adunit.AdIdProvider)this.nativeLauncherPage.getValue();
    }

    @Override
    public adunit.AdIdProvider getRewardIconPack() {
        return (adunit.AdIdProvider)this.rewardIconPack.getValue();
    }

    @Override
    public adunit.AdIdProvider getBannerCollapsibleSetting() {
        return (adunit.AdIdProvider)this.bannerCollapsibleSetting.getValue();
    }

    /**
     * Served by nativeInstall, so the scan placement uses the install key and default.
     */
    @Override
    public adunit.AdIdProvider getNativeScan() {
        return (adunit.AdIdProvider)this.nativeInstall.getValue();
    }

    @Override
    public adunit.AdIdProvider getInterstitialRemoveLauncher() {
        return (adunit.AdIdProvider)this.interstitialRemoveLauncher.getValue();
    }

    @Override
    public adunit.AdIdProvider getSplashSettingInterstitial() {
        return (adunit.AdIdProvider)this.splashSettingInterstitial.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeIconPack() {
        return (adunit.AdIdProvider)this.nativeIconPack.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeHomeSettings() {
        return (adunit.AdIdProvider)this.nativeHomeSettings.getValue();
    }

    @Override
    public adunit.AdIdProvider getInterstitialScanOptimize() {
        return (adunit.AdIdProvider)this.interstitialScanOptimize.getValue();
    }

    @Override
    public adunit.AdIdProvider getInterstitialNormal() {
        return (adunit.AdIdProvider)this.interstitialNormal.getValue();
    }

    @Override
    public adunit.AdIdProvider getInterstitialStartPage() {
        return (adunit.AdIdProvider)this.interstitialStartPage.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeSearchPage() {
        return (adunit.AdIdProvider)this.nativeSearchPage.getValue();
    }

    /**
     * Passes this provider, the key and the default to the static helper in
     * AdUnitProvider.AdUnitDefaults. Only two factories in this class call it.
     */
    @Override
    public adunit.AdIdProvider findAdUnit(final String key, final String defaultValue) {
        return AdUnitProvider.AdUnitDefaults.findAdUnit(this, key, defaultValue);
    }

    public adunit.AdIdProvider createAdUnit(final String key, final String defaultValue) {
        return AdUnitProvider.AdUnitDefaults.createAdUnit(this, key, defaultValue);
    }

    @Override
    public adunit.AdIdProvider getNativeNoMediaHomeSettings() {
        return (adunit.AdIdProvider)this.nativeNoMediaHomeSettings.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeSplashLauncher() {
        return (adunit.AdIdProvider)this.nativeSplashLauncher.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeStartPage() {
        return (adunit.AdIdProvider)this.nativeStartPage.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeAppLibrary() {
        return (adunit.AdIdProvider)this.nativeAppLibrary.getValue();
    }

    @Override
    public  adunit.AdIdProvider getSplashStartInterstitial() {
        return (adunit.AdIdProvider)this.splashStartInterstitial.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeClock() {
        return (adunit.AdIdProvider)this.nativeClock.getValue();
    }

    @Override
    public adunit.AdIdProvider getInterstitialSplash() {
        return (adunit.AdIdProvider)this.interstitialSplash.getValue();
    }

    /**
     * Served by zeroPageAlt, so it returns the same object as getZeroPageNoMedia and
     * getZeroPageNew.
     */
    @Override
    public adunit.AdIdProvider getZeroPageWithMedia() {
        return (adunit.AdIdProvider)this.zeroPageAlt.getValue();
    }

    /**
     * Served by nativeAppLibraryAlt, so it returns the same object as getNativeAppLibrary.
     */
    @Override
    public adunit.AdIdProvider getNativeAppLibraryNoMedia() {
        return (adunit.AdIdProvider)this.nativeAppLibraryAlt.getValue();
    }

    @Override
    public adunit.AdIdProvider getCollapsibleBannerLanguage() {
        return (adunit.AdIdProvider)this.collapsibleBannerLanguage.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeGallery() {
        return (adunit.AdIdProvider)this.nativeGallery.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeStartLanguage() {
        return (adunit.AdIdProvider)this.nativeStartLanguage.getValue();
    }

    /**
     * Independent of the zero page media variants, because it is backed by its own key and unit.
     */
    @Override
    public adunit.AdIdProvider getZeroPage() {
        return (adunit.AdIdProvider)this.zeroPage.getValue();
    }

    @Override
    public adunit.AdIdProvider getAppOpenAd() {
        return (adunit.AdIdProvider)this.appOpenAd.getValue();
    }

    @Override
    public adunit.AdIdProvider getBanner() {
        return (adunit.AdIdProvider)this.banner.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeRemoveLauncher() {
        return (adunit.AdIdProvider)this.nativeRemoveLauncher.getValue();
    }

    @Override
    public adunit.AdIdProvider getNativeLanguageSettings() {
        return (adunit.AdIdProvider)this.nativeLanguageSettings.getValue();
    }
}
