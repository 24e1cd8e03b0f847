/*
 * Adapts the Yandex interstitial load listener to two optional lambdas that callers can read but
 * not replace. A loaded ad goes straight to onLoaded, and a request error becomes an AdLoadError.
 * Both lambdas are dropped after either outcome, so one instance delivers at most one result.
 */
package app.ads.listeners2

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import app.ads.model.AdLoadError

open class InterstitialLoadCallback(
    onLoaded: ((InterstitialAd) -> Unit)?,
    onFailed: ((AdLoadError) -> Unit)?
) : InterstitialAdLoadListener {

    var onLoaded: ((InterstitialAd) -> Unit)? = onLoaded
        private set

    var onFailed: ((AdLoadError) -> Unit)? = onFailed
        private set

    override fun onAdLoaded(ad: InterstitialAd) {
        onLoaded?.invoke(ad)
        clearCallbacks()
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        onFailed?.invoke(
            AdLoadError(
                message = adRequestError.description,
                code = adRequestError.code
            )
        )
        clearCallbacks()
    }

    private fun clearCallbacks() {
        onLoaded = null
        onFailed = null
    }
}
