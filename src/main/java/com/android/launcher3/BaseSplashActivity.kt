/*
 * Base for splash screens that, on creation, starts a RotationHelper, goes edge-to-edge with the
 * system bars hidden, initializes AppCore, picks one of two layouts depending on whether ads are
 * enabled, and attaches AdsLifecycle. onDestroy stops the helper and detaches AdsLifecycle again.
 * Subclasses supply the interstitial configuration used by initAds and the action run when
 * scheduleSplashTimeout fires.
 */
package com.android.launcher3

import rotation.RotationHelper
import core.AppCore
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.ads.AdsConfig
import com.android.launcher3.ads.AdsLifecycle
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import advertising.TimedInterstitialLoader
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

abstract class BaseSplashActivity : AppCompatActivity(), EventScreen {

    /**
     * Assigned in onCreate and stopped in onDestroy, so touching it before onCreate throws.
     */
    private lateinit var rotationHelper: RotationHelper

    abstract val adConfig: TimedInterstitialLoader.SplashAdConfig
    abstract fun onSplashTimeout()

    /**
     * Runs in lifecycleScope, so the pending onSplashTimeout is cancelled if the activity is
     * destroyed within the 500 ms; each call starts its own coroutine, so calling twice runs
     * onSplashTimeout twice.
     */
    fun scheduleSplashTimeout() {
        lifecycleScope.launch {
            delay(500)
            onSplashTimeout()
        }
    }

    /**
     * Loads and shows this splash's interstitial (adConfig's placement); onDone(false) once it is
     * closed or none filled: no reload is needed.
     */
    fun initAds(onDone: (Boolean) -> Unit) {
        // setScreen is applied to the show manager first so that loadAndShowInter runs under
        // adConfig.screen.
        AdManagerProvider.getInstance().getInterShowManager().apply { setScreen(adConfig.screen) }
            .loadAndShowInter(this) { onDone(false) }
    }

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        rotationHelper = RotationHelper(this)
        rotationHelper.start()

        enableEdgeToEdge()
        pushImpEvent()

        // With swipe-to-show behavior, a swipe from the edge reveals the hidden bars only
        // temporarily.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
        AppCore.initialize(applicationContext)

        if (!AdsConfig.isAdsEnabled()) {
            setContentView(R.layout.activity_splash)
            val progressBar = findViewById<View>(R.id.progressIndeterminate)
            // Alpha 0 to 1 over 1000 ms, then reversed and repeated forever, so the indicator
            // fades in for one second and out for one second until the view goes away.
            val blinkAnimation = AlphaAnimation(0.0f, 1.0f).apply {
                duration = 1000
                repeatMode = Animation.REVERSE
                repeatCount = Animation.INFINITE
            }
            progressBar.startAnimation(blinkAnimation)
        } else {
            setContentView(R.layout.activity_splash_ads)
        }
        AdsLifecycle.attach(this)
        // Back presses are swallowed while the splash screen is shown
        onBackPressedDispatcher.addCallback { }
    }

    override fun onDestroy() {
        super.onDestroy()
        rotationHelper.stop()
        AdsLifecycle.detach(this)
    }
}
