/*
 * Loads Google Mobile Ads native ads for one screen and reports each stage as an analytics event.
 * Each load is a suspend call that turns the AdLoader callbacks into a coroutine result: the ad on
 * success, or null on failure. With several unit ids, load tries them one after another, while
 * loadWithCallback handles only a single id. The ad listener updates the shared show-time field
 * and fires the optional click and shown listeners, and paid events forward revenue to AdsLogEvent
 * tagged with the current screen.
 */
package com.norravo.common.launcher.ads.nativead

import android.content.Context
import android.util.Log
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.config.AdManagerProvider
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.common.launcher.ads.common.AdsLogEvent
import com.norravo.common.launcher.ads.common.AdsUtil
import com.quaravex.eventlog.lib.common.EventConfig
import com.quaravex.eventlog.lib.data.EventFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.dynamite.DynamiteModule
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * screen can be changed through setScreen, so later events and revenue logs use the new placement;
 * adChoicesPlacement is passed unchanged to NativeAdOptions for every request.
 */
class NativeAdModel(
    internal val context: Context,
    private var screen: String,
    private val ids: List<String>,
    private val adChoicesPlacement: Int = 0
) {

    companion object {
        private const val TAG = "NativeAdModel"
    }

    fun setScreen(screen: String) { this.screen = screen }

    /**
     * Holds Long.MAX_VALUE while a request is pending, 0 after a failure or resetShowTime, and the
     * wall-clock millis of the latest impression otherwise; a successful load alone leaves it at
     * Long.MAX_VALUE until onAdImpression runs.
     */
    internal var _showTime: Long = 0
    val showTime: Long
        get() = _showTime


    /**
     * Flips on every single-id load; since it starts false, debug builds use the real id on the
     * first call and the hardcoded id on the next, alternating.
     */
    private var debugId: Boolean = false

    /**
     * Set after the first loadWithCallback so the Dynamite version lookup runs once per instance,
     * even if it threw.
     */
    private var dynamiteModulePreloaded = false

    fun isNetworkConnected(): Boolean {
        return AdsUtil.isNetworkConnected(context)
    }

    private var nativeAdClicked: NextActionListener? = null
    private var nativeAdShown: NextActionListener? = null

    fun setNativeAdClicked(listener: NextActionListener?) { nativeAdClicked = listener }
    fun setNativeAdShown(listener: NextActionListener?) { nativeAdShown = listener }

    /**
     * An empty ids list also goes to load3Floor, which then returns null without sending any
     * request.
     */
    suspend fun load(mediaType: NativeMediaType): NativeAd? {
        return if (ids.size == 1) {
            load(mediaType, ids.first())
        } else {
            load3Floor(mediaType, ids)
        }
    }

    // Tries each unit id in order and returns the first ad that loads.
    private suspend fun load3Floor(mediaType: NativeMediaType, ids: List<String>): NativeAd? {
        // Requests run one at a time because each load suspends until its callback: for ids [a, b,
        // c], if a fails and b loads, b's ad is returned and c is never requested.
        ids.forEach { id ->
            load(mediaType, id)?.let { return it }
        }
        return null
    }

    suspend fun loadWithCallback(reloadAd: () -> Unit): NativeAd? {
        // The version checks touch the ads module on the IO dispatcher before the first request; a
        // failure is only logged.
        if (!dynamiteModulePreloaded) {
            withContext(Dispatchers.IO) {
                try {
                    DynamiteModule.getLocalVersion(context, "com.google.android.gms.ads.dynamite")
                    DynamiteModule.getRemoteVersion(context, "com.google.android.gms.ads.dynamite")
                } catch (ex: Exception) {
                    Log.w(TAG, "loadWithCallback: ", ex)
                }
            }
            dynamiteModulePreloaded = true
        }

        return suspendCoroutine { cont ->
        _showTime = Long.MAX_VALUE

            // No media aspect ratio is set on this path; with zero or several ids the call resumes
            // with null at once and clears the show time.
            if (ids.size == 1) {
                val unitId = ids.first()
                val adLoader: AdLoader =
                    AdLoader.Builder(context, unitId)
                        .withNativeAdOptions(
                            NativeAdOptions
                                .Builder()
                                .setAdChoicesPlacement(adChoicesPlacement)
                                .build()
                        )
                        .forNativeAd { ad: NativeAd ->
                            pushAdEvent("ad_load_success")
                            val networkName = AdsLogEvent.getNetworkName(ad)
                            val responseInfo = ad.responseInfo
                            // Revenue is logged for each paid event from valueMicros as a double,
                            // together with the response info captured when the ad loaded.
                            ad.setOnPaidEventListener { adValue ->
                                AdsLogEvent.logAdjustEvent(adValue, responseInfo)
                                AdsLogEvent.logEventWithAds(
                                    context,
                                    adValue.valueMicros.toDouble(),
                                    adValue.precisionType,
                                    unitId,
                                    networkName,
                                    "native",
                                    screen
                                )
                            }
                            // Resumes with the loaded ad; the listener stays attached, so later
                            // clicks and impressions still reach it.
                            cont.resume(ad)
                        }
                        .withAdListener(
                            object : AdListener() {
                                override fun onAdClicked() {
                                    super.onAdClicked()
                                    nativeAdClicked?.onNextAction()
                                    // Unlike load, a click here also invokes reloadAd so the
                                    // caller can fetch a replacement.
                                    reloadAd.invoke()
                                    AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
                                }

                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    super.onAdFailedToLoad(adError)
                                    _showTime = 0L
                                    pushAdEvent("ad_load_failed")
                                    cont.resume(null)
                                    Log.d(
                                        "NativeAdModel",
                                        "onAdFailedToLoad: ${adError.message}"
                                    )
                                }

                                override fun onAdImpression() {
                                    super.onAdImpression()
                                    _showTime = System.currentTimeMillis()
                                    pushAdEvent("ad_show")
                                    nativeAdShown?.onNextAction()
                                }
                            }
                        )
                        .build()
                pushAdEvent("ad_start_load")
                adLoader.loadAd(AdRequest.Builder().build())
            } else {
                _showTime = 0L
                cont.resume(null)
            }
        }
    }

    fun resetShowTime() {
        _showTime = 0
    }

    private suspend fun load(mediaType: NativeMediaType, adUnitId: String): NativeAd? = suspendCoroutine { cont ->
        _showTime = Long.MAX_VALUE
        // debugId is read and then flipped: with isDebug on, calls alternate between the real id
        // and the hardcoded one; with it off, debugId is simply set true and the real id is always
        // used.
        val unitId = if (EventConfig.getInstance().isDebug && debugId){
            debugId = false
            "ca-app-pub-3940256099942544/1044960115"
        } else {
            debugId = true
            adUnitId
        }
        val adLoader: AdLoader =
            AdLoader.Builder(context, unitId)
                .withNativeAdOptions(
                    NativeAdOptions
                        .Builder()
                        .setAdChoicesPlacement(adChoicesPlacement)
                        .setMediaAspectRatio(mediaType.toMediaAspectRatio)
                        .apply {
                            Log.i(TAG, "load: ${mediaType.toMediaAspectRatio}")
                        }
                        .build()
                )
                .forNativeAd { ad: NativeAd ->
                    pushAdEvent("ad_load_success")
                    val networkName = AdsLogEvent.getNetworkName(ad)
                    val responseInfo = ad.responseInfo
                    ad.setOnPaidEventListener { adValue ->
                        AdsLogEvent.logAdjustEvent(adValue, responseInfo)
                        AdsLogEvent.logEventWithAds(
                            context,
                            adValue.valueMicros.toDouble(),
                            adValue.precisionType,
                            adUnitId,
                            networkName,
                            "native",
                            screen
                        )
                    }
                    cont.resume(ad)
                }
                .withAdListener(
                    object : AdListener() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            nativeAdClicked?.onNextAction()
                            AdManagerProvider.getInstance().resumeAdsManager.disableOneTime()
                        }

                        // Resuming with null is what lets load3Floor move on to the next id.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            super.onAdFailedToLoad(adError)
                            _showTime = 0L
                            pushAdEvent("ad_load_failed")
                            cont.resume(null)
                            Log.d("NativeAdModel", "onAdFailedToLoad: ${adError.message}")
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            _showTime = System.currentTimeMillis()
                            pushAdEvent("ad_show")
                            nativeAdShown?.onNextAction()
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                        }
                    }
                )
                .build()
        pushAdEvent("ad_start_load")
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * unitId is always the first configured id, or empty if there is none, even when a later floor
     * produced the ad; every call here keeps the default revenue and currency.
     */
    private fun pushAdEvent(event: String, revenue: Double = 0.0, currency: String = "") {
        EventFactory
            .newAdsEvent()
            .event(event)
            .place(screen)
            .adRevenue(revenue)
            .adCurrency(currency)
            .type("native")
            .unitId(ids.firstOrNull() ?: "")
            .push(context)
    }
}
