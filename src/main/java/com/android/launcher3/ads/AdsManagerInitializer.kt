/*
 * Wires up every ad manager of the launcher and drives the splash screen from first launch to the
 * next screen. initAdsManagers builds interstitial, reward, native, banner, resume and open-ad
 * managers once and registers them by key in AdManagerProvider; later code looks them up by those
 * same keys. The splash flow in initAndLoadAds runs a remote-config fetch and a
 * consent-then-SDK-init step side by side, then picks either loadAndShowAds or processNoAds.
 * loadAndShowAds shows an optional banner or native in the splash frame and waits for it before
 * any full-screen ad, then opens the language screen on first run or the main screen otherwise,
 * through startActivityAfterAds.
 */
package com.android.launcher3.ads

import com.norravo.common.launcher.ads.common.AdsUtil
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.android.launcher3.BaseSplashActivity
import com.android.launcher3.Launcher
import com.alretra.dortanix.LauncherApplication
import com.android.launcher3.SplashActivity
import com.android.launcher3.Utilities
import com.android.launcher3.dragndrop.AddItemActivity
import com.android.launcher3.feature.clock.SplashClockActivity
import com.android.launcher3.settings.common.supportedLanguages
import com.norravo.common.ads.adapter.base.LoadTogetherHelper
import com.norravo.common.ads.adapter.banner.BannerAdsCallback
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.common.safeResume
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.config.AppConfig
import com.norravo.common.ads.adapter.config.FetchDataCallback
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.initializer.InitResultListener
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.common.ads.adapter.nativead.NativeType
import com.norravo.common.ads.adapter.remote.RemoteClient
import com.norravo.common.launcher.ads.banner.BannerAdsManagerImpl
import com.norravo.common.launcher.ads.common.handleTimeOut
import com.norravo.common.launcher.ads.consent.ConsentManagerImpl
import com.norravo.common.launcher.ads.cross.ProButtonProviderImpl
import com.norravo.common.launcher.ads.initializer.AdsInitImpl
import com.norravo.common.launcher.ads.inter.InterLoadManagerImpl
import com.norravo.common.launcher.ads.inter.InterShowManagerImpl
import com.norravo.common.launcher.ads.nativead.ActivityNativeAdManagerImpl
import com.norravo.common.launcher.ads.nativead.CachedNativeAdManagerImpl
import com.norravo.common.launcher.ads.nativead.QueueNativeAdsManagerImpl
import com.norravo.common.launcher.ads.open.OpenAdsManagerImpl
import com.norravo.common.launcher.ads.open.ResumeAdsManagerImpl
import com.norravo.common.launcher.ads.reward.RewardManagerImpl
import com.norravo.common.startpage.language.AppLanguageActivity
import com.norravo.common.startpage.language.LanguageActivity
import com.norravo.common.startpage.startpage.getStartPageQueueNativeAds
import com.norravo.ralvetra.util.IconPackConstants
import com.elsanor.clockios.lib.common.idAdsNative
import com.elsanor.common.ai_lib.ui.photo.PhotoViewerActivity
import com.elsanor.common.ai_lib.ui.settings.SettingActivity
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.elsanor.iosgallery.lib.list.GalleryActivity
import com.alretra.dortanix.R
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

/**
 * Last step of every splash path that ends in an ad callback: opens the next screen and finishes
 * the splash so Back does not return to it.
 */
private fun startActivityAfterAds(
    activity: AppCompatActivity,
    intent: Intent
) {
    // Ad callbacks can arrive after the user has left, so a destroyed or finishing activity starts
    // nothing.
    if (activity.isDestroyed || activity.isFinishing) {
        return
    }

    // With the flag on, the start is pushed 100 ms later inside lifecycleScope; if the activity is
    // destroyed during that wait the scope is cancelled and nothing starts.
    if (AppConfig.getInstance().getBoolean("splash_delay_next_action")) {
        activity.lifecycleScope.launch {
            delay(100L)
            activity.startActivity(intent)
            activity.finish()
        }
    } else {
        activity.startActivity(intent)
        activity.finish()
    }
}

/**
 * Built when the "disable_new_start_page" flag is on: LanguageActivity gets the supported language
 * list plus an intent naming CustomStartPage, passed by class name rather than class reference, as
 * the screen that follows.
 */
