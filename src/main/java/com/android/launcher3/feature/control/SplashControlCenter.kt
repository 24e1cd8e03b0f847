/*
 * Splash screen that chooses an ad presenter from the splash_control_ads_type config value, then
 * opens ControlMainActivity in a fresh task and closes itself.
 */
package com.android.launcher3.feature.control

import android.content.Intent
import com.android.launcher3.BaseAdActivity
import com.android.launcher3.ads.NativeAdUtils
import com.elsanor.controlcenter.phone.ios.screen.activity.ControlMainActivity
import ads.AdsLoader
import ads3.AdManagerProvider
import ads3.AppConfig

class SplashControlCenter : BaseAdActivity() {
    override fun getScreen(): String = "splash_control"

    // Ad Presenter Callback
    override val adLoader: AdsLoader.AdPresenterCallback by lazy {
        // A value of 1 uses the interstitial manager, 2 the open-ad manager, and any other value,
        // including the default 0, a native load-done callback.
        val splashType = AppConfig.getInstance().getLongOrDefault("splash_control_ads_type", 0)
        when (splashType) {
            1L -> {
                // The shared manager is tagged with this screen name before being returned as the
                // callback.
                AdManagerProvider.getInstance().interShowManager.setScreen("splash_control")
                AdManagerProvider.getInstance().interShowManager
            }

            2L -> {
                AdManagerProvider.getInstance().openAdsManager.setScreen("splash_control")
                AdManagerProvider.getInstance().openAdsManager
            }

            else -> {
                NativeAdUtils.createLoadDoneCallback()
            }
        }
    }

    override fun launchTargetActivity() {
        val myIntent = Intent(this, ControlMainActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK empties the task, so Back from the control screen cannot
            // return to this splash.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        startActivity(myIntent)
        finish()
    }
}
