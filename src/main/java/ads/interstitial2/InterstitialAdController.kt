/*
 * Runs an interstitial ad's load and show cycle and hands control back through an AdCallback's
 * onNextAction at each early exit and at each load outcome. notifyDone starts a load only when a
 * context exists, loading is allowed, no ad is already held, the one-time skip flag is clear and
 * the hide setting is off; otherwise it continues at once. showWithTag wraps the caller's callback
 * in ReloadActionListener, which starts another load afterwards when reloadEnabled is set. reset
 * arms disableOnce, so the next showWithTag skips display, clears the flag and starts a fresh
 * load.
 */
package ads.interstitial2

import ads.callbacks.AdCallback
import ads.contracts.InterstitialAdService
import ads.errors.AdLoadError
import android.app.Activity
import android.util.Log
import app.ads.listeners2.InterstitialLoadCallback
import com.yandex.mobile.ads.interstitial.InterstitialAd

class InterstitialAdController(
    enabled: Boolean,
    private val reloadEnabled: Boolean
) : BaseAdController(enabled), InterstitialAdService {

    /**
     * Set by reset and cleared by the next showWithTag; while true, notifyDone refuses to load.
     */
    private var disableOnce: Boolean = false

    override fun notifyDone(nextActionListener: AdCallback?) {
        val context = appContext ?: run {
            Log.d(
                TAG,
                "loadInter: context null ${appContext == null} -- isCanLoadAds ${isCanLoadAds} -- yandex ${adConfig != null} -- isDisableShowInterOneTime $disableOnce ${hashCode()}"
            )
            nextActionListener?.onNextAction()
            return
        }
        // An already loaded ad blocks a second request, so repeated calls do not stack loads.
        if (!isCanLoadAds || adConfig?.getLoadedAd() != null || disableOnce) {
            Log.d(
                TAG,
                "loadInter: context null ${appContext == null} -- isCanLoadAds ${isCanLoadAds} -- yandex ${adConfig != null} -- isDisableShowInterOneTime $disableOnce ${hashCode()}"
            )
            nextActionListener?.onNextAction()
            return
        }
        if (isHideAdInterConfig) {
            Log.d(TAG, "loadInter: hideAdInterConfig ${isHideAdInterConfig}")
            nextActionListener?.onNextAction()
            return
        }
        // isLoading stays true until one of the two load callbacks below clears it.
        lastLoadTime = System.currentTimeMillis()
        this.isLoading = true
        this.loadAd(
            InterstitialLoadCallback(
                { ad -> onAdLoaded(nextActionListener, ad) },
                { error -> onAdFailed(nextActionListener, error) }
            )
        )
    }

    override fun showWithTag(activity: Activity?, tag: String?, nextActionListener: AdCallback) {
        Log.d(TAG, "showInter: disable one time $disableOnce")

        // The flag must be cleared before notifyDone(null); with it still set, notifyDone would
        // return early and no load would start.
        if (disableOnce) {
            nextActionListener.onNextAction()
            disableOnce = false
            notifyDone(null)
            return
        }

        activity ?: run {
            nextActionListener.onNextAction()
            return
        }

        super.showInterstitial(activity, ReloadActionListener(nextActionListener, this), false)
    }

    override fun showCachedAd() {
        // A loaded ad is shown at once; an unloaded config is passed to AdCache instead.
        adConfig?.let { nativeConfig ->
            if (nativeConfig.isLoaded()) {
                showAd()
            } else {
                AdCache.instance.cache(nativeConfig)
            }
        }
    }

    override fun release() {
        destroyed = true
    }

    fun getReloadEnabled() = this.reloadEnabled

    /**
     * Nothing is cancelled here; only the next showWithTag is affected.
     */
    override fun reset() {
        this.disableOnce = true
    }

    private fun onAdLoaded(nextActionListener: AdCallback?, ad: InterstitialAd) {
        Log.d(TAG, "loadInter:onAdLoaded ")

        isLoading = false
        nextActionListener?.onNextAction()
    }

    private fun onAdFailed(nextActionListener: AdCallback?, error: AdLoadError) {
        Log.d(TAG, "loadInter:onAdFailed ")

        isLoading = false
        // Unlike onAdLoaded, a failure also calls clearAdState before the caller continues.
        clearAdState()
        nextActionListener?.onNextAction()
    }

    class ReloadActionListener(
        private val listener: AdCallback,
        private val adController: InterstitialAdController
    ) : AdCallback {
        /**
         * The caller continues first; the reload passes null, so nothing is notified when that
         * load ends.
         */
        override fun onNextAction() {
            listener.onNextAction()
            Log.d(
                adController.TAG,
                "onNextAction: reload ${adController.getReloadEnabled()} ${hashCode()}"
            )
            if (adController.getReloadEnabled()) {
                adController.notifyDone(null)
            }
        }
    }
}
