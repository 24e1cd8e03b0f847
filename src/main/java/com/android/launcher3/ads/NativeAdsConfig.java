/*
 * Maps each launcher ad placement to an ad-unit queue taken from one shared provider, and reads
 * remote flags and numeric layout types from AppConfig to choose layouts, queues and list
 * positions. Every queue getter delegates to the static provider field at call time, so whatever
 * provider is assigned there serves all placements. The zero-page and app-library selectors read
 * the same remote type key for both the layout and the queue, which keeps the two choices paired.
 * The three queue-enabled flags combine into isAnyNativeQueueEnabled, and
 * createNativeAdConfigBuilder turns launcher resources into a styled native ad config.
 */
package com.android.launcher3.ads;

import com.norravo.common.ads.adapter.nativead.FailedNativeType;
import nativeads.NativeAdConfig;
import com.norravo.common.ads.adapter.nativead.NativeType;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.android.launcher3.R;

import adunit.AdIdProvider;
import ads3.AppConfig;

public abstract class NativeAdsConfig {

    /**
     * Public and mutable: assigning another AdUnitProvider redirects every queue getter below from
     * then on, because none of them keeps its own copy.
     */
    public static AdUnitProvider provider = new AdMobAdUnitProvider();

    public static AdIdProvider getPrimaryQueue(){
        return provider.getNativeLanguageSettings();
    }

    public static AdIdProvider getSecondaryQueue(){
        return provider.getNativeLauncherPage();
    }

    public static AdIdProvider getTertiaryQueue(){
        return provider.getNativeScan();
    }

    public static AdIdProvider getAppLibraryQueue(){
        return provider.getNativeStartLanguage();
    }

    public static AdIdProvider getSearchQueue(){
        return provider.getNativeStartPage();
    }

    public static long getAppLibraryNativeType(){
        // When the key is absent the default is 1, which makes getAppLibraryAdType pick
        // SEARCH_MEDIA and getAppLibraryNativeQueue use the default app library queue.
        return AppConfig.getInstance().getLong("app_lib_native_type", 1L);
    }

    public static long getZeroPageNativeType(){
        // When the key is absent the default is 0, which gives the ZERO_PAGE layout and the home
        // banner queue.
        return AppConfig.getInstance().getLong("native_type_zero_page", 0L);
    }

    public static AdIdProvider getSearchMediaQueue(){
        return provider.getBanner();
    }

    public static AdIdProvider getNativeFeedQueue(){
        return provider.getBannerCollapsibleSetting();
    }

    public static AdIdProvider getZeroPageQueue(){
        return provider.getInterstitialRemoveLauncher();
    }

    public static AdIdProvider getZeroPageAdQueue(){
        return provider.getNativeSplashLauncher();
    }

    public static AdIdProvider getAllAppsQueue(){
        return provider.getNativeRemoveLauncher();
    }

    public static AdIdProvider getFolderQueue(){
        return provider.getNativeHomeSettings();
    }

    public static AdIdProvider getAppDrawerQueue(){
        return provider.getNativeNoMediaHomeSettings();
    }

    public static AdIdProvider getSearchBannerQueue(){
        return provider.getRalveTra();
    }

    public static AdIdProvider getHomeBannerQueue(){
        return provider.getNativeIconPack();
    }

    // Remote type 1 -> media left, 2 -> small, anything else -> zero page layout
    public static NativeType getZeroPageAdType(){
        // The long is narrowed to int before the comparison, so a remote value of 4294967297 (2^32
        // + 1) is handled as type 1.
        int type = (int) getZeroPageNativeType();
        return type != 1 ? type != 2 ? NativeType.ZERO_PAGE : NativeType.SMALL : NativeType.NATIVE_MEDIA_LEFT_NEW;
    }

    public static boolean isAnyNativeQueueEnabled(){
        // Short-circuits in this order, so it is true as soon as one of the three remote flags is
        // set.
        return isZeroPageQueueEnabled() || isSearchQueueEnabled() || isAppLibraryQueueEnabled();
    }

    public static boolean isAdsDisabled(){
        // Returns a constant false, so isForcedOff and shouldHideAds are false and shouldSkipAd
        // depends only on the ad unit id.
        return false;
    }

    /**
     * Native ads switched off for the whole launcher: the same switch as isAdsDisabled.
     */
    public static boolean isForcedOff(){
        return isAdsDisabled();
    }

    public static boolean isAdsPaused(){
        // Returns a constant false.
        return false;
    }

    /** Whether the Today view's native ad ("zero-page" manager) is loaded and waits to be shown. */
    public static boolean isNativeAdLoaded(){
        // Asks the shared AdManagerProvider singleton on every call; nothing is cached in this
        // class.
        return ads3.AdManagerProvider.getInstance().getCachedNativeManager("zero-page").hasAd();
    }

    public static boolean shouldHideAds(){
        return isAdsDisabled();
    }

    public static boolean shouldSkipAd(String adUnitId){
        // TextUtils.isEmpty treats both null and "" as empty, so either one means the ad is
        // skipped.
        return isAdsDisabled() || TextUtils.isEmpty(adUnitId);
    }

