/*
 * Forwards each app open ad display event from the Yandex listener to an optional lambda given at
 * construction. Show, click and impression events only invoke their lambda. Dismissal or a failure
 * to show invokes its lambda and then drops all five lambdas, so later events reach nothing.
 */
package app.ads.listeners2

import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData

open class AppOpenEventCallback(
    private var onClicked: (() -> Unit)?,
    private var onDismissed: (() -> Unit)?,
    private var onFailedToShow: ((AdError) -> Unit)?,
    private var onImpression: ((ImpressionData?) -> Unit)?,
    private var onShown: (() -> Unit)?
) : AppOpenAdEventListener {

    override fun onAdShown() {
        onShown?.invoke()
    }

    override fun onAdDismissed() {
        onDismissed?.invoke()
        // Clearing after a terminal event means the listener no longer references the caller's
        // lambdas, even if the SDK keeps the listener.
        clearCallbacks()
    }

    override fun onAdFailedToShow(adError: AdError) {
        onFailedToShow?.invoke(adError)
        clearCallbacks()
    }

    override fun onAdClicked() {
        onClicked?.invoke()
    }

    override fun onAdImpression(data: ImpressionData?) {
        onImpression?.invoke(data)
    }

    private fun clearCallbacks() {
        onShown = null
        onDismissed = null
        onFailedToShow = null
        onClicked = null
        onImpression = null
    }
}
