package com.android.launcher3

import advertising.TimedInterstitialLoader
import android.os.Bundle
import com.android.launcher3.ads.handleSplash
import com.android.launcher3.ads.openSettingsHub

/**
 * The launcher icon's screen. handleSplash fetches the remote config, gathers consent, starts the
 * ad SDKs and shows the splash ad, then opens the first-run language screen (first start) or the
 * settings hub.
 */
class SplashActivity : BaseSplashActivity() {

    override val adConfig = TimedInterstitialLoader.SplashAdConfig("splash")

    override fun getScreen(): String = "splash"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleSplash()
    }

    override fun onSplashTimeout() = openSettingsHub()
}
