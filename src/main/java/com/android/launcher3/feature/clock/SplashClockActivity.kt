/*
 * Shows an ad on a splash screen before opening the clock app. adLoader is the interstitial
 * manager with placement "splash_clock" when the remote flag "enable_clock_inter_splash" is set,
 * and a native load-done callback otherwise. launchTargetActivity forwards the incoming intent to
 * ClockActivity and picks a tab from its AlarmClock action.
 */
package com.android.launcher3.feature.clock

import android.content.Intent
import android.provider.AlarmClock
import ads3.AdManagerProvider
import ads3.AppConfig
import ads.AdsLoader
import com.android.launcher3.BaseAdActivity
import com.android.launcher3.ads.NativeAdUtils
import com.elsanor.clockios.lib.ClockActivity

class SplashClockActivity : BaseAdActivity() {

    companion object {
        private const val TAG = "SplashClockActivityScreen"

        private fun createAdLoader(): AdsLoader.AdPresenterCallback {
            return if (AppConfig.getInstance().getBoolean("enable_clock_inter_splash")) {
                AdManagerProvider.getInstance().interShowManager.setPlacement("splash_clock")
                AdManagerProvider.getInstance().interShowManager
            } else {
                NativeAdUtils.createLoadDoneCallback()
            }
        }
    }

    override fun getScreen(): String = "clock_splash"

    override val adLoader: AdsLoader.AdPresenterCallback by lazy {
        createAdLoader()
    }

    override fun launchTargetActivity() {
        try {
            // The incoming intent is reused, keeping its action and extras, and only its target
            // class changes. getIntent() below therefore reads the same object.
            val intent: Intent = intent
            intent.setClass(this, ClockActivity::class.java)
            // ACTION_SHOW_ALARMS sets tab_extra to 1 and ACTION_SHOW_TIMERS sets it to 3; any
            // other action leaves it unset.
            when (getIntent().action) {
                AlarmClock.ACTION_SHOW_ALARMS -> {
                    intent.putExtra("tab_extra", 1)
                }

                AlarmClock.ACTION_SHOW_TIMERS -> {
                    intent.putExtra("tab_extra", 3)
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            // If the forwarded start throws, a plain ClockActivity intent with no extras or flags
            // is started instead; finish() runs on both paths.
            startActivity(Intent(this, ClockActivity::class.java))
        }
        finish()
    }
}
