package com.android.launcher3

import ads.AdsLoader
import android.content.Context
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.quaravex.eventlog.lib.common.EventScreen
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Splash in front of a feature (clock, gallery, weather, ...): shows the splash layout while
 * adLoader loads and presents its ad, then opens the feature with launchTargetActivity. A loader
 * that never reports back is cut off after MAX_WAIT_MS.
 */
abstract class BaseAdActivity : AppCompatActivity(), EventScreen {

    /**
     * The ad step in front of the feature. A splash without ads returns a callback that completes
     * at once.
     */
    abstract val adLoader: AdsLoader.AdPresenterCallback

    /**
     * Opens the feature and finishes the splash. Called once.
     */
    abstract fun launchTargetActivity()

    private var launched = false

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_splash)
        pushImpEvent()
        // Back is ignored while the splash waits for its ad.
        onBackPressedDispatcher.addCallback(this) { }
        lifecycleScope.launch {
            delay(MAX_WAIT_MS)
            launchOnce()
        }
        adLoader.onLoadDone(this) {
            runOnUiThread { launchOnce() }
        }
    }

    private fun launchOnce() {
        if (launched || isFinishing || isDestroyed) return
        launched = true
        launchTargetActivity()
    }

    private companion object {
        const val MAX_WAIT_MS = 10_000L
    }
}
