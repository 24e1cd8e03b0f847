/*
 * Supplies the AdMob ad unit for each placement the launcher asks for through AdUnitProvider. Each
 * placement is a kotlin Lazy built in the constructor. Its initializer is a private static factory
 * that passes a key and a fallback unit string to createAdUnit or findAdUnit, and both of those
 * hand the work to AdUnitProvider.AdUnitDefaults. A getter calls getValue, so a factory runs on
 * the first request and every later request gets the same AdIdProvider back. Only the zero page
 * placement also reads a boolean from AppConfig, and that boolean picks which of two units it
 * gets.
 */
package com.android.launcher3.ads;

import kotlin.Lazy;
import kotlin.LazyKt;

import ads3.AppConfig;

public final class AdMobAdUnitProvider implements AdUnitProvider {
    /**
     * Fetched from AppConfig when the provider is constructed, before the constructor body runs.
     * Only zeroPageUnit reads it, and only once, on the first getZeroPage call.
     */
    private final AppConfig remoteConfig = AppConfig.getInstance();
    /**
     * Each Lazy below holds one placement's AdIdProvider, which is built on the first getValue and
     * cached for the life of this provider. LazyKt.lazy with no mode argument is synchronized, so
     * two threads asking at once still run the factory a single time. The fields are raw Lazy,
     * which is why every getter casts.
     */
    private final Lazy banner;
    private final Lazy bannerSplash;
    private final Lazy collapsibleBannerLanguage;
    /**
     * May end up holding the very same object as zeroPageNew, depending on the flag zeroPageUnit
     * reads.
     */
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
    private final Lazy nativeScan;
    private final Lazy interstitialSplash;
    private final Lazy splashStartInterstitial;
    private final Lazy splashSettingInterstitial;
    private final Lazy interstitialScanOptimize;
    private final Lazy interstitialStartPage;
    private final Lazy interstitialNormal;
    private final Lazy zeroPageNoMedia;
    private final Lazy zeroPageWithMedia;
    private final Lazy nativeAppLibraryNoMedia;
    private final Lazy bannerCollapsibleSetting;
    private final Lazy ralveTra;

    /**
     * Only wraps factories: no ad unit is built and no key is read here. The lambdas capture this,
     * and they run later through a getter, after every field has been assigned. For that reason
     * zeroPage may refer to zeroPageNew even though zeroPageNew is assigned after it.
     */
    public AdMobAdUnitProvider() {
        this.banner = LazyKt.lazy(() -> AdMobAdUnitProvider.bannerUnit(this));

        this.bannerSplash = LazyKt.lazy(() -> bannerSplashUnit(this));

        this.collapsibleBannerLanguage = LazyKt.lazy(() -> AdMobAdUnitProvider.collapsibleBannerLanguageUnit(this));
        // Reads zeroPageNew only when it is evaluated, not when it is assigned, so the order of
        // these two assignments does not matter.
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

        this.nativeScan = LazyKt.lazy(() -> nativeScanUnit(this));

        this.interstitialSplash = LazyKt.lazy(() -> interstitialSplashUnit(this));

        this.splashStartInterstitial = LazyKt.lazy(() -> splashStartInterstitialUnit(this));

        this.splashSettingInterstitial = LazyKt.lazy(() -> splashSettingInterstitialUnit(this));

        this.interstitialScanOptimize = LazyKt.lazy(() -> interstitialScanOptimizeUnit(this));

        this.interstitialStartPage = LazyKt.lazy(() -> interstitialStartPageUnit(this));

        this.interstitialNormal = LazyKt.lazy(() -> interstitialNormalUnit(this));

        this.zeroPageNoMedia = LazyKt.lazy(() -> zeroPageNoMediaUnit(this));

        this.zeroPageWithMedia = LazyKt.lazy(() -> zeroPageWithMediaUnit(this));

        this.nativeAppLibraryNoMedia = LazyKt.lazy(() -> nativeAppLibraryNoMediaUnit(this));

        this.bannerCollapsibleSetting = LazyKt.lazy(() -> bannerCollapsibleSettingUnit(this));

        this.ralveTra = LazyKt.lazy(() -> ralveTraUnit(this));
    }

