/*
 * Forwards each interstitial display event from the Yandex listener to an optional lambda given at
 * construction. Show, click and impression events only invoke their lambda. Dismissal or a failure
 * to show invokes its lambda and then nulls all five lambdas, so any later event reaches nothing.
 */
package app.ads.listeners2

import android.util.Log
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

open class InterstitialEventCallback(
    private var onClicked: (() -> Unit)?,
    private var onDismissed: (() -> Unit)?,
    private var onFailedToShow: ((AdError) -> Unit)?,
    private var onImpression: ((ImpressionData?) -> Unit)?,
    private var onShown: (() -> Unit)?
) : InterstitialAdEventListener {

    override fun onAdShown() {
        onShown?.invoke()
    }

    override fun onAdDismissed() {
        onDismissed?.invoke()
        clearCallbacks()
    }

    override fun onAdFailedToShow(adError: AdError) {
        onFailedToShow?.invoke(adError)
        clearCallbacks()
    }

    override fun onAdClicked() {
        onClicked?.invoke()
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        // Logs at debug level under a fixed tag before forwarding. A null impressionData prints as
        // "null" in the message.
        Log.d("BaseYandexInterManager", "onAdImpression: ${impressionData?.rawData}")
        onImpression?.invoke(impressionData)
    }

    private fun clearCallbacks() {
        onShown = null
        onDismissed = null
        onFailedToShow = null
        onClicked = null
        onImpression = null
    }
}