private fun getLanguageIntent(activity: AppCompatActivity): Intent {
    return Intent(activity, LanguageActivity::class.java).apply {
        putExtra("language_list_extra", supportedLanguages)
        putExtra(
            "language_next_intent_extra",
            Intent().setClassName(activity, "com.android.launcher3.ads.CustomStartPage")
        )
        // NEW_TASK with CLEAR_TASK makes the language screen the root of a fresh task, dropping
        // the splash and anything under it.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}

/**
 * Counterpart of getLanguageIntent for the new start flow: AppLanguageActivity, followed by
 * CustomOnboardingActivity.
 */
private fun getAppLanguageIntent(activity: AppCompatActivity): Intent {
    return Intent(activity, AppLanguageActivity::class.java).apply {
        putExtra("language_list_extra", supportedLanguages)
        putExtra(
            "language_next_intent_extra",
            Intent().setClassName(activity, "com.android.launcher3.ads.CustomOnboardingActivity")
        )
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}

/**
 * Main screen for returning users, opened as the root of a cleared task; processNoAds starts the
 * same SETTINGS_HUB class without these flags.
 */
private fun getMainIntent(context: AppCompatActivity): Intent {
    return Intent().setClassName(context, SETTINGS_HUB).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
}

/**
 * The same "disable_new_start_page" flag also decides, in loadAndShowAds, whether the start-page
 * queue or the start-language natives are preloaded, so the preloaded ads match the screen opened
 * here.
 */
private fun getIntentLanguage(activity: AppCompatActivity): Intent {
    val localIntent = if (AppConfig.getInstance().getBoolean("disable_new_start_page")) getLanguageIntent(activity) else getAppLanguageIntent(activity)

    return localIntent
}

/**
 * Must run before any splash code, since every getter used later (getInterShowManager,
 * getCachedNativeManager("native_splash"), getQueueCacheNativeAdManager("start-page") and so on)
 * returns what is registered here.
 */
internal fun initAdsManagers(applicationContext: Context) {
    // Attribution SDK starts first, with the app token from resources, the production environment
    // and only warnings and errors logged.
    val token = applicationContext.getString(R.string.adjust_app_token)
    val environment = "production"
    val config = AdjustConfig(applicationContext, token, environment)
    config.setLogLevel(LogLevel.WARN)
    Adjust.initSdk(config)

    AdManagerProvider.getInstance().run {
        // Each interstitial manager takes a config id key; in test-id mode every interstitial uses
        // "debug_inter_key_3_floor", otherwise each placement has its own key.
        val interSplashManager = InterShowManagerImpl(AdsUtil.useIdTest())
        interSplashManager.init(applicationContext, AdsUtil.getInterSplashId())
        interSplashManager.setConfigIdKey(if (AdsUtil.useIdTest()) "debug_inter_key_3_floor" else "splash_inter_id")
        // Registered without a name, so getInterShowManager() returns this one; the splash paths
        // set its screen to "splash_start" or "splash" before each use.
        configInterShowManager(interSplashManager)

        val scanOptimizeInterManager = InterShowManagerImpl(AdsUtil.useIdTest())
        scanOptimizeInterManager.init(applicationContext, AdsUtil.getInterScanOptimizeId())
        scanOptimizeInterManager.setConfigIdKey(if (AdsUtil.useIdTest()) "debug_inter_key_3_floor" else "scan_optimize_game_inter_id")
        configInterShowManager("scan_optimize_game", scanOptimizeInterManager)

        // Default interstitial loader; the returning-user splash path re-inits it with the normal
        // inter id and checks isShow on it before choosing a route.
        val interLoadManager = InterLoadManagerImpl(AdsUtil.useIdTest())
        interLoadManager.init(applicationContext, AdsUtil.getInterNormalId())
        interLoadManager.setConfigIdKey(if (AdsUtil.useIdTest()) "debug_inter_key_3_floor" else "inter_id")
        configInterLoadManager(interLoadManager)

        // The start-page and remove-launcher loaders are built with a second constructor argument
        // of false and tag their screen name before registration.
        val interStartPageManager = InterLoadManagerImpl(AdsUtil.useIdTest(), false)
        interStartPageManager.init(applicationContext, AdsUtil.getInterStartPageId())
        interStartPageManager.setConfigIdKey(if (AdsUtil.useIdTest()) "debug_inter_key_3_floor" else "start_page_inter_id")
        interStartPageManager.setScreen("start_page")
        configStartInterLoadManager(interStartPageManager)

        val interRemoveLauncherManager = InterLoadManagerImpl(AdsUtil.useIdTest(), false)
        interRemoveLauncherManager.init(applicationContext, AdsUtil.getRemoveLauncherInterId())
        interRemoveLauncherManager.setConfigIdKey(if (AdsUtil.useIdTest()) "debug_inter_key_3_floor" else "remove_launcher_inter_id")
        interRemoveLauncherManager.setScreen("remove_launcher")
        configInterLoadManager("inter_remove_launcher", interRemoveLauncherManager)

        val iconPackRewardManager = RewardManagerImpl(3)
        iconPackRewardManager.init(applicationContext, AdsUtil.getIconPackRewardId())
        configRewardManager(iconPackRewardManager)

        val nativeManager = ActivityNativeAdManagerImpl()
        configActivityNativeAdManager(nativeManager)

        // Cached natives are registered under string keys, and each key gets its own instance even
        // when two share an ad unit and screen, as "start-page" and "start-page-second" do; a
        // lookup by either key reaches a different manager.
        val startPageNativeAds = CachedNativeAdManagerImpl()
        startPageNativeAds.init(
            applicationContext,
            -1,
            AdsUtil.getNativeStartPageId(),
            "start_page"
        )
        configCachedNativeAd("start-page", startPageNativeAds)

        val startPageNativeMediaAds = CachedNativeAdManagerImpl()
        startPageNativeMediaAds.init(
            applicationContext,
            -1,
            AdsUtil.getNativeStartPageId(),
            "start_page"
        )
        configCachedNativeAd("start-page-second", startPageNativeMediaAds)

        val startLanguageNativeAds = CachedNativeAdManagerImpl()
        startLanguageNativeAds.init(
            applicationContext,
            -1,
            AdsUtil.getNativeStartLanguageId(),
            "start_language"
        )
        configCachedNativeAd("start-language", startLanguageNativeAds)

        val startLanguageNativeMediaAds = CachedNativeAdManagerImpl()
        startLanguageNativeMediaAds.init(
            applicationContext,
            -1,
            AdsUtil.getNativeStartLanguageId(),
            "start_language"
        )
        configCachedNativeAd("start-language-second", startLanguageNativeMediaAds)

        // Queue-based native for the start page, landscape media; registered under "start-page" in
        // both providers and preloaded on first run when the new start page is on.
        val queueNativeAdsManagerImpl = QueueNativeAdsManagerImpl(
            applicationContext, "start_page",
            AdsUtil.getNativeStartPageId(),
            mediaType = NativeMediaType.LANDSCAPE
        )
        configQueueCacheNativeAdManager("start-page", queueNativeAdsManagerImpl)
        // The first-run screens ask ads3's provider for the same queue the splash preloads.
        ads3.AdManagerProvider.getInstance().putQueueCacheNativeAdManager("start-page", queueNativeAdsManagerImpl)

        // Launcher-page queue uses the extra argument 1, unlike the start-page queue;
        // updateLatestConfigData calls updateConfig on it after each config fetch.
        val launcherQueueNativeAdsManager = QueueNativeAdsManagerImpl(
            applicationContext, "launcher_page",
            AdsUtil.getLauncherPageNativeId(), 1,
            NativeMediaType.LANDSCAPE
        )
        configQueueCacheNativeAdManager("launcher-page", launcherQueueNativeAdsManager)

        val removeLauncherFeedbackNatives = CachedNativeAdManagerImpl()
        removeLauncherFeedbackNatives.init(
            applicationContext,
            -1,
            AdsUtil.getRemoveLauncherNativeId(),
            "remove_feedback"
        )
        configCachedNativeAd("remove-launcher-feedback", removeLauncherFeedbackNatives)

        val removeLauncherFeedbackNativesNext = CachedNativeAdManagerImpl()
        removeLauncherFeedbackNativesNext.init(
            applicationContext,
            -1,
            AdsUtil.getRemoveLauncherNativeId(),
            "remove_feedback"
        )
        configCachedNativeAd("remove-launcher-feedback-next", removeLauncherFeedbackNativesNext)

        val removeLauncherNatives = CachedNativeAdManagerImpl()
        removeLauncherNatives.init(
            applicationContext,
            -1,
            AdsUtil.getRemoveLauncherNativeId(),
            "remove_final"
        )
        configCachedNativeAd("remove-launcher-final", removeLauncherNatives)

        val nativeSplashManager = CachedNativeAdManagerImpl()
        nativeSplashManager.init(
            applicationContext,
            -1L,
            AdsUtil.getSplashLauncherNativeId(),
            "splash_screen"
        )
        configCachedNativeAd("native_splash", nativeSplashManager)

        // 14400000 ms is 4 hours; zero-page and search-page start with the same value that
        // updateLatestConfigData later replaces with the remote "native_zero_page_interval" and
        // "search_native_interval" numbers through setCacheDuration.
        val appLibraryNativeManager = CachedNativeAdManagerImpl()
        appLibraryNativeManager.init(
            applicationContext,
            14400000L,
            AdsUtil.getAppLibraryNativeId(),
            "app-library"
        )
        configCachedNativeAd("native-app-library", appLibraryNativeManager)

        val nativeSmartSuggestionManager = CachedNativeAdManagerImpl()
        nativeSmartSuggestionManager.init(
            applicationContext,
            -1,
            AdsUtil.getNativeStartPageId(),
            "smart_suggestion"
        )
        configCachedNativeAd("smart-suggestion", nativeSmartSuggestionManager)

        val prepareNativeAds = CachedNativeAdManagerImpl()
        prepareNativeAds.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getPrepareNativeId(),
            "prepare_page"
        )
        configCachedNativeAd("prepare", prepareNativeAds)

        val zeroNativeAds = CachedNativeAdManagerImpl()
        zeroNativeAds.init(
            applicationContext,
            14400000L,
            AdsUtil.getZeroPageNativeId(),
            "zero_page"
        )
        configCachedNativeAd("zero-page", zeroNativeAds)

        val searchNativeAds = CachedNativeAdManagerImpl()
        searchNativeAds.init(
            applicationContext,
            14400000L,
            AdsUtil.getSearchPageNativeId(),
            "search_page"
        )
        configCachedNativeAd("search-page", searchNativeAds)

        val installAppNativeAds = CachedNativeAdManagerImpl()
        installAppNativeAds.init(
            applicationContext,
            -1,
            AdsUtil.getNativeInstallId(),
            "install_app"
        )
        configCachedNativeAd("install_app", installAppNativeAds)

        // Registered under "open_app_ready" but built with the install-app unit id and
        // "install_app" screen name, the same as the "install_app" entry above.
        val openAppReadyNativeAds = CachedNativeAdManagerImpl()
        openAppReadyNativeAds.init(
            applicationContext,
            -1,
            AdsUtil.getNativeInstallId(),
            "install_app"
        )
        configCachedNativeAd("open_app_ready", openAppReadyNativeAds)

        // The wallpaper, theme, favorite and featured entries below all share the home-settings
        // unit id and the same Long.MAX_VALUE argument; only their screen names and cache keys
        // differ.
        val wallpaperListNativeAds = CachedNativeAdManagerImpl()
        wallpaperListNativeAds.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getHomeSettingsNativeId(),
            "wallpaper_packs"
        )
        configCachedNativeAd("wallpaper_list", wallpaperListNativeAds)

        val wallpaperCollectionNativeAds = CachedNativeAdManagerImpl()
        wallpaperCollectionNativeAds.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getHomeSettingsNativeId(),
            "wallpaper_collection"
        )
        configCachedNativeAd("wallpaper_collection", wallpaperCollectionNativeAds)

        val myWallpaperNativeAds = CachedNativeAdManagerImpl()
        myWallpaperNativeAds.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getHomeSettingsNativeId(),
            "my_wallpaper"
        )
        configCachedNativeAd("my_wallpaper", myWallpaperNativeAds)

        val themePreviewNativeAds = CachedNativeAdManagerImpl()
        themePreviewNativeAds.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getHomeSettingsNativeId(),
            "theme_preview"
        )
        configCachedNativeAd("theme_preview", themePreviewNativeAds)

        val favoriteNativeAds = CachedNativeAdManagerImpl()
        favoriteNativeAds.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getHomeSettingsNativeId(),
            "my_favorite"
        )
        configCachedNativeAd("my_favorite", favoriteNativeAds)

        val myThemeAds = CachedNativeAdManagerImpl()
        myThemeAds.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getHomeSettingsNativeId(),
            "my_theme"
        )
        configCachedNativeAd("my_theme", myThemeAds)

        val themeFeaturedNative = CachedNativeAdManagerImpl()
        themeFeaturedNative.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getHomeSettingsNativeId(),
            "theme_featured"
        )
        configCachedNativeAd("theme_featured_cache_key", themeFeaturedNative)

        val iconFeaturedNative = CachedNativeAdManagerImpl()
        iconFeaturedNative.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getHomeSettingsNativeId(),
            "icon_featured"
        )
        configCachedNativeAd("icon_featured_cache_key", iconFeaturedNative)

        val wallpaperFeaturedNative = CachedNativeAdManagerImpl()
        wallpaperFeaturedNative.init(
            applicationContext,
            Long.MAX_VALUE,
            AdsUtil.getHomeSettingsNativeId(),
            "wallpaper_featured"
        )
        configCachedNativeAd("wallpaper_featured_cache_key", wallpaperFeaturedNative)

        // Search page, theme app cache native
        val searchThemeAppNativeCache = CachedNativeAdManagerImpl().apply {
            init(
                applicationContext,
                Long.MAX_VALUE,
                AdsUtil.getHomeSettingsNativeId(),
                "search_page_theme_app"
            )
        }
        configCachedNativeAd("search_theme_app_cache_key", searchThemeAppNativeCache)

        // Two banner managers on different unit ids: the general banner and the splash banner,
        // which showSplashAdditionalAd fills and clearBannerAds empties.
        val banner = BannerAdsManagerImpl()
        banner.init(applicationContext, AdsUtil.getBannerId())
        configBannerAdsManager(banner)

        val splashBanner = BannerAdsManagerImpl()
        splashBanner.init(applicationContext, AdsUtil.getSplashBannerId())
        configSplashBannerAdManager(splashBanner)

        // The set passed to setDisabledActivities mixes class references and plain class-name
        // strings; a string entry does not follow a renamed or moved class, so it must be edited
        // by hand.
        val resumeAdsManager = ResumeAdsManagerImpl().apply {
            init(applicationContext, AdsUtil.getResumeId())
            setDisabledActivities(
                setOf(
                    SplashActivity::class.java.name,
                    Launcher::class.java.name,
                    AdActivity::class.java.name,
                    UCropActivity::class.java.name,
                    "com.android.launcher3.ads.CustomStartPage",
                    LanguageActivity::class.java.name,
                    AddItemActivity::class.java.name,
                    "com.norravo.ralvetra.icon_studio.activity.IconPackActivity",
                    "com.norravo.ralvetra.icon_studio.activity.EditIconActivity",
                    "com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity",
                    "com.norravo.ralvetra.icon_studio.activity.EditPreviewActivity",
                    "com.android.launcher3.feature.gallery.SplashGalleryActivity",
                    GalleryActivity::class.java.name,
                    PhotoDetailsActivity::class.java.name,
                    SplashClockActivity::class.java.name,
                    "com.elsanor.clockios.lib.strong_alert.StrongAlertActivity",
                    "com.elsanor.common.ai_lib.AIPageNewActivity",
                    PhotoViewerActivity::class.java.name,
                    SettingActivity::class.java.name,
                    "com.norravo.common.viewlib.activity.AppearanceActivity",
                    SubscActivity::class.java.name,
                    "com.norravo.common.ads.adapter.billing.general.GeneralPaymentActivity",
                    StartWallpaperActivity::class.java.name,
                    "com.android.launcher3.theme.SplashRalveTraActivity",
                    "com.norravo.ralvetra.purchase.MyCoinsActivity",
                    "com.android.launcher3.ads.CustomOnboardingActivity",
                    AppLanguageActivity::class.java.name,
                    "com.android.launcher3.ads.SmartSuggestionActivity",
                    "com.android.launcher3.ads.StartManageAllFileActivity",
                )
            )
        }
        configResumeAdsManager(resumeAdsManager)

        val openAdsManager = OpenAdsManagerImpl()
        openAdsManager.init(applicationContext, AdsUtil.getOpenId())
        openAdsManager.setDebug(AdsUtil.useIdTest())
        // Open ads follow the same test or production key scheme as the interstitials, with
        // "debug_open_key_3_floor" in test-id mode.
        openAdsManager.setConfigIdKey(if (AdsUtil.useIdTest()) "debug_open_key_3_floor" else "open_launcher_id")
        configOpenAdsManager(openAdsManager)

        // Registered here and read in initAndLoadAds through getConsentManager before any ad SDK
        // init.
        val consentManager = ConsentManagerImpl(applicationContext)
        configConsentManager(consentManager)

        val proButtonProvider = ProButtonProviderImpl()
        configProButtonProvider(proButtonProvider)

        val adsInit = AdsInitImpl()
        configAdsInit(adsInit)

        // Plain assignments of native ids into other modules' global fields; those modules see the
        // ids only once this function has run.
        GalleryConstants.libraryNativeId = AdsUtil.getGalleryNativeId()
        IconPackConstants.libraryNativeId = AdsUtil.getIconPackNativeId()
        idAdsNative = AdsUtil.getClockNativeId()

        // Collapsible banner built on the language-screen collapsible banner id.
        val collapBannerAdsManager = BannerAdsManagerImpl()
        collapBannerAdsManager.init(applicationContext, AdsUtil.getCollapsibleBannerIdLanguage())
        configCollapBannerAdsManager(collapBannerAdsManager)
    }
}

