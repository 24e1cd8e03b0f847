/*
 * Keeps at most one Yandex app-open ad and its loader, along with load and show timestamps and
 * flags. loadAd asks the id provider for ad unit ids, and loadAdUnit then tries them one after
 * another, moving to the next id on each failure until one loads or the list runs out. showAd
 * attaches an event listener, covers the activity with a loading dialog and shows the ad. On
 * dismissal or show failure, resetAd drops both the ad and the loader, so another load is needed
 * before the next show. canShowAd blocks loading and showing while a load is pending or while the
 * minimum interval since the last show has not passed.
 */
package ads2

import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.NullableHolder
import ads3.AdManagerProvider
import app.ads.listeners2.AppOpenEventCallback
import app.ads.listeners2.AppOpenLoadCallback
import com.norravo.common.yandex.adslib.extsions.AdDialogManager
import com.norravo.common.yandex.adslib.extsions.AdImpressionTracker
import com.norravo.common.yandex.adslib.extsions.AdTracker
import com.norravo.common.yandex.adslib.extsions.LoadingDialog
import com.norravo.ralvetra.icon_studio.data.strings.AdEventNames
import com.quaravex.eventlog.lib.data.EventFactory
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import ads.CompletionListener as AdCallback
import adcore.AdIdProvider
import aderrors.AdLoadError
import kotlin.math.abs

