/*
 * Shows an ad on a splash screen before opening the calculator. The remote value
 * "splash_calculator_ads_type" chooses which ad callback adLoader holds. launchTargetActivity then
 * starts CalculatorActivity in a cleared task and finishes this screen.
 */
package com.android.launcher3.feature.calculator

import android.content.Intent
import ads3.AdManagerProvider
import ads3.AppConfig
import ads.AdsLoader
import com.android.launcher3.BaseAdActivity
import com.android.launcher3.ads.NativeAdUtils
import com.elsanor.calculator.CalculatorActivity

class SplashCalculatorActivity : BaseAdActivity() {
    override fun getScreen(): String = "splash_calculator"

    override val adLoader: AdsLoader.AdPresenterCallback by lazy {
        createAdLoader()
    }

    companion object {
        private fun createAdLoader(): AdsLoader.AdPresenterCallback {
            // A value of 1 gives the interstitial manager and 2 gives the open-ad manager, both
            // with placement "splash_control". Any other value, including the default 0, gives the
            // native load-done callback.
            return when (AppConfig.getInstance().getLongOrDefault("splash_calculator_ads_type", 0)) {
                1L -> {
                    AdManagerProvider.getInstance().interShowManager.setPlacement("splash_control")
                    AdManagerProvider.getInstance().interShowManager
                }
                2L -> {
                    AdManagerProvider.getInstance().openAdsManager.setPlacement("splash_control")
                    AdManagerProvider.getInstance().openAdsManager
                }
                else -> {
                    NativeAdUtils.createLoadDoneCallback()
                }
            }
        }
    }

    override fun launchTargetActivity() {
        // Unlike the other splash screens, this one adds no extras to the target intent.
        val intent = Intent(this, CalculatorActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }
}
