/*
 * Picks one of two ad SDK providers from the remote "ads_sdk_type" value, then builds every
 * interstitial, reward, native, banner, open and resume ad manager from that provider and
 * registers each one with the shared AdManagerProvider under a fixed slot key or setter. Each
 * manager is initialized with a queue from NativeAdsConfig and, for native caches, a config key.
 * The chosen provider is remembered in adProvider, so repeated initAds calls rebuild everything
 * only when the remote value switches SDKs. Before the managers are built, observers copy the
 * first id of several NativeAdsConfig lists into other shared holders. showConsentForm separately
 * registers an AppsFlyerRevenueTracker as an event logger.
 */
package com.android.launcher3.ads

import com.norravo.common.ads.adapter.nativead.NativeMediaType
import android.content.Context
import app.clock.setAdUnitId
import app.config3.LauncherConfig
import app.consent.ConsentKeys
import app.analytics.AppsFlyerRevenueTracker
import app.adunit.AdUnitStore
import app.iconpack.ChangedIconManager
import app.shared.AdIdValues
import launcher.category.LauncherUtils
import app.ads.event.AdsEventLogProvider
import ads3.AdManagerProvider
import ads3.AppConfig
import com.android.launcher3.Launcher
import com.android.launcher3.SplashActivity
import com.android.launcher3.dragndrop.AddItemActivity
import com.android.launcher3.feature.clock.SplashClockActivity
import com.android.launcher3.feature.gallery.SplashGalleryActivity
import com.android.launcher3.theme.SplashRalveTraActivity
import com.norravo.common.ads.adapter.billing.general.GeneralPaymentActivity
import com.norravo.common.ads.adapter.billing.ui.activity.PaymentAiActivity
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.startpage.language.AppLanguageActivity
import com.norravo.common.startpage.language.LanguageActivity
import com.norravo.common.viewlib.activity.AppearanceActivity
import com.norravo.ralvetra.icon_studio.activity.EditIconActivity
import com.norravo.ralvetra.icon_studio.activity.EditPreviewActivity
import com.norravo.ralvetra.icon_studio.activity.IconPackActivity
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity
import com.norravo.ralvetra.purchase.MyCoinsActivity
import com.elsanor.clockios.lib.strong_alert.StrongAlertActivity
import com.elsanor.common.ai_lib.AIPageNewActivity
import com.elsanor.common.ai_lib.ui.photo.PhotoViewerActivity
import com.elsanor.common.ai_lib.ui.settings.SettingActivity
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.elsanor.iosgallery.lib.list.GalleryActivity
import com.google.android.gms.ads.AdActivity
import com.yalantis.ucrop.UCropActivity

/**
 * Orchestrates the initialization of various ad sources and configurations.
 */
object AdsSetup {

    /**
     * Null until the first initAds call; it stays null if initAds is never called, so
     * isPrimaryAdSource returns false until then.
     */
    private var adProvider: AdProvider? = null

    /**
     * Registers ad-related activities to the launcher's internal configuration list.
     */
    fun registerAdActivities() {
        // Clearing before adding keeps the list at exactly these two class names, so calling this
        // more than once never leaves duplicates or stale entries.
        LauncherConfig.adActivities.apply {
            clear()
            add(AdActivity::class.java.name)
            add(com.yandex.mobile.ads.common.AdActivity::class.java.name)
        }
    }

    /**
     * Determines the default ad SDK type identifier.
     */
    private fun defaultSdkTypeValue(): Long = 0L