/**
 * Frees the splash ads when the activity has an ad_frame; without one it does nothing, leaving the
 * splash banner and "native_splash" manager untouched.
 */
internal fun Activity.clearBannerAds() {
    val adFrame = findViewById<FrameLayout>(R.id.ad_frame)
    adFrame?.let {
        AdManagerProvider.getInstance().getSplashBannerAdManager().clearAds(it)

        AdManagerProvider.getInstance().getCachedNativeManager("native_splash").clearAd()
    }
}

private fun isFirstTime(activity: AppCompatActivity): Boolean {
    // True on first run, read from the "FIRST_TIME_SHOW_KEY" preference that defaults to true, or
    // when the launching intent sets "FORCE_SHOW_START_PAGE".
    return Utilities.getPrefs(activity).getBoolean("FIRST_TIME_SHOW_KEY", true) || activity.intent.getBooleanExtra("FORCE_SHOW_START_PAGE", false)
}

/**
 * First run preloads the full-screen ad plus the start-screen natives together and then shows the
 * ad before the language screen; later runs go straight to load-and-show of one splash ad before
 * the main screen.
 */
private fun loadAndShowAds(
    splashActivity: AppCompatActivity,
    activity: AppCompatActivity,
    adFrame: FrameLayout?
) {
    if (splashActivity.isDestroyed) {
        return
    }
    // The config name is inverted here: "show_open_splash" true means an open ad, false means an
    // interstitial.
    val showInterSplash = !AppConfig.getInstance().getBoolean("show_open_splash")
    Log.d("SplashAds", "loadAndShowAds: $showInterSplash")
    // Started before either branch so the splash banner or native loads while the rest is decided;
    // both branches join this job before showing a full-screen ad, so the two never overlap.
    val showAdsJob: Job = splashActivity.lifecycleScope.launch {
        showSplashAdditionalAd(activity, adFrame)
    }

    if (isFirstTime(splashActivity)) {
        // The analytics call is wrapped so a failure only logs a warning and the splash flow still
        // goes on.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(splashActivity)
            firebaseAnalytics.setUserProperty("version_install", "6.0.5")
        } catch (e: Exception) {
            Log.w("SplashActivity", "loadAndShowAds: ", e, )
        }
        val timeNativeSplash =
            AppConfig.getInstance().getNumber("max_load_native_splash_time", 15 * 1000L)
        // The remote limit gets a floor of 5 seconds: a configured 3000 becomes 5000, and the
        // default 15000 stays 15000.
        val timeOut = max(timeNativeSplash, 5 * 1000L)
        val loadObjectTogether = arrayListOf<LoadTogetherHelper.Loader>()
        // Subscribers with removeAds, or the disable flag, skip preloading the splash full-screen
        // ad; the start-page queue below is added whatever the subscription state.
        if (!AppConfig.getInstance().getBoolean("disable_start_page_inter_splash") && !RemoteClient.getUserData().subscType.removeAds) {
            loadObjectTogether.add(
                if (showInterSplash) {
                    AdManagerProvider.getInstance().getInterShowManager().setScreen("splash_start")
                    AdManagerProvider.getInstance().getInterShowManager()
                } else {
                    AdManagerProvider.getInstance().getOpenAdsManager().setScreen("splash_start")
                    AdManagerProvider.getInstance().getOpenAdsManager()
                }
            )
        }
        // Start page
        if (!AppConfig.getInstance().getBoolean("disable_new_start_page")) {
            loadObjectTogether.add(
                AdManagerProvider.getInstance().getQueueCacheNativeAdManager("start-page")
            )
        }
        // Start language
        else if (!AppConfig.getInstance().getBoolean("disable_start_language_native") &&
            !AppConfig.getInstance().getBoolean("language_collapsible_banner") &&
            !RemoteClient.getUserData().subscType.removeAds
        ) {
            loadObjectTogether.add(
                AdManagerProvider.getInstance().getCachedNativeManager("start-language")
            )
            // Second native, used when a language is clicked
            if (AppConfig.getInstance().getBoolean("native_start_language_change_when_click")) {
                loadObjectTogether.add(
                    AdManagerProvider.getInstance().getCachedNativeManager("start-language-second")
                )
            }
        }
        // The loader list can be empty when every flag above is off; LoadTogetherHelper is given
        // it with the computed timeout all the same.
        val loadTogether =
            LoadTogetherHelper(loadObjectTogether, timeOut)
        // The callback runs once LoadTogetherHelper reports the group as done; only then is the
        // preloaded full-screen ad shown, after the splash additional ad has finished.
        loadTogether.loadTogether {
            if (splashActivity.isDestroyed) return@loadTogether

            splashActivity.lifecycleScope.launch {
                showAdsJob.join()
                if (showInterSplash) {
                    AdManagerProvider.getInstance().getInterShowManager().setScreen("splash_start")
                    AdManagerProvider.getInstance().getInterShowManager()
                        .showInter(splashActivity) {
                            // Either way the language screen follows the ad, whether it is shown
                            // or not, through the completion lambda.
                            startActivityAfterAds(splashActivity, getIntentLanguage(activity))
                        }
                } else {
                    AdManagerProvider.getInstance().getOpenAdsManager().setScreen("splash_start")
                    AdManagerProvider.getInstance().getOpenAdsManager()
                        .showOpenAds(splashActivity) {
                            startActivityAfterAds(splashActivity, getIntentLanguage(activity))
                        }
                }
            }
        }

    } else {
        // Returning-user path: no preloading, just one splash ad chosen by showInterSplash, then
        // the main screen.
        splashActivity.lifecycleScope.launch {
            showAdsJob.join()
            // If an interstitial is already on screen, its next action is disabled once and the
            // main screen is opened directly, so no second ad is stacked on top.
            if (AdManagerProvider.getInstance().getInterLoadManager().isShow()) {
                AdManagerProvider.getInstance().getInterLoadManager()
                    .disableNextActionOneTime()
                startActivityAfterAds(splashActivity, getMainIntent(splashActivity))
            } else if (AdManagerProvider.getInstance().getInterShowManager().isShow()) {
                AdManagerProvider.getInstance().getInterShowManager()
                    .disableNextActionOneTime()
                startActivityAfterAds(splashActivity, getMainIntent(splashActivity))
            } else {
                // The interstitial loader is re-initialised with the normal inter id before the
                // splash ad runs.
                AdManagerProvider.getInstance().getInterLoadManager()
                    .init(splashActivity.applicationContext, AdsUtil.getInterNormalId())
                if (showInterSplash) {
                    AdManagerProvider.getInstance().getInterShowManager().setScreen("splash")
                    AdManagerProvider.getInstance().getInterShowManager()
                        .loadAndShowInter(splashActivity) {
                            startActivityAfterAds(splashActivity, getMainIntent(splashActivity))
                        }
                } else {
                    AdManagerProvider.getInstance().getOpenAdsManager().setScreen("splash")
                    AdManagerProvider.getInstance().getOpenAdsManager()
                        .loadAndShowOpenAds(splashActivity) {
                            startActivityAfterAds(splashActivity, getMainIntent(splashActivity))
                        }
                }
            }
        }
    }
}

