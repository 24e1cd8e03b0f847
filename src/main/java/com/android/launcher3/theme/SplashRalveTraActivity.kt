/*
 * Splash screen for the theme pack that routes a link or notification tap to one of several store
 * screens. onCreate initializes AppCore and, for notification launches, logs the click and cancels
 * that notification. adLoader is built lazily on its first read, from remote flags and from
 * whether the URI counts as a deep link. launchTargetActivity picks the screen from the URI path
 * with resolveTargetActivity and a tab index with resolveThemeNav. It sends both, with the
 * original URI, into a cleared task and then finishes.
 */
package com.android.launcher3.theme

import ads.AdsLoader
import ads3.AdManagerProvider
import ads3.AppConfig
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.android.launcher3.BaseAdActivity
import com.android.launcher3.ads.NativeAdUtils
import com.android.launcher3.util.EventLogger
import core.AppCore
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewNewActivity
import com.norravo.ralvetra.theme_pack.RalveTraActivity
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewNewActivity
import com.norravo.ralvetra.view.AnalyticsTracker
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.norravo.ralvetra.widget_back.view.WidgetDetailActivity
import l.hjn.EXeZhRpQxMHg

class SplashRalveTraActivity : BaseAdActivity() {

    override fun getScreen(): String {
        return "splash_theme_pack"
    }

    private val adLazy = lazy { loadAd(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A link may start the process: the user's record, which the store's screens wait for, is loaded here too.
        AppCore.initialize(applicationContext)

        // The theme id doubles as the notification id, so cancel(idTheme) removes the tapped
        // notification; a missing or non-positive id is still logged, but nothing is cancelled.
        if(intent.getBooleanExtra("START_FROM_NOTIFY", false)){
            val idTheme = intent.getIntExtra("THEME_ID", -1)
            EventLogger.logEvent(this, "top_theme_notify_click", "theme_$idTheme")
            if (idTheme > 0) {
                val nm = applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                nm.cancel(idTheme) // clear if open
            }
        }
    }

    private fun loadAd(activity:SplashRalveTraActivity): AdsLoader.AdPresenterCallback {
        val isDeepLink = activity.isDeepLinkIntent()
        val showDeepLinkAds = AppConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        val showInter = !AppConfig.getInstance().getBoolean("disable_inter_theme_pack_splash")

        // The deep-link check comes first: a deep link with show_deep_link_ads_on_back set gets
        // the load-done callback even when the interstitial is enabled. In every other case the
        // disable flag alone decides.
        return if (isDeepLink && showDeepLinkAds) {
            NativeAdUtils.createLoadDoneCallback()
        } else if (showInter) {
            AdManagerProvider.getInstance().interShowManager.preload("splash_theme_pack")
            AdManagerProvider.getInstance().interShowManager
        } else {
            NativeAdUtils.createLoadDoneCallback()
        }
    }

    private fun resolveTargetActivity(): Class<*> {
        val segments = intent.data?.pathSegments
        // A second segment of "home" always opens RalveTraActivity. For example, /wallpaper/home
        // opens the pack, not a wallpaper screen.
        if (segments?.getOrNull(1) == "home") return RalveTraActivity::class.java

        // Without a "home" second segment, the first segment picks the screen. For example,
        // /theme/42 opens ThemePreviewNewActivity, while a null URI, no segments or an unknown
        // segment opens RalveTraActivity.
        return when (segments?.firstOrNull()) {
            "widgets"    -> WidgetDetailActivity::class.java
            "theme"      -> ThemePreviewNewActivity::class.java
            "wallpaper"  -> {
                // Only the constant or "featured" opens the collection; any other second segment,
                // including none, opens a single wallpaper's detail.
                val param = intent.data?.pathSegments?.getOrNull(1)
                if (param == EXeZhRpQxMHg.dQTIzMkrUAuldkP || param == "featured") {
                    WallpaperCollectionActivity::class.java
                } else {
                    WallpaperDetailActivity::class.java
                }
            }
            "top_theme"  -> ThemeBannerActivity::class.java
            "icon"       -> LorveVexPreviewNewActivity::class.java
            else         -> RalveTraActivity::class.java
        }
    }

    /**
     * An explicit extra_theme_nav always wins. Otherwise a tab index comes only from
     * "<section>/home" paths: /widgets/home gives 3, /wallpaper/home gives 2, /icon/home gives 1,
     * and every other path gives 0.
     */
    private fun resolveThemeNav(): Int {
        val segments = intent.data?.pathSegments
        if (!intent.hasExtra("extra_theme_nav")) {
            val param = segments?.getOrNull(1)
            return if (param == "home") when (segments?.firstOrNull()) {
                "widgets"    -> 3
                "wallpaper"  -> 2
                "theme"      -> 0
                "icon"       -> 1
                else      -> 0
            }else 0
        } else {
            return getIntent().getIntExtra("extra_theme_nav", 0)
        }
    }

    private fun isDeepLinkIntent(): Boolean {
        // "top_theme" is not in this set, so a /top_theme link is sent as extra_from_launcher true
        // and skips the deep-link ad branch.
        val deepLinkSegments = setOf("wallpaper", "theme", "icon", "widgets")
        val firstSegment = intent.data?.pathSegments?.firstOrNull()
        return firstSegment in deepLinkSegments
    }


    override val adLoader: AdsLoader.AdPresenterCallback
        get() = adLazy.value

    override fun launchTargetActivity() {
        val targetActivity = resolveTargetActivity()
        val intent = Intent(this, targetActivity).apply {
            // extra_from_launcher and extra_is_deep_link are always set to opposite values.
            putExtra("extra_from_launcher", !isDeepLinkIntent())
            putExtra("extra_auto_show_payment", false)
            putExtra("extra_show_in_app_dialog", false)
            putExtra("extra_is_deep_link", isDeepLinkIntent())
            // The URI is passed on unchanged, so the target screen can read its own path segments.
            data = getIntent().data
            putExtra("extra_theme_nav", resolveThemeNav())
            // A caller-supplied from_screen is forwarded and tracked as the open source. Without
            // it, the source is "deeplink" or "icon_app".
            if(getIntent().hasExtra("from_screen")){
                putExtra("from_screen", getIntent().getStringExtra("from_screen"))
                AnalyticsTracker.trackOpenSource(this@SplashRalveTraActivity, getIntent().getStringExtra("from_screen").toString())
            }else {
                AnalyticsTracker.trackOpenSource(this@SplashRalveTraActivity, if(isDeepLinkIntent()) "deeplink" else "icon_app")
            }
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }

        startActivity(intent)
        finish()
    }
}
