/*
 * Activity base that implements AdsHost by exposing itself as the activity, context, lifecycle
 * owner and ViewModel owner, and by storing an ads flag and the last ad timestamp that callers
 * set. It calls AdManager's ads controller on first creation, on every resume and when closing,
 * and tells the interstitial when an activity outside this package is launched.
 */
package com.norravo.common.ads.adapter.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.norravo.common.viewlib.activity.BaseLanguageApplyActivity
import manager.AdManager
import matching.AdScreenMatcher

abstract class BaseAdsActivity : BaseLanguageApplyActivity(), AdsHost {

    private var adsEnabled = false
    /**
     * Stays 0 until setLastAdTimestamp is called; getAdTimestamp returns it unchanged.
     */
    private var lastAdTimestamp = 0L

    override val activity: FragmentActivity
        get() = this

    override val context: Context
        get() = this

    override fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
    }

    override fun setLastAdTimestamp(timestamp: Long) {
        lastAdTimestamp = timestamp
    }

    override fun getViewModelStoreOwner(): ViewModelStoreOwner = this

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun getAdTimestamp(): Long {
        return lastAdTimestamp
    }

    /**
     * Waits for runWhenReady, shows an ad, then finishes; the finishing and destroyed check
     * matters because the callback can arrive after the activity has already left.
     */
    override fun closeAfterAd(defaultNative: Boolean) {
        runWhenReady {
            AdManager.instance().adsController().showAdAndThen(this) {
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, so recreation, for example after rotation, does not show the ad
        // again.
        if (savedInstanceState == null) {
            // Both conditions must hold: shouldShowAds and a match between getAdScreenKey and the
            // screen's string form.
            if (shouldShowAds() && AdScreenMatcher.matches(getAdScreenKey(), screen.toString())) {
                AdManager.instance().adsController().show(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AdManager.instance().adsController().resume(screen)
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)

        // A null intent is still passed to super, but no launch is reported for it.
        if (intent != null) {
            // An implicit intent has no component, so the package is null, differs from this
            // package, and counts as external.
            if (intent.component?.packageName != this.packageName) {
                AdManager.instance().interstitial().onExternalLaunch()
            }
        }
    }
}