/**
 * Used when consent or SDK init says ads cannot be requested: same destination choice as
 * loadAndShowAds, but started at once with no ad and no delay option.
 */
private fun processNoAds(activity: AppCompatActivity) {
    if (activity.isDestroyed) return
    if (isFirstTime(activity)) {
        activity.startActivity(getIntentLanguage(activity))
        activity.finish()
    } else {
        // Unlike getMainIntent, this intent carries no task flags.
        activity.startActivity(Intent().setClassName(activity, SETTINGS_HUB))
        activity.finish()
    }
}

/**
 * Both jobs start inside lifecycleScope, so leaving the splash cancels them; the config fetch and
 * the consent/init work run side by side, and the route is chosen only after both have finished.
 */
private fun initAndLoadAds(activity: SplashActivity) {
    activity.lifecycleScope.launch {
        // The callback-based fetch is turned into a suspend point; the coroutine waits until
        // fetchDataDone resumes it.
        val fetchConfigJob: Job = launch {
            suspendCoroutine<Unit> { cont ->
                AppConfig.getInstance()
                    .fetchData(object : FetchDataCallback {
                        override fun fetchDataDone() {
                            (activity.applicationContext as? LauncherApplication)?.onConfigDataFetched()
                            // Cache durations and queue configs from the fresh config are pushed
                            // into the already registered managers before any splash ad is loaded.
                            updateLatestConfigData()
                            cont.safeResume(Unit)
                        }
                    })
            }
        }
        val consentManager = AdManagerProvider.getInstance().getConsentManager()
        val initAdJob = async {
            // Consent is gathered only when requests are not already allowed, and canRequestAds is
            // asked again after gathering, so a user who declines ends with false.
            val canAds = if (consentManager.canRequestAds()) {
                true
            } else {
                suspendCoroutine<Boolean> {
                    consentManager.gatherConsent(activity, object : NextActionListener {
                        override fun onNextAction() {
                            it.safeResume(consentManager.canRequestAds())
                        }
                    })
                }
            }

            // Without consent the SDK init is skipped and the result is false; otherwise the init
            // result is passed through, so a failed init also leads to processNoAds.
            if (!canAds) {
                false
            } else {
                suspendCoroutine<Boolean> { cont ->
                    val adsInit = AdManagerProvider.getInstance().getAdsInit()
                    adsInit.init(activity.applicationContext, object : InitResultListener {
                        override fun onInitDone(initResult: Boolean) {
                            cont.safeResume(initResult)
                        }
                    })
                }
            }
        }
        // The config join comes first because loadAndShowAds reads its flags and numbers from
        // AppConfig.
        fetchConfigJob.join()
        val canAds: Boolean = initAdJob.await()
        val adFrame = activity.findViewById<FrameLayout>(R.id.ad_frame)
        if (canAds) {
            loadAndShowAds(activity, activity, adFrame)
        } else {
            processNoAds(activity)
        }
    }
}