abstract class YandexOpenAdsBase(
    private var enabled: Boolean
) {
    private var adLoader: AppOpenAdLoader? = null
    private var appOpenAd: AppOpenAd? = null
    private var adUnitId: String? = null
    private var screenName: String? = null

    private var appContext: Context? = null
    /**
     * Written only through setLastLoadTime; this class never sets it itself.
     */
    private var lastLoadTime = 0L
    /**
     * Set when an ad is shown. It is used by canShowAd for spacing and for the click and close
     * durations sent to tracking.
     */
    private var lastShowTime = 0L
    /**
     * Set once per loadAd before the first unit is tried. Later fallback units therefore report
     * time measured from the start of the whole chain: if the first unit fails after 800 ms and
     * the second loads 500 ms later, the second reports 1300.
     */
    private var loadStartTime = 0L
    /**
     * True from onShown until onDismissed or onFailedToShow.
     */
    private var showing = false
    /**
     * True while a loader request is pending. While it is true, canShowAd returns false.
     */
    private var loading = false
    /**
     * Stays empty until the provider's callback from init runs.
     */
    private var adUnitIds = listOf<String>()
    private var adIdProvider: AdIdProvider? = null

    /**
     * Detaches both listeners and drops the ad and the loader, so hasAppOpenAd is false
     * afterwards.
     */
    fun resetAd() {
        clearAdListener()
        clearLoaderListener()
    }

    /**
     * Must run before loadAd. Without it, adIdProvider stays null and loadAd only calls onNext.
     */
    fun init(context: Context, adIdProvider: AdIdProvider) {
        appContext = context
        this.adIdProvider = adIdProvider
        adIdProvider.fetchAdUnitIds { ids -> adUnitIds = ids }
    }

    fun getAdUnitIds(): List<String> = adUnitIds

    /**
     * Every early exit still calls onNext, so the caller always continues whether or not an ad is
     * loaded.
     */
    fun loadAd(context: Context?, nextActionListener: AdCallback) {
        if (context == null) {
            return nextActionListener.onNext()
        }
        if (hasAppOpenAd()) return nextActionListener.onNext()
        if (!canShowAd()) {
            return nextActionListener.onNext()
        }

        // If adIdProvider is null, the elvis branch calls onNext at once. Both load outcomes also
        // end in onNext; a success additionally stores the ad for showAd.
        adIdProvider?.fetchAdUnitIds { ids ->
            loadStartTime = System.currentTimeMillis()
            loadAdUnit(
                idx = 0,
                adUnitList = ids,
                context = context,
                place = screenName ?: "",
                callback = AppOpenLoadCallback(
                    onLoaded = { ad ->
                        appOpenAd = ad
                        nextActionListener.onNext()
                    },
                    onFailed = { nextActionListener.onNext() }
                )
            )
        } ?: nextActionListener.onNext()
    }

    fun isShowing(): Boolean = showing

    fun showAd(activity: Activity?, place: String, callback: AdCallback? = null, function: (()->Unit)? = null) {
        // Returning callback?.onNext() ?: Unit lets the function return Unit even when callback is
        // null.
        if (activity == null) return callback?.onNext() ?: Unit
        if (showing || !hasAppOpenAd()) return callback?.onNext() ?: Unit


        var activityHolder = NullableHolder(activity)
        var loadingDialog: LoadingDialog? = null
        // The loading dialog covers the activity while the ad opens. onShown, onDismissed,
        // onFailedToShow and the no-activity branch below each dismiss it and clear its holder.
        loadingDialog = showLoadingDialog(activityHolder.getValue())

        var dialogHolder = NullableHolder(loadingDialog)

        appOpenAd?.apply {
            setAdEventListener(
                AppOpenEventCallback(
                    onClicked = {
                        trackEvent(place, "ad_click")
                        AdManagerProvider.instance.resumeAdsManager.onReady()
                        AdTracker.trackClick(
                            "openAd",
                            "YandexAdapter", adUnitId ?: appOpenAd?.info?.adUnitId ?: "",
                            screenName ?: activity.javaClass.simpleName,
                            System.currentTimeMillis() - lastShowTime, appContext
                        )
                    },
                    onDismissed = {
                        showing = false
                        if (AdDialogManager.shouldNotifyInterManager()) {
                            // Only the dismissal path, and only when AdDialogManager allows it,
                            // notifies the interstitial manager.
                            AdManagerProvider.instance.interLoadDirectoryManager.onOpenAdDismissed()
                        }
                        callback?.onNext()
                        AdDialogManager.dismissDialog(dialogHolder.getValue())
                        dialogHolder.clear()
                        resetAd()
                        function?.invoke()
                        AdTracker.trackClose(
                            "openAd",
                            "YandexAdapter", adUnitId ?: appOpenAd?.info?.adUnitId ?: "",
                            screenName ?: activity.javaClass.simpleName,
                            System.currentTimeMillis() - lastShowTime, appContext
                        )
                    },
                    onFailedToShow = {
                        trackEvent(place, "ad_show_failed")
                        showing = false
                        callback?.onNext()
                        AdDialogManager.dismissDialog(dialogHolder.getValue())
                        dialogHolder.clear()
                        resetAd()
                    },
                    onImpression = { impressionData ->
                        Log.d(TAG, "showAdInter: ${impressionData?.rawData}")
                        AdImpressionTracker.trackImpression(
                            activity,
                            "openAd",
                            adUnitId ?: appOpenAd?.info?.adUnitId,
                            screenName ?: activity.javaClass.simpleName,
                            impressionData
                        )
                    },
                    onShown = {
                        AdDialogManager.dismissDialog(dialogHolder.getValue())
                        dialogHolder.clear()

                        showing = true
                        trackEvent(place, "ad_show")
                        lastShowTime = System.currentTimeMillis()
                    }
                )
            )
        }

        //show
        var act = activityHolder.getValue()
        // If the held activity is no longer available, everything showAd set up is undone and the
        // caller continues without the ad.
        if (act != null) {
            appOpenAd?.show(act)
            // After show, only the ad's listener callbacks can report the outcome; showing itself
            // becomes true only in onShown.
            activityHolder.clear()
        } else {
            AdDialogManager.dismissDialog(dialogHolder.getValue())
            dialogHolder.clear()
            activityHolder.clear()
            resetAd()
            callback?.onNext()
        }
    }

    private fun showLoadingDialog(
        overlayHost: Activity?,
    ): LoadingDialog? {
        // Stays null unless show() succeeds. A dialog whose show throws is neither registered nor
        // returned.
        var loadingDialog: LoadingDialog? = null
        try {
            if (overlayHost ==null) return null
            LoadingDialog(overlayHost).apply {
                // Not cancelable, so the user cannot dismiss it before an ad callback does.
                setCancelable(false)
                try {
                    show()
                    AdDialogManager.registerDialog(overlayHost, this)
                    loadingDialog = this
                } catch (e: Exception) {
                    Log.d(TAG,"showLoadingAds: "+e.message)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return loadingDialog
    }

    /**
     * Lets a subclass store an ad it loaded through loadAdUnit directly instead of through loadAd.
     */
    fun setAppOpenAd(ad: AppOpenAd?) {
        this.appOpenAd = ad
    }

    fun setLastLoadTime(time: Long) {
        this.lastLoadTime = time
    }

    fun isAdVisible(): Boolean = showing
    fun setConfigKey(configKey: String) {
        // The config key is not used by this implementation.
    }

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }


    /* ---------------- helpers -------------------------------- */

    fun loadAdUnit(
        idx: Int,
        adUnitList: List<String>,
        context: Context,
        place: String,
        callback: AppOpenLoadCallback?
    ) {
        Log.d(TAG, "onLoadOpenOriginal: ")
        // Ends the fallback chain. With the list [a, b], a fails and moves to idx 1, b fails and
        // moves to idx 2, and 2 >= 2 reports "error list unit" to the caller.
        if (idx >= adUnitList.size) {
            Log.d(TAG, "onActivityResumed: error list unit")
            callback?.onFailed?.invoke(AdLoadError("error list unit"))
            return
        }

        val id = adUnitList.getOrNull(idx)
        if (id == null) {
            Log.d(TAG, "onActivityResumed: adUnitId null")
            callback?.onFailed?.invoke(AdLoadError("adUnitId null"))
            return
        }

        // Stored so trackEvent and the show tracking report the unit that was tried most recently.
        adUnitId = id
        trackEvent(place, "ad_start_load")
        // After a success, the caller's callback is invoked once through this holder and then
        // cleared.
        var callbackHolder = NullableHolder(callback)
        Log.d(TAG, "onLoadOpenOriginal: ${adUnitId}")

        adUnitId?.let { id ->
            loading = true
            // A new loader replaces adLoader on each attempt, so resetAd detaches only the latest
            // one.
            adLoader = AppOpenAdLoader(context)
                .apply {
                    // On failure, the original callback rather than the holder is passed to the
                    // next attempt, so the caller still gets exactly one final result.
                    setAdLoadListener(
                        AppOpenLoadCallback(
                            onLoaded = { ad ->
                                Log.d(TAG, "onLoadOpenOriginal: onAdLoaded")
                                loading = false
                                trackEvent(place, "ad_load_success")
                                callbackHolder.getValue()?.onLoaded?.invoke(ad)
                                callbackHolder.clear()
                                AdTracker.trackLoad(
                                    "openAd",
                                    "YandexAdapter", id,
                                    true,
                                    System.currentTimeMillis() - loadStartTime, context
                                )
                            },
                            onFailed = { error ->
                                Log.d(TAG, "onLoadOpenOriginal: ${error.message}")
                                loading = false
                                trackEvent(place, AdEventNames.LOAD_FAILED_EVENT)
                                loadAdUnit(
                                    idx + 1,
                                    adUnitList,
                                    context,
                                    place,
                                    callback
                                )
                                callbackHolder.clear()
                                AdTracker.trackLoad(
                                    "openAd",
                                    "YandexAdapter", id,
                                    false,
                                    System.currentTimeMillis() - loadStartTime, context
                                )
                            }
                        )

                    )
                }

            adLoader?.loadAd(AdRequestConfiguration.Builder(id).build())


        } ?: kotlin.run {
            callbackHolder.getValue()?.onFailed?.invoke(AdLoadError("adUnitId null"))
            callbackHolder.clear()
        }
    }

    fun hasAppOpenAd(): Boolean = appOpenAd != null

    /**
     * Returns false while a load is pending. abs keeps a backwards clock change from blocking
     * shows. With a 30000 ms interval and a last show 10000 ms ago, the result is false. With
     * lastShowTime still 0, the difference is the whole current time, so the result is true.
     */
    fun canShowAd(): Boolean {
        if (loading) return false
        val minInterval = AdDialogManager.getOpenAdInterval()
        return abs(System.currentTimeMillis() - lastShowTime) >= minInterval
    }

    /**
     * Reads the current adUnitId, so events sent from showAd carry the id of the last unit
     * attempted.
     */
    private fun trackEvent(place: String, eventName: String) {
        EventFactory.newAdsEvent()
            .place(place)
            .event(eventName)
            .unitId(adUnitId ?: "")
            .type("openAd")
            .push(appContext)
    }

    private fun clearAdListener() {
        // Detaches the listener before dropping the ad, so the old ad can no longer call back into
        // this object.
        appOpenAd?.setAdEventListener(null)
        this.appOpenAd = null
    }

    private fun clearLoaderListener() {
        adLoader?.setAdLoadListener(null)
        adLoader = null
    }

    // ---- getter ----
    fun getContext() = appContext
    fun getAppOpenAd() = appOpenAd
    fun getLastLoadTime() = lastLoadTime
    fun getScreenName() = screenName

    companion object {
        private const val TAG = "YandexOpenAdsImpl"
    }
}