    public static boolean isAppLibraryQueueEnabled(){
        // Read afresh on every call, like the other flags here.
        return AppConfig.getInstance().getBoolean("native_queue_app_library_enable");
    }

    public static boolean isOnboardingNativeEnabled(String screen){
        // The remote key disables, so the result is inverted, and the key is built per screen: for
        // screen "intro" it reads "disable_native_onboarding_intro".
        return !AppConfig.getInstance().getBoolean("disable_native_onboarding_" + screen);
    }

    public static boolean isSearchQueueEnabled(){
        return AppConfig.getInstance().getBoolean("native_queue_search_enabled");
    }

    public static boolean isZeroPageQueueEnabled(){
        return AppConfig.getInstance().getBoolean("native_queue_zero_page_enabled");
    }

    // Configured row position multiplied by the number of items per row
    public static int getAppLibraryNativePosition(int columnCount){
        // The cast applies to the long before the multiplication. With row position 3 and 4
        // columns the result is 12; with the default of 1 it equals columnCount.
        return (int) AppConfig.getInstance().getLong("app_lib_native_row_pos", 1L) * columnCount;
    }

    // Remote type 0 -> app library layout, 2 -> media left, anything else -> search media layout
    public static NativeType getAppLibraryAdType(){
        int type = (int) getAppLibraryNativeType();
        // Because the default type is 1, an unset key falls into the last branch and gives
        // SEARCH_MEDIA.
        return type != 0 ? type != 2 ? NativeType.SEARCH_MEDIA : NativeType.NATIVE_MEDIA_LEFT_NEW : NativeType.APP_LIBRARY_2;
    }

    public static AdIdProvider getAppLibraryDefaultQueue(){
        return provider.getNativeAppLibrary();
    }

    public static AdIdProvider getOnboardingQueue(){
        return provider.getNativeOnboarding();
    }

    public static AdIdProvider getSplashQueue(){
        return provider.getAppOpenSplash();
    }

    /**
     * Each call returns a new builder with colors and the corner radius resolved from this
     * context's resources, so callers can still adjust it before building.
     */
    public static NativeAdConfig.AdLaunchConfigBuilder createNativeAdConfigBuilder(Context context){
        // The launcher has no font manager (nothing in the tree has one): the system typeface.
        return new NativeAdConfig.Builder().setBackgroundColor(context.getColor(R.color.native_ad_background)).setCustomTheme(true)
                .setTitleTextColor(context.getColor(R.color.native_ad_title))
                .setTypeface(android.graphics.Typeface.DEFAULT).setButtonTextColor(Color.WHITE)
                .setButtonBackgroundColor(context.getColor(R.color.native_ad_button)).setAdVisibility(FailedNativeType.SHOW_CROSS)
                .setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.native_ad_corner_radius))
                .setBodyTextColor(context.getResources().getColor(R.color.native_ad_body_text));
    }

    public static AdIdProvider getWallpaperQueue(){
        return provider.getNativeWallpaper();
    }

    public static AdIdProvider getWidgetQueue(){
        return provider.getNativeWidget();
    }

    public static AdIdProvider getSettingsQueue(){
        return provider.getNativeSettings();
    }

    public static AdIdProvider getSearchResultQueue(){
        return provider.getNativeSearchResult();
    }

    public static AdIdProvider getRewardQueue(){
        return provider.getRewardedUnlock();
    }

    public static AdIdProvider getInterstitialQueue(){
        return provider.getInterstitialHome();
    }

    public static AdIdProvider getExitQueue(){
        return provider.getNativeExit();
    }

    public static AdIdProvider getHideAppsQueue(){
        return provider.getNativeHideApps();
    }

    public static AdIdProvider getAppLibraryNativeQueue(){
        // Only type 2 gets the media-left queue; types 0 and 1 (the default) both share
        // getAppLibraryDefaultQueue even though their layouts differ.
        if (getAppLibraryNativeType() == 2L) {
            return provider.getNativeAppLibraryMediaLeft();
        }
        return getAppLibraryDefaultQueue();
    }

    public static AdIdProvider getZeroPageNativeQueue(){
        int type = (int) getZeroPageNativeType();
        // Follows the same branches as getZeroPageAdType: 1 gives the media-left queue, 2 the
        // small queue, and anything else, including the default 0, the home banner queue.
        return type != 1 ? type != 2 ? getHomeBannerQueue() : provider.getNativeZeroPageSmall() : provider.getNativeZeroPageMediaLeft();
    }

    public static AdIdProvider getThemeQueue(){
        return provider.getNativeTheme();
    }

    public static AdIdProvider getIconPackDetailQueue(){
        return provider.getNativeIconPackDetail();
    }

    public static AdIdProvider getFontQueue(){
        return provider.getNativeFont();
    }

    public static AdIdProvider getAppOpenQueue(){
        return provider.getAppOpen();
    }

    public static AdIdProvider getLanguageQueue(){
        return provider.getNativeLanguage();
    }

    public static AdIdProvider getPermissionQueue(){
        return provider.getNativePermission();
    }

}
