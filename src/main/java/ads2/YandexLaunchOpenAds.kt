/*
 * Shows a Yandex app-open ad at app launch, giving up after a timeout. showAppOpenAd starts a
 * main-thread timeout and a load at the same time, and an AtomicBoolean lets only the first of the
 * two to finish act. If the load finishes first, the timeout is cancelled and the ad is shown on
 * the held activity. If the timeout fires first, the caller simply continues. showOpenAds and load
 * pass the stored screen name and context to the base class's showAd and loadAd.
 */
package ads2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ads.NullableHolder
import app.ads.listeners.AdEventListener
import com.norravo.common.yandex.adslib.extsions.AdDialogManager
import ads.CompletionListener as AdCallback
import java.util.concurrent.atomic.AtomicBoolean

class YandexLaunchOpenAds(
    enabled: Boolean
) : YandexOpenAdsBase(enabled), AdEventListener {

    private val logTag = "YandexOpenAdsImpl"

    override fun showOpenAds(
        activity: Activity,
        nextActionListener: AdCallback
    ) {
        Log.d(logTag, "showOpenAds: vaof nef")
        showAd(
            activity,
            getScreenName() ?: "",
            nextActionListener
        )
    }

    override fun load(onLoadDone: AdCallback) {
        Log.d(logTag, "load: vafo load ne")
        // loadAd also calls onLoadDone right away when there is no context, an ad is already held,
        // or canShowAd is false. In those cases the completion branch below runs almost at once.
        loadAd(getContext(), onLoadDone)
    }

    override fun showAppOpenAd(activity: Activity, nextActionListener: AdCallback) {

        var ref = NullableHolder(activity)
        val handler = Handler(Looper.getMainLooper())
        val timeoutMs = AdDialogManager.getLoadTimeout()
        // Whichever of the timeout or the load completion sees this flag still false sets it, and
        // the other one then does nothing.
        val ab = AtomicBoolean(false)

        val timeoutRunnable = Runnable {
            if (!ab.get()) {
                ab.set(true)
                nextActionListener.onNext()
                ref.clear()
            }
        }
        handler.postDelayed(timeoutRunnable, timeoutMs)
        val self =this@YandexLaunchOpenAds
        self.load {
            if (!ab.get()) {
                ab.set(true)
                // The handler is created only for this call, so removing everything on it with
                // null cancels just the timeout runnable.
                handler.removeCallbacksAndMessages(null)
                val activity = ref.getValue()
                if (activity != null) {
                    self.showOpenAds(activity, nextActionListener)
                } else {
                    // The activity is gone, so the caller continues without an ad.
                    nextActionListener.onNext()
                }
            }
        }
    }
}
