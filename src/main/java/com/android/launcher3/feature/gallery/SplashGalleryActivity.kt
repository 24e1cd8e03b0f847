package com.android.launcher3.feature.gallery

import android.content.Intent
import com.android.launcher3.BaseAdActivity
import com.android.launcher3.ads.NativeAdUtils
import com.android.launcher3.feature.photo.PhotoSelectActivity
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity
import com.elsanor.iosgallery.lib.edit.EditPhotoActivity
import com.elsanor.iosgallery.lib.list.GalleryActivity
import ads.AdsLoader
import ads3.AdManagerProvider
import ads3.AppConfig

class SplashGalleryActivity : BaseAdActivity() {
    override fun getScreen(): String = "gallery_splash"
    
    // Ad Presenter Callback
    override val adLoader: AdsLoader.AdPresenterCallback by lazy {
        // The interstitial is used only when this config flag is set; otherwise a native load-done
        // callback.
        if (AppConfig.getInstance().getBoolean("enable_gallery_inter_splash")) {
            AdManagerProvider.getInstance().interShowManager.setScreen("splash_gallery")
            AdManagerProvider.getInstance().interShowManager
        } else NativeAdUtils.createLoadDoneCallback()
    }

    @Suppress("DEPRECATION")
    override fun launchTargetActivity() {
        // The incoming action picks the target: PICK and GET_CONTENT open the photo selector,
        // SET_WALLPAPER and ATTACH_DATA open wallpaper settings, and any other action opens the
        // gallery list.
        val targetClass = when (intent.action) {
            Intent.ACTION_PICK -> PhotoSelectActivity::class.java
            Intent.ACTION_GET_CONTENT -> PhotoSelectActivity::class.java
            Intent.ACTION_EDIT -> EditPhotoActivity::class.java
            Intent.ACTION_VIEW -> PhotoDetailsActivity::class.java
            Intent.ACTION_SET_WALLPAPER -> WallpaperSettingsActivity::class.java
            Intent.ACTION_ATTACH_DATA -> WallpaperSettingsActivity::class.java
            else -> GalleryActivity::class.java
        }

        try {
            // Reusing the incoming intent carries its action, data and extras over to the target
            // screen. The picker's setResult goes back to the app that asked for the photo, so a
            // pick is forwarded in the caller's task (a new task would cancel the result).
            intent.setClass(this, targetClass)
            if (targetClass == PhotoSelectActivity::class.java) intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            else intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

            startActivity(intent)
        } catch (_: Exception) {
            // If launching the reused intent throws, a fresh intent to the same target is started
            // instead, without the caller's data or extras.
            val myIntent = Intent(this, targetClass).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(myIntent)
        }

        // Runs after either launch path, so the splash is not left in the back stack.
        finish()
    }
}