/**
 * Fills the splash ad frame with whatever AppConfig.splashAdditionalAd asks for and suspends until
 * it shows, fails or times out, plus an extra display delay on success; callers join this before
 * their full-screen ad.
 */
suspend fun showSplashAdditionalAd(activity: AppCompatActivity, adFrame: FrameLayout?) {
    // A missing ad frame ends the call at once, so callers waiting on its job proceed without a
    // delay.
    if (adFrame == null) {
        return
    }
    val splashAdditionalAd = AppConfig.getInstance().splashAdditionalAd
    adFrame.tag = "splash_screen"
    // Both the banner and native waits share this limit, 10 seconds by default.
    val timeShowSplash= AppConfig.getInstance()
        .getNumber("splash_additional_ads_max_load_time", 10_000L)
    Log.d("SplashAds", "showSplashAdditionalAd: start load $timeShowSplash $splashAdditionalAd")
    val scope = activity.lifecycleScope
    val loadSuccessful = when {
        // Banner case: onAdShow resumes true and onAdHide resumes false; the result goes through
        // handleTimeOut and any non-Boolean outcome, including null, counts as false.
        splashAdditionalAd == SplashAdditionalAd.BANNER -> {
            handleTimeOut(timeShowSplash, scope) {
                suspendCoroutine<Boolean> {
                    val bannerManager =
                        AdManagerProvider.getInstance().getSplashBannerAdManager()
                    bannerManager.applyBanner(
                        activity,
                        adFrame,
                        "splash_screen",
                        object : BannerAdsCallback {
                            override fun onAdShow() {
                                it.safeResume(true)
                            }

                            override fun onAdHide() {
                                it.safeResume(false)
                            }
                        })
                }
            } as? Boolean ?: false
        }

        splashAdditionalAd.isNative -> {
            // Sizes are mapped to native layouts: small to SMALL, medium to ZERO_PAGE and large to
            // MEDIUM_CLASSIC_AUTO_LAYOUT; any other native value falls back to SMALL.
            val nativeType = when (splashAdditionalAd) {
                SplashAdditionalAd.NATIVE_SMALL -> NativeType.SMALL
                SplashAdditionalAd.NATIVE_MEDIUM -> NativeType.ZERO_PAGE
                SplashAdditionalAd.NATIVE_LARGE -> NativeType.MEDIUM_CLASSIC_AUTO_LAYOUT
                else -> NativeType.SMALL
            }
            // Only the medium layout uses white main and sub text; the other sizes take the pro
            // text colours from resources.
            val textColor = if (splashAdditionalAd == SplashAdditionalAd.NATIVE_MEDIUM) Color.WHITE else activity.resources.getColor(R.color.pro_main_text, null)
            val subTextColor = if (splashAdditionalAd == SplashAdditionalAd.NATIVE_MEDIUM) Color.WHITE else activity.resources.getColor(R.color.pro_sub_text, null)
            val config = NativeConfig.Builder()
                .setDisableElevation(true)
                .setType(nativeType)
                .setShowStroke(true)
                .setMainTextColor(textColor)
                .setSubTextColor(subTextColor)
                .setFailedType(FailedNativeType.GONE)
                .setBackgroundColor(activity.resources.getColor(R.color.scanner_bg_color, null))
                .build()
            val nativeAdManager =
                AdManagerProvider.getInstance().getCachedNativeManager("native_splash")
            // The frame is bound to the config first and the load is started afterwards.
            nativeAdManager.applyNative(adFrame, config)
            handleTimeOut(timeShowSplash, scope) {
                suspendCoroutine<Boolean> {
                    nativeAdManager.loadNative(object : NextActionListener {
                        // The wait resumes true on the manager's next action, whatever that action
                        // reports, so only a handleTimeOut result that is not a Boolean counts as
                        // failure here.
                        override fun onNextAction() {
                            it.safeResume(true)
                        }
                    })
                }
            } as? Boolean ?: false
        }
        else -> {
            false
        }
    }

    Log.d("SplashAds", "showSplashAdditionalAd: load done $loadSuccessful")

    // The delay runs only after a successful load: with defaults a slow banner can hold the splash
    // for up to 10 s of loading plus 2 s of display, while a failed one adds no delay.
    if (loadSuccessful) {
        val delay = AppConfig.getInstance().getNumber("splash_additional_ads_delay", 2_000L)
        delay(delay)
    }

    Log.d("SplashAds", "showSplashAdditionalAd: time finished")
}

