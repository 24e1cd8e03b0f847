/*
 * Adapts the Yandex app open ad load listener to two optional lambdas that outside code can read
 * but only this class can reassign. A loaded ad is passed on unchanged.
 */
package app.ads.listeners2

import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.common.AdRequestError
import app.ads.model.AdLoadError

class AppOpenLoadCallback(
    onLoaded: ((AppOpenAd) -> Unit)?,
    onFailed: ((AdLoadError) -> Unit)?
) : AppOpenAdLoadListener {

    var onLoaded: ((AppOpenAd) -> Unit)? = onLoaded
        private set

    var onFailed: ((AdLoadError) -> Unit)? = onFailed
        private set

    override fun onAdLoaded(ad: AppOpenAd) {
        onLoaded?.invoke(ad)
        clearCallbacks()
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        // Callers get AdLoadError rather than the SDK's AdRequestError, and only its description
        // and code are carried over.
        onFailed?.invoke(AdLoadError(error.description, error.code))
        clearCallbacks()
    }

    // Only the load callback is released; the failure callback stays set.
    private fun clearCallbacks() {
        onLoaded = null
    }
}
