/*
 * Splash screen shown before the wallpaper settings screen. It gives its base class an ad
 * callback, chosen by a remote flag, and when launchTargetActivity is called it forwards the
 * caller's action and lock id to WallpaperSettingsActivity in a cleared task, then finishes
 * itself.
 */
package com.android.launcher3.splash

import ads.AdsLoader
import ads3.AdManagerProvider
import ads3.AppConfig
import android.content.Intent
import android.os.Bundle
import com.android.launcher3.BaseAdActivity
import com.android.launcher3.ads.NativeAdUtils
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity

class SplashWallpaperSettingsActivity : BaseAdActivity() {

    override fun getScreen(): String {
        return "splash_wallpaper_settings"
    }

    /**
     * The callback is built on the first read of adLoader, so the preload call runs at most once
     * per activity instance.
     */
    private val adLazy = lazy { loadAd() }

    private fun loadAd(): AdsLoader.AdPresenterCallback {
        // When the disable flag is set, no interstitial is preloaded and the NativeAdUtils
        // load-done callback is used instead.
        return if (!AppConfig.getInstance().getBoolean("disable_inter_splash_wallpaper_settings")) {
            AdManagerProvider.getInstance().interShowManager.preload("splash_wallpaper_settings")
            AdManagerProvider.getInstance().interShowManager
        } else {
            NativeAdUtils.createLoadDoneCallback()
        }
    }

    override val adLoader: AdsLoader.AdPresenterCallback
        get() = adLazy.value

    override fun launchTargetActivity() {
        val intent = Intent(this, WallpaperSettingsActivity::class.java)
        getIntent()?.let { source ->
            source.action?.let { intent.action = it }
            source.getBundleExtra("extra_lock")?.let { bundle ->
                val lockBundle = Bundle()
                // Only the id is copied into a fresh bundle, so other keys in the incoming
                // "extra_lock" bundle are dropped; a missing id becomes -1.
                lockBundle.putLong("extra_lock_id", bundle.getLong("extra_lock_id", -1))
                intent.putExtra("extra_lock", lockBundle)
            }
        }

        // CLEAR_TASK together with NEW_TASK empties the target task before the settings screen
        // starts.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)

        finish()
    }
}
