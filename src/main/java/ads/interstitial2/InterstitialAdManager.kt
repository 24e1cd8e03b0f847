/*
 * Loads and shows Yandex interstitial ads on top of BaseAdController, handing control back through
 * an AdCallback whenever an ad cannot be used. loadAd reports its outcome through a holder-wrapped
 * callback, while showWithTag races a load callback against a main-thread timeout, with an
 * AtomicBoolean picking the single winner. clearAd and the load listener share isLoading and
 * clearPending, so a clear requested mid-load waits until the load finishes.
 */
package ads.interstitial2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ads.NullableHolder
import app.ads.listeners2.InterstitialLoadCallback
import ads.callbacks.AdDisplayCallback
import com.norravo.common.yandex.adslib.extsions.AdDialogManager
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import java.util.concurrent.atomic.AtomicBoolean
import adcallbacks.AdCallback

class InterstitialAdManager(ENABLE: Boolean) : BaseAdController(ENABLE), AdDisplayCallback {

    // Set when clearAd is requested while a load is still running
    private var clearPending = false

    override fun clearAd() {
        // Discarding while a request is in flight is postponed; loadAd's onAdLoaded checks
        // clearPending and recycles the ad once it arrives.
        if (isLoading) {
            Log.d(TAG, "clearAd: mLoading true")
            clearPending = true
        } else {
            currentAdUnit()?.also { ad ->
                Log.d(TAG, "clearAd: with impressed ${ad.isImpressed}")
                // An ad that was already shown is released, while an unshown one goes back to
                // AdCache.
                if (ad.isImpressed) {
                    releaseAdUnit()
                } else {
                    AdCache.recycle(ad)
                }
            }
        }
    }

    override fun release() {
        isDestroyed = true
    }

    override fun loadAd(onLoadDone: AdCallback) {
        if (context() == null || !ENABLE()) return onLoadDone.a()

        if (isOutOfTimeout()) return onLoadDone.a()

        mLastTimeLoadAd = System.currentTimeMillis()
        isLoading = true

        // The holder lets either listener branch call onLoadDone and then clear the reference.
        val mLoadAdCallback = NullableHolder(onLoadDone)
        mLoadReferenceTime = System.currentTimeMillis()
        context()?.also {
            InterstitialAdLoader(it).apply {
                setAdLoadListener(
                    interstitialLoadCallback(context = it, onAdLoaded = {
                        if (clearPending) {
                            clearPending = false
                            currentAdUnit()?.also { ad -> AdCache.recycle(ad) }
                        }
                        mLoadAdCallback.value?.a()
                        mLoadAdCallback.clear()
                    }, onAdFailedToLoad = {
                        mLoadAdCallback.value?.a()
                        mLoadAdCallback.clear()
                        onLoadFailed()
                    })
                )
                // The request uses the first id the provider passes to this lambda.
                mAdIdProvider?.iterator { ids ->
                    loadAd(AdRequestConfiguration.Builder(ids.firstOrNull() ?: "").build())
                }
            }
        } ?: run {
            // Reached only if context() turned null after the first check; the loading flag is
            // undone and the caller continues without an ad.
            isLoading = false
            onLoadDone.a()
        }
    }

    override fun showWithTag(
        activity: Activity?,
        tag: String?,
        nextActionListener: AdCallback
    ) {
        if (context() == null || activity == null || !ENABLE() || isDestroyed) return nextActionListener.a()

        if (isOutOfTimeout()) return nextActionListener.a()

        val uiHandler = Handler(Looper.getMainLooper())
        // Guards the three exits (timeout, load success, load failure) so that only one of them
        // proceeds.
        val isCalled = AtomicBoolean(false)

        // For example, with a 3000 ms timeout and an ad loaded after 4 s, the timeout has already
        // set isCalled, so the late ad is recycled rather than shown.
        val timeout = AdDialogManager.timeoutMillis()

        // Held in a holder so the reference can be cleared once one exit has run.
        val activityHolder = NullableHolder(activity)

        // Continue without the ad if loading takes longer than the timeout
        uiHandler.postDelayed({
            if (!isCalled.get()) {
                isCalled.set(true)
                nextActionListener.a()
                activityHolder.clear()
            }
        }, timeout)

        mLastTimeLoadAd = System.currentTimeMillis()
        isLoading = true

        setLoadCallback(
            InterstitialLoadCallback(
                onAdLoaded = {
                    isLoading = false
                    if (!isCalled.get()) {
                        isCalled.set(true)
                        // Cancels the pending timeout runnable, which this new Handler alone
                        // posted.
                        uiHandler.removeCallbacksAndMessages(null)
                        activityHolder.value?.also { safeAct ->
                            show(safeAct, nextActionListener, AdDialogManager.tag())
                        }
                        activityHolder.clear()
                    } else {
                        currentAdUnit()?.also { ad -> AdCache.recycle(ad) }
                    }
                },
                onAdFailedToLoad = {
                    isLoading = false
                    if (!isCalled.get()) {
                        isCalled.set(true)
                        uiHandler.removeCallbacksAndMessages(null)
                        nextActionListener.a()
                        onLoadFailed()
                        activityHolder.clear()
                    }
                })
        )
    }

    override fun show(activity: Activity?, nextActionListener: AdCallback) {
        activity ?: return nextActionListener.a()
        show(activity, nextActionListener, AdDialogManager.tag())
    }
}