    /**
     * Initializes all ad providers and rules based on remote configuration.
     */
    fun initAds(applicationContext: Context) {
        // Every manager built below is registered on this single shared instance, replacing
        // whatever an earlier call with another provider had registered under the same setter or
        // key.
        val manager = AdManagerProvider.getInstance()
        
        // Resolve which ad SDK implementation to use
        val resolvedType = AppConfig.getInstance().getLongOrDefault("ads_sdk_type", defaultSdkTypeValue())
        // Only the value 1 selects Yandex; 0 (the default when the key is absent) or any other
        // number, such as 2, falls through to AdMob.
        val selectedProvider = if (resolvedType == 1L) AdProvider.YandexProvider else AdProvider.AdMobProvider

        // The first call always passes, because adProvider starts as null; a later call with the
        // same resolved type returns here without touching any manager or observer.
        if (adProvider == selectedProvider) return
        // Stored before any manager is built, so isPrimaryAdSource reflects the new choice as soon
        // as this line has run, even while the rest of initAds is still registering managers.
        adProvider = selectedProvider
        // The listener comes from the newly selected provider, so native ad events follow the SDK
        // that the managers below will also use.
        NativeAdsConfig.provider = selectedProvider.createAdEventListener()

        // Observers are attached before any manager is initialized with the same NativeAdsConfig
        // queues, such as appDrawerQueue, which is used both here and by the activity native ad
        // manager below.
        observeRemoteConfig()

        // When isNativeQueueSuppressed is true, all six interstitial slots below share this single
        // key instead of their own per-slot key, and the same flag is also passed as the first
        // argument of each factory call.
        val debugKey = "debug_inter_key_3_floor"

        // Splash Screen Interstitial
        manager.setDefaultShowInter(selectedProvider.createAdStatsReporter(
            NativeAdsConfig.isNativeQueueSuppressed,
            if (NativeAdsConfig.isNativeQueueSuppressed) debugKey else "splash_inter_id"
        ).apply { initialize(applicationContext, NativeAdsConfig.recentQueue) })

        // Start Page Interstitial
        manager.putShowInter("splash_start_inter", selectedProvider.createAdStatsReporter(
            NativeAdsConfig.isNativeQueueSuppressed,
            if (NativeAdsConfig.isNativeQueueSuppressed) debugKey else "splash_start_inter_id"
        ).apply { initialize(applicationContext, NativeAdsConfig.primaryQueue) })

        // Setting Screen Interstitial
        manager.putShowInter("splash_setting", selectedProvider.createAdStatsReporter(
            NativeAdsConfig.isNativeQueueSuppressed,
            if (NativeAdsConfig.isNativeQueueSuppressed) debugKey else "splash_setting_inter_id"
        ).apply { initialize(applicationContext, NativeAdsConfig.tertiaryQueue) })

        // Scanning Optimization Interstitial
        manager.putShowInter("scan_optimize_game", selectedProvider.createAdStatsReporter(
            NativeAdsConfig.isNativeQueueSuppressed,
            if (NativeAdsConfig.isNativeQueueSuppressed) debugKey else "scan_optimize_game_inter_id"
        ).apply { initialize(applicationContext, NativeAdsConfig.secondaryQueue) })

        // Load Interstitial
        manager.setDefaultLoadInter(selectedProvider.createBannerConfig(
            NativeAdsConfig.isNativeQueueSuppressed,
            true,
            if (NativeAdsConfig.isNativeQueueSuppressed) debugKey else "inter_id"
        ).apply { initialize(applicationContext, NativeAdsConfig.cardQueue) })

        // Start Interstitial
        manager.setDefaultStartInter(selectedProvider.createBannerConfig(
            NativeAdsConfig.isNativeQueueSuppressed,
            false,
            if (NativeAdsConfig.isNativeQueueSuppressed) debugKey else "start_page_inter_id"
        ).apply { 
            // Load and start interstitials each get their own queue; the start one also carries a
            // screen name, which the default load interstitial does not set.
            initialize(applicationContext, NativeAdsConfig.favoritesQueue)
            // Set inside apply after initialize, so the object is fully set up before
            // setDefaultStartInter receives it.
            setScreenName("start_page") 
        })

        // Remove Launcher Interstitial
        manager.putLoadInter("inter_remove_launcher", selectedProvider.createBannerConfig(
            NativeAdsConfig.isNativeQueueSuppressed,
            false,
            if (NativeAdsConfig.isNativeQueueSuppressed) debugKey else "remove_launcher_inter_id"
        ).apply { 
            // Registered through putLoadInter under "inter_remove_launcher" rather than as a
            // default, with false as the second factory argument, like the start interstitial.
            initialize(applicationContext, NativeAdsConfig.zeroPageQueue)
            setScreenName("remove_launcher") 
        })

        // Reward / Ads Slot
        manager.setRewardManager(selectedProvider.createAdSlot(3)
            .apply { initialize(applicationContext, NativeAdsConfig.widgetQueue) })

        // Native Ads
        manager.setActivityNativeAdManager(selectedProvider.createNativeAdManager()
            .apply { initialize(applicationContext, NativeAdsConfig.appDrawerQueue) })

        // Native Page Caches
        manager.putCachedNativeManager("start-page", selectedProvider.createNativeAdHelper().apply { 
            // The second argument of initCache takes three values in this method: -1 here, 240 *
            // 60 * 1000L (14,400,000) for some pages, and Long.MAX_VALUE for the wallpaper, theme,
            // icon and widget pages.
            initCache(applicationContext, -1, NativeAdsConfig.searchQueue, "start_page")
            // The config key is set after initCache, the same order used by every cached native
            // manager in this method.
            setConfigKey("native_id_start_page")
        })
        // A second, separate helper with the same queue, screen name and config key as
        // "start-page", registered under its own key so two independent caches exist for that
        // page.
        manager.putCachedNativeManager("start-page-second", selectedProvider.createNativeAdHelper().apply { 
            initCache(applicationContext, -1, NativeAdsConfig.searchQueue, "start_page")
            setConfigKey("native_id_start_page")
        })
        // The language caches read nativeStartLanguageId instead of a queue field, and like the
        // start page they come as a first and a "-second" pair.
        manager.putCachedNativeManager("start-language", selectedProvider.createNativeAdHelper().apply { 
            initCache(applicationContext, -1, NativeAdsConfig.nativeStartLanguageId, "start_language")
            setConfigKey("native_id_language_start")
        })
        manager.putCachedNativeManager("start-language-second", selectedProvider.createNativeAdHelper().apply { 
            initCache(applicationContext, -1, NativeAdsConfig.nativeStartLanguageId, "start_language")
            setConfigKey("native_id_language_start")
        })

        // This "start-page" key goes into the queue-cache registry, not the cached-native registry
        // used above, so it does not replace the helper registered at the same key; it asks for 3
        // ads of LANDSCAPE media type.
        manager.putQueueCacheNativeAdManager("start-page", selectedProvider.createNativeAdSource(
            applicationContext, "start_page", NativeAdsConfig.nativeStartLanguageId, 3, NativeMediaType.LANDSCAPE
        ).apply { setConfigKey("native_id_language_start") })

        // Same queue-cache form as the start page, but with a count of 1 and its own id source and
        // config key.
        manager.putQueueCacheNativeAdManager("launcher-page", selectedProvider.createNativeAdSource(
            applicationContext, "launcher_page", NativeAdsConfig.launcherPageNativeId, 1, NativeMediaType.LANDSCAPE
        ).apply { setConfigKey("native_launcher_page_id") })
        
        // All three remove-launcher caches share allAppsQueue and one config key; the first two
        // use the screen name "remove_feedback", while the final one uses "remove_final".
        manager.putCachedNativeManager("remove-launcher-feedback", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, -1, NativeAdsConfig.allAppsQueue, "remove_feedback")
            // A cache size of 1 is set for the two feedback caches, while the final cache sets no
            // size at all.
            setCacheSize(1)
            setConfigKey("native_remove_launcher_id")
        })

        manager.putCachedNativeManager("remove-launcher-feedback-next", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, -1, NativeAdsConfig.allAppsQueue, "remove_feedback")
            setCacheSize(1)
            setConfigKey("native_remove_launcher_id")
        })

        manager.putCachedNativeManager("remove-launcher-final", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, -1, NativeAdsConfig.allAppsQueue, "remove_final")
            setConfigKey("native_remove_launcher_id")
        })

        // The splash cache and the app-library cache below share the config key
        // "native_splash_launcher_id" but use different queues and screen names.
        manager.putCachedNativeManager("native_splash", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, -1, NativeAdsConfig.zeroPageAdQueue, "splash_screen")
            setConfigKey("native_splash_launcher_id")
        })

        manager.putCachedNativeManager("native-app-library", selectedProvider.createNativeAdHelper().apply {
            // 240 * 60 * 1000L is 14,400,000, which is 240 minutes (four hours) when read as
            // milliseconds; the long type keeps the product from being computed in Int.
            initCache(applicationContext, 240 * 60 * 1000L, NativeAdsConfig.feedQueue, "app-library")
            setCacheSize(1)
            setConfigKey("native_splash_launcher_id")
        })

        // Reuses searchQueue and "native_id_start_page" from the start-page caches, but with its
        // own screen name "smart_suggestion".
        manager.putCachedNativeManager("smart-suggestion", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, -1, NativeAdsConfig.searchQueue, "smart_suggestion")
            setConfigKey("native_id_start_page")
        })

        // Cache size 3 with a Long.MAX_VALUE second argument, unlike the neighbouring page caches,
        // which use size 1 or no explicit size.
        manager.putCachedNativeManager("prepare", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.nativeHomeQueue, "prepare_page")
            setCacheSize(3)
            setConfigKey("native_prepare_id")
        })

        manager.putCachedNativeManager("zero-page", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, 240 * 60 * 1000L, NativeAdsConfig.featuredQueue, "zero_page")
            setCacheSize(1)
            // The key is read once, while initAds runs: getBoolean returning true selects
            // "native_zero_page_id", and false selects "native_zero_page_new_id".
            setConfigKey(if (AppConfig.getInstance().getBoolean("disable_native_media_zero_page")) "native_zero_page_id" else "native_zero_page_new_id")
        })

        // The search page uses appLibraryAdQueue rather than searchQueue, with the four-hour value
        // and a size of 1.
        manager.putCachedNativeManager("search-page", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, 240 * 60 * 1000L, NativeAdsConfig.appLibraryAdQueue, "search_page")
            setCacheSize(1)
            setConfigKey("native_search_page_id")
        })

        // "install_app" and "open_app_ready" are built identically (same queue, screen name
        // "install_app", size 3 and "native_scan_id") but registered as two separate caches.
        manager.putCachedNativeManager("install_app", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, -1, NativeAdsConfig.installAppQueue, "install_app")
            setCacheSize(3)
            setConfigKey("native_scan_id")
        })

        manager.putCachedNativeManager("open_app_ready", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, -1, NativeAdsConfig.installAppQueue, "install_app")
            setCacheSize(3)
            setConfigKey("native_scan_id")
        })

        // From here to the widget detail cache, every helper uses Long.MAX_VALUE and the same
        // searchBannerQueue and differs only in its registry key, screen name and config key.
        manager.putCachedNativeManager("wallpaper_list", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "wallpaper_packs")
            setConfigKey("wallpaper_list_id")
        })

        manager.putCachedNativeManager("wallpaper_collection", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "wallpaper_collection")
            setConfigKey("wallpaper_collection_id")
        })

        manager.putCachedNativeManager("my_wallpaper", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "my_wallpaper")
            setConfigKey("my_wallpaper_id")
        })

        manager.putCachedNativeManager("theme_preview", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "theme_preview")
            setConfigKey("theme_preview_id")
        })

        manager.putCachedNativeManager("my_favorite", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "my_favorite")
            setConfigKey("my_favorite_id")
        })

        manager.putCachedNativeManager("my_theme", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "my_theme")
            setConfigKey("my_theme_id")
        })

        // Each featured cache key is registered with a config key formed by adding "_id" to the
        // registry key, for example "theme_featured_cache_key" becomes
        // "theme_featured_cache_key_id".
        manager.putCachedNativeManager("theme_featured_cache_key", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "theme_featured")
            setConfigKey("theme_featured_cache_key_id")
        })

        manager.putCachedNativeManager("icon_featured_cache_key", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "icon_featured")
            setConfigKey("icon_featured_cache_key_id")
        })

        manager.putCachedNativeManager("wallpaper_featured_cache_key", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "wallpaper_featured")
            setConfigKey("wallpaper_featured_cache_key_id")
        })

        manager.putCachedNativeManager("widget_featured_cache_key", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "widget_featured")
            setConfigKey("widget_featured_cache_key_id")
        })

        manager.putCachedNativeManager("search_theme_app_cache_key", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "search_page_theme_app")
            setConfigKey("search_theme_app_cache_key_id")
        })

        // The detail caches follow the same rule of registry key plus "_id", which is also true
        // for "wallpaper_list" through "my_theme" above.
        manager.putCachedNativeManager("theme_detail_native_cache", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "theme_detail")
            setConfigKey("theme_detail_native_cache_id")
        })

        manager.putCachedNativeManager("icon_detail_native_cache", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "icon_detail")
            setConfigKey("icon_detail_native_cache_id")
        })

        manager.putCachedNativeManager("widget_detail_native_cache", selectedProvider.createNativeAdHelper().apply {
            initCache(applicationContext, Long.MAX_VALUE, NativeAdsConfig.searchBannerQueue, "widget_detail")
            setConfigKey("widget_detail_native_cache_id")
        })

        // Banners / Loaders
        manager.setMainBannerManager(selectedProvider.createAdPreloader()
            .apply { initialize(applicationContext, NativeAdsConfig.homeBannerQueue) })
        // Main, secondary and start banner managers are three separate preloader instances, each
        // created by its own createAdPreloader call and fed by a different queue.
        manager.setSecondaryBannerManager(selectedProvider.createAdPreloader()
            .apply { initialize(applicationContext, NativeAdsConfig.nativeFeedQueue) })
            
        // Open / Splash Screen Ads
        manager.setOpenAdsManager(selectedProvider.createAdStateProvider().apply {
            // Open ads are initialized with nativeAppLibraryQueue; the exclusion set is applied in
            // the same apply block, right after initialize.
            initialize(applicationContext, NativeAdsConfig.nativeAppLibraryQueue)
            // Names are stored as fully qualified class-name strings, and setOf collapses any
            // repeated name into one entry; both SDK AdActivity classes are listed, matching the
            // list built in registerAdActivities.
            setExcludedActivities(setOf(
                SplashActivity::class.java.name,
                Launcher::class.java.name,
                AdActivity::class.java.name,
                com.yandex.mobile.ads.common.AdActivity::class.java.name,
                UCropActivity::class.java.name,
                CustomStartPage::class.java.name,
                LanguageActivity::class.java.name,
                AddItemActivity::class.java.name,
                IconPackActivity::class.java.name,
                EditIconActivity::class.java.name,
                IconPreviewActivity::class.java.name,
                EditPreviewActivity::class.java.name,
                SplashGalleryActivity::class.java.name,
                GalleryActivity::class.java.name,
                PhotoDetailsActivity::class.java.name,
                SplashClockActivity::class.java.name,
                StrongAlertActivity::class.java.name,
                AIPageNewActivity::class.java.name,
                PhotoViewerActivity::class.java.name,
                SettingActivity::class.java.name,
                AppearanceActivity::class.java.name,
                SubscActivity::class.java.name,
                GeneralPaymentActivity::class.java.name,
                StartWallpaperActivity::class.java.name,
                SplashRalveTraActivity::class.java.name,
                MyCoinsActivity::class.java.name,
                CustomOnboardingActivity::class.java.name,
                AppLanguageActivity::class.java.name,
                SmartSuggestionActivity::class.java.name,
                StartManageAllFileActivity::class.java.name,
                PaymentAiActivity::class.java.name
            ))
        })

        // The resume manager has its own debug key, "debug_open_key_3_floor", separate from the
        // interstitial debug key, and is chosen by the same isNativeQueueSuppressed flag.
        manager.setResumeAdsManager(selectedProvider.createAdRequest(
            NativeAdsConfig.isNativeQueueSuppressed,
            if (NativeAdsConfig.isNativeQueueSuppressed) "debug_open_key_3_floor" else "open_launcher_id"
        ).apply { initialize(applicationContext, NativeAdsConfig.openAdQueue) })

        // High-level Managers
        manager.setSplashManager(selectedProvider.createInterstitialAd(applicationContext))
        // Unlike most managers here, the splash and native full managers are registered as the
        // factories return them, with no initialize call in this method; the splash one receives
        // the context in its factory call instead.
        manager.setNativeFullManager(selectedProvider.createRewardedAd())
        // Registered last, so every manager setter in initAds has run before the method returns.
        manager.setStartBannerManager(selectedProvider.createAdPreloader().apply { 
            initialize(applicationContext, NativeAdsConfig.nativeMediaAdQueue) 
        })
    }

    /**
     * Registers the event logger together with its default consent flags.
     */
    fun showConsentForm(applicationContext: Context) {
        // Reads a string resource by its numeric id; the result is passed as the second argument
        // of the tracker and is not otherwise used.
        val myKey = applicationContext.getString(2132017411)
        // Each entry pairs a key with a default flag: only the primary consent key starts as true,
        // while the OS-version preference key and the secondary consent key start as false.
        val revenueEvents: Map<String, Boolean> = mapOf(
            ConsentKeys.primaryKey() to true,
            LauncherUtils.PREF_OS_VERSION to false,
            ConsentKeys.secondaryKey() to false
        )
        // The final false is passed directly to the tracker's constructor; the map is handed over
        // as built here.
        val listener = AppsFlyerRevenueTracker(applicationContext, myKey, revenueEvents, false)
        // Each call adds another logger, so calling this twice registers two trackers.
        AdsEventLogProvider.addEventLogger(listener)
    }

    /**
     * Listens for ad id changes and copies the first id into the shared holders.
     */
    private fun observeRemoteConfig() {
        // Each observer passes the whole list to a helper that keeps only its first element; the
        // lists come from seven different NativeAdsConfig fields.
        NativeAdsConfig.sharedMediaQueue.observe { applyPrimaryString(it) }
        NativeAdsConfig.searchMediaQueue.observe { applyHeaderString(it) }
        NativeAdsConfig.folderQueue.observe { applyCountryString(it) }
        // appDrawerQueue is observed here and also initializes the activity native ad manager in
        // initAds, so one list drives both.
        NativeAdsConfig.appDrawerQueue.observe { applyCategoryString(it) }
        NativeAdsConfig.extraPrimaryQueue.observe { applyBackupPathString(it) }
        NativeAdsConfig.extraBannerQueue.observe { applyImportPathString(it) }
        NativeAdsConfig.extraFeedQueue.observe { applyExportPathString(it) }
    }

    /**
     * Every apply helper follows one rule: an empty list yields null from firstOrNull, which the
     * elvis operator turns into "", so the target is cleared rather than left unchanged.
     */
    private fun applyPrimaryString(it: List<*>) {
        // The cast to String? succeeds for a String or null; a non-String first element would
        // throw ClassCastException inside the observer.
        AdUnitStore.setPrimaryId(it.firstOrNull() as String? ?: "")
    }

    /**
     * The first element is passed to ChangedIconManager.setSelectedIconPack rather than to an ad
     * unit holder, with "" for an empty list.
     */
    private fun applyHeaderString(it: List<*>) {
        ChangedIconManager.setSelectedIconPack(it.firstOrNull() as String? ?: "")
    }

    /**
     * Passes the first element to setAdUnitId, imported from app.clock, so a change in folderQueue
     * updates that value.
     */
    private fun applyCountryString(it: List<*>) {
        setAdUnitId(it.firstOrNull() as String? ?: "")
    }

    /**
     * The category value and the three path values below are plain assignments on AdIdValues, each
     * overwritten by the latest list emitted.
     */
    private fun applyCategoryString(it: List<*>) {
        AdIdValues.selectedCategory = (it.firstOrNull() as String? ?: "")
    }

    private fun applyBackupPathString(it: List<*>) {
        AdIdValues.backupPath = (it.firstOrNull() as String? ?: "")
    }

    private fun applyImportPathString(it: List<*>) {
        AdIdValues.importPath = (it.firstOrNull() as String? ?: "")
    }

    private fun applyExportPathString(it: List<*>) {
        AdIdValues.exportPath = (it.firstOrNull() as String? ?: "")
    }

    /**
     * True only when the last initAds call that got past the early return selected the type value
     * 1; false before any initAds call and for every other type value.
     */
    fun isPrimaryAdSource(): Boolean = adProvider == AdProvider.YandexProvider
}