/**
 * Runs after each config fetch in initAndLoadAds; the defaults equal the 14400000 ms (4 hour)
 * values given at registration, so a missing remote value leaves them as they were.
 */
private fun updateLatestConfigData() {
    // Update zero page cache duration
    val zeroPageInterval =
        AppConfig.getInstance().getNumber("native_zero_page_interval", 14400000L)
    AdManagerProvider.getInstance().getCachedNativeManager("zero-page")
        .setCacheDuration(zeroPageInterval)

    // Update search page cache duration
    val searchPageInterval =
        AppConfig.getInstance().getNumber("search_native_interval", 14400000L)
    AdManagerProvider.getInstance().getCachedNativeManager("search-page")
        .setCacheDuration(searchPageInterval)

    // Both queue managers re-read their settings from the freshly fetched config.
    AdManagerProvider.getInstance().getStartPageQueueNativeAds().updateConfig()
    AdManagerProvider.getInstance().getQueueCacheNativeAdManager("launcher-page").updateConfig()

}

/**
 * Entry point for SplashActivity: inflates the splash ad layout, starts the loading-text pulse and
 * launches the ad flow.
 */
internal fun SplashActivity.handleSplash() {
    setContentView(R.layout.activity_splash_ads)
    val markTextView = findViewById<View>(R.id.loading_text)
    // Fades from invisible to fully visible over one second, then reverses, repeating forever
    // until the activity goes away.
    val anim: Animation = AlphaAnimation(0.0f, 1.0f)
    anim.duration = 1000
    anim.repeatMode = Animation.REVERSE
    anim.repeatCount = Animation.INFINITE
    markTextView.startAnimation(anim)
    // initAndLoadAds returns as soon as its coroutine is launched, so the fetch-time update below
    // runs right away, before the config fetch finishes.
    initAndLoadAds(this)
    (applicationContext as? LauncherApplication)?.updateLastTimeFetchData()
}