    /**
     * Every factory has this shape: a key naming the placement, plus the unit string used as its
     * default. This factory and nativeNoMediaHomeSettingsUnit pass the same default and differ
     * only in the key.
     */
    private static final adunit.AdIdProvider nativeHomeSettingsUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_home_settings_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_01");
    }

    /**
     * Same default as nativeHomeSettingsUnit, but it reads its own key and produces a separate
     * AdIdProvider.
     */
    private static final adunit.AdIdProvider nativeNoMediaHomeSettingsUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_no_media_home_settings_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_01");
    }

    /**
     * Backs getRalveTra. The key names a theme pack while the field and getter keep their own
     * name, so search by the key when tracing where this placement's value is set.
     */
    private static final adunit.AdIdProvider ralveTraUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("theme_pack_native_id", "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_02");
    }

    /**
     * Native and reward icon-pack placements read different keys and have different defaults, so
     * they never share an object.
     */
    private static final adunit.AdIdProvider nativeIconPackUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("icon_pack_native_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_03");
    }

    private static final adunit.AdIdProvider rewardIconPackUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("icon_pack_reward_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_04");
    }

    /**
     * Uses findAdUnit rather than createAdUnit, as do all the interstitial factories except the
     * remove-launcher one. Any difference between the two paths lives in
     * AdUnitProvider.AdUnitDefaults.
     */
    private static final adunit.AdIdProvider interstitialNormalUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("inter_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_05");
    }

    private static final adunit.AdIdProvider interstitialScanOptimizeUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("scan_optimize_game_inter_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_06");
    }

    private static final adunit.AdIdProvider interstitialSplashUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("splash_inter_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_07");
    }

    /**
     * Shares its default with interstitialSplashUnit but reads its own key, so the two getters
     * return separate objects.
     */
    private static final adunit.AdIdProvider splashSettingInterstitialUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("splash_setting_inter_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_07");
    }

    private static final adunit.AdIdProvider splashStartInterstitialUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("splash_start_inter_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_08");
    }

    private static final adunit.AdIdProvider interstitialStartPageUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("start_page_inter_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_09");
    }

    private static final adunit.AdIdProvider nativeLanguageSettingsUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_language_settings_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_10");
    }

    private static final adunit.AdIdProvider nativeLauncherPageUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_launcher_page_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_11");
    }

    /**
     * Backs getNativeAppLibraryNoMedia with its own key. It is independent of
     * nativeAppLibraryUnit, which uses createAdUnit and a different default.
     */
    private static final adunit.AdIdProvider nativeAppLibraryNoMediaUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("native_app_library_id_new_no_media","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_12");
    }

    private static final adunit.AdIdProvider nativeScanUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("native_scan_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_13");
    }

    private static final adunit.AdIdProvider nativeStartLanguageUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("native_id_language_start","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_14");
    }

    private static final adunit.AdIdProvider nativeStartPageUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("native_id_start_page","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_15");
    }

    /**
     * The no-media and with-media zero page variants each use their own key. Neither consults the
     * disable_native_media_zero_page flag that zeroPageUnit checks.
     */
    private static final adunit.AdIdProvider zeroPageNoMediaUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("zero_page_new_no_media","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_16");
    }

    private static final adunit.AdIdProvider zeroPageWithMediaUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("zero_page_new_w_media","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_17");
    }

    /**
     * The app-open and resume placements read different keys through findAdUnit, so each gets its
     * own object.
     */
    private static final adunit.AdIdProvider appOpenAdUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("open_launcher_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_18");
    }

    private static final adunit.AdIdProvider nativePrepareUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_prepare_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_19");
    }

    /**
     * An interstitial placement that goes through createAdUnit, unlike the other interstitial
     * factories in this class.
     */
    private static final adunit.AdIdProvider interstitialRemoveLauncherUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("remove_launcher_inter_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_20");
    }

    private static final adunit.AdIdProvider nativeRemoveLauncherUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_remove_launcher_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_21");
    }

    private static final adunit.AdIdProvider appResumeUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("resume_launcher_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_22");
    }

    private static final adunit.AdIdProvider nativeSearchPageUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_search_page_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_23");
    }

    private static final adunit.AdIdProvider splashLauncherUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_splash_launcher_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_24");
    }

    /**
     * Runs once, on the first getZeroPage call. The flag value read then stays fixed for the rest
     * of this provider's life, because the Lazy caches the result. If the flag is true, a new unit
     * is built for native_zero_page_id. If it is false, the getZeroPageNew() object is returned,
     * so getZeroPage() == getZeroPageNew() from then on and zeroPageNewUnit still runs at most
     * once.
     */
    private static final adunit.AdIdProvider zeroPageUnit(AdMobAdUnitProvider provider) {
        // Uses the new zero page unit unless the remote flag is set
        if (provider.remoteConfig.getBoolean("disable_native_media_zero_page")) {
            return provider.createAdUnit("native_zero_page_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_25");
        }
        // Reuses the cached zeroPageNew object rather than building a second unit for the same
        // key. Calling this also forces zeroPageNew if nobody has asked for it yet.
        return provider.getZeroPageNew();
    }

    /**
     * Reached both through getZeroPageNew and, when the flag is false, through getZeroPage.
     */
    private static final adunit.AdIdProvider zeroPageNewUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_zero_page_new_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_26");
    }

    private static final adunit.AdIdProvider nativeAppLibraryUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("native_app_library_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_27");
    }

    private static final adunit.AdIdProvider bannerUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("banner_ad_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_28");
    }

    /**
     * Reads the same banner_ad_id key as bannerUnit, and only the default string differs. The two
     * getters still return separate AdIdProvider objects, each held by its own Lazy.
     */
    private static final adunit.AdIdProvider bannerSplashUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("banner_ad_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_29");
    }

    private static final adunit.AdIdProvider nativeClockUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("clock_native_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_30");
    }

    private static final adunit.AdIdProvider collapsibleBannerLanguageUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("language_collapsible_banner_ad_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_31");
    }

    /**
     * The only banner factory routed through findAdUnit. The splash, language-collapsible and
     * plain banner factories use createAdUnit.
     */
    private static final adunit.AdIdProvider bannerCollapsibleSettingUnit(AdMobAdUnitProvider provider) {
        return provider.findAdUnit("banner_collap_setting_id", "ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_32");
    }

    private static final adunit.AdIdProvider nativeGalleryUnit(AdMobAdUnitProvider provider) {
        return provider.createAdUnit("gallery_native_id","ca-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_33");
    }

    /**
     * Every getter below follows this pattern: getValue runs the matching factory on first use and
     * returns the cached object after that. The cast is there because the Lazy fields are raw
     * types.
     */
    @Override
    public  adunit.AdIdProvider getAppResume() {
        return (adunit.AdIdProvider)this.appResume.getValue();
    }

    public  adunit.AdIdProvider getZeroPageNew() {
        return (adunit.AdIdProvider)this.zeroPageNew.getValue();
    }

    @Override
    public  adunit.AdIdProvider getBannerSplash() {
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

    @Override
    public adunit.AdIdProvider getZeroPageNoMedia() {
        return (adunit.AdIdProvider)this.zeroPageNoMedia.getValue();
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

    @Override
    public adunit.AdIdProvider getNativeScan() {
        return (adunit.AdIdProvider)this.nativeScan.getValue();
    }

    @Override
    public adunit.AdIdProvider getInterstitialRemoveLauncher() {
        return (adunit.AdIdProvider)this.interstitialRemoveLauncher.getValue();
    }

    @Override
    public  adunit.AdIdProvider getSplashSettingInterstitial() {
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
     * Passes this provider, together with the key and the default, to the static helper in
     * AdUnitProvider.AdUnitDefaults. The factories call this method rather than the helper
     * directly.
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
    public  adunit.AdIdProvider getNativeSplashLauncher() {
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
    public adunit.AdIdProvider getSplashStartInterstitial() {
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
     * Independent of getZeroPage and its flag, because it is backed by its own key through
     * findAdUnit.
     */
    @Override
    public  adunit.AdIdProvider getZeroPageWithMedia() {
        return (adunit.AdIdProvider)this.zeroPageWithMedia.getValue();
    }

    /**
     * Not tied to getNativeAppLibrary. The two placements use different keys and defaults.
     */
    @Override
    public adunit.AdIdProvider getNativeAppLibraryNoMedia() {
        return (adunit.AdIdProvider)this.nativeAppLibraryNoMedia.getValue();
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
     * Returns whichever unit zeroPageUnit chose on the first call, which may be identical to
     * getZeroPageNew().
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
        // Backed by banner_ad_id, the same key as getBannerSplash, but it returns its own cached
        // object.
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