/**
 * Lighter splash for BaseSplashActivity screens: shows the splash additional ad, fetches config,
 * inits the ad SDK without the consent step, then hands control to the activity's own timeout and
 * initAds members.
 */
internal fun BaseSplashActivity.handleBaseSplash() {
    val adFrame =
        findViewById<FrameLayout>(R.id.ad_frame)
    val scope = lifecycleScope
    // As in loadAndShowAds, the additional ad starts first and is joined before any next step.
    val showAdsJob: Job = scope.launch {
        showSplashAdditionalAd(this@handleBaseSplash, adFrame)
    }

    AppConfig.getInstance()
        .fetchData(object : FetchDataCallback {
            override fun fetchDataDone() {
                (applicationContext as? LauncherApplication)?.onConfigDataFetched()
                val adsInit = AdManagerProvider.getInstance().getAdsInit()
                adsInit.init(this@handleBaseSplash, object : InitResultListener {
                    override fun onInitDone(initResult: Boolean) {
                        // onInitDone may arrive on any thread, so the follow-up runs in
                        // lifecycleScope, which also drops it when the activity is gone.
                        scope.launch {
                            showAdsJob.join()
                            if (initResult) {
                                // When an interstitial is already showing, its next action is
                                // disabled once and the usual splash timeout is scheduled instead
                                // of loading more ads.
                                if (AdManagerProvider.getInstance().getInterLoadManager()
                                        .isShow()
                                ) {
                                    AdManagerProvider.getInstance().getInterLoadManager()
                                        .disableNextActionOneTime()
                                    scheduleSplashTimeout()
                                } else if (AdManagerProvider.getInstance()
                                        .getInterShowManager().isShow()
                                ) {
                                    AdManagerProvider.getInstance().getInterShowManager()
                                        .disableNextActionOneTime()
                                    scheduleSplashTimeout()
                                } else {
                                    // initAds reports through its callback whether ads need
                                    // reloading: true ends the splash at once through
                                    // onSplashTimeout, false schedules the normal timeout.
                                    initAds { needToReloadAds ->
                                        if (needToReloadAds) {
                                            onSplashTimeout()
                                        } else {
                                            scheduleSplashTimeout()
                                        }
                                    }
                                }
                            } else {
                                // A failed SDK init skips all ad work and only schedules the
                                // splash timeout.
                                scheduleSplashTimeout()
                            }
                        }

                    }
                })
            }
        })

    (applicationContext as? LauncherApplication)?.updateLastTimeFetchData()
}
