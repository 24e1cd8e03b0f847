package com.android.launcher3.ads

import android.app.Activity
import android.content.Context
import ads.AdController
import ads.admob.AdMobInterstitialShower
import ads.admob.controller.AdMobController
import ads.init.AdsInitializer
import ads.callbacks.AdDisplayCallback
import ads.callbacks.InterLoadManager
import ads.CompletionListener as AdCallback
import ads.core.AdIdProvider
import ads.init.AdInitializer
import ads.interstitial.InterLoadManagerImpl
import ads.interstitial.InterstitialShowManager
import ads.interstitial2.InterstitialAdController
import ads.interstitial2.InterstitialAdManager
import ads.manager.AdsManager
import ads.nativead.AdLoader
import ads.nativead.AdView2
import ads.nativead.NativeAd2
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import ads.shower.InterstitialShower
import ads.yandex.YandexInitializer
import ads.yandex.controller.YandexController
import ads2.YandexLaunchOpenAds
import ads2.YandexResumeOpenAds
import app.ads.listeners.ActivityLifecycleListener
import app.ads.listeners.AdEventListener
import app.openad.AppOpenAdManager
import app.openad.ResumeAdManager
import app.reward.YandexRewardAdsImpl
import app.rewardads.RewardedAdManager
import com.norravo.common.launcher.ads.nativead.ActivityNativeAdManager
import com.norravo.common.launcher.ads.nativead.CachedNativeAdManager
import com.norravo.common.launcher.ads.nativead.NativeAdQueue
import com.norravo.common.yandex.adslib.nativead.NativeAdManager
import com.norravo.common.yandex.adslib.nativead.NativeAdManagerImpl
import com.norravo.common.yandex.adslib.nativead.QueueNativeAdsManagerImpl

/**
 * One factory per ad network. Every ad component is built through the chosen implementation, so
 * callers never name network classes directly.
 */
interface AdProvider {

    fun createNativeAdSource(
        appContext: Context,
        screen: String,
        id: AdIdProvider,
        cacheSize: Int,
        mediaType: NativeMediaType
    ): AdView2

    fun createAdsQueue(): AdLoader

    fun createAdEventListener(): AdUnitProvider

    fun createNativeAdHelper(): NativeAd2

    fun createAdPresentInterstitial(showLoading: Boolean, isHaftScreen: Boolean, idConfigKey: String): InterLoadManager

    fun createInterstitialAd(appContext: Context): InterstitialShower

    fun createAdsInitializer(): AdInitializer

    fun createRewardedAd(rewardAmount: Int): AdsManager

    fun createAppOpenAdManager(autoShow: Boolean, idConfigKey: String): AdEventListener

    fun createAdQueueListener(enabled: Boolean, configIdKey: String): AdDisplayCallback

    fun createInterstitialListener(): ActivityLifecycleListener

    fun createAdsManager(): AdController

    /**
     * Implementation of [AdProvider] that uses Google AdMob services.
     *
     * This provider configures various ad components (Native, Interstitial, Rewarded)
     * to use implementations specific to the AdMob SDK.
     */
    data object AdMob : AdProvider {
        /**
         * Creates a native ad source using AdMob technology.
         *
         * @param appContext Application context.
         * @param screen The screen or context where the ad will be displayed.
         * @param id A provider that supplies the ad unit ID.
         * @param cacheSize The size of the native ad cache.
         * @param mediaType The native media type.
         * @return An [AdView2] instance to present the AdMob ad.
         */
        override fun createNativeAdSource(
            appContext: Context,
            screen: String,
            id: AdIdProvider,
            cacheSize: Int,
            mediaType: NativeMediaType
        ): AdView2 {
            // Only AdMob uses cacheSize and mediaType. The Yandex source ignores both.
            return NativeAdQueue(appContext, screen, id, cacheSize, mediaType)
        }

        override fun createAdsQueue(): AdLoader = ActivityNativeAdManager()
        override fun createAdEventListener(): AdUnitProvider = AdMobAdUnitProvider()
        override fun createNativeAdHelper(): NativeAd2 = CachedNativeAdManager()
        /**
         * idConfigKey is ignored here and in the Yandex version. Only showLoading and isHaftScreen
         * reach the manager.
         */
        override fun createAdPresentInterstitial(
            showLoading: Boolean,
            isHaftScreen: Boolean,
            idConfigKey: String
        ): InterLoadManager = InterLoadManagerImpl(
            showLoading = showLoading,
            isHaftScreen = isHaftScreen
        )

        /**
         * AdMob needs the context to build its shower. The Yandex shower does not use it.
         */
        override fun createInterstitialAd(appContext: Context): InterstitialShower =
            AdMobInterstitialShower(appContext)

        override fun createAdsInitializer(): AdInitializer = AdsInitializer()
        override fun createRewardedAd(rewardAmount: Int): AdsManager = RewardedAdManager(rewardAmount)
        /**
         * autoShow and idConfigKey are ignored for AdMob. The enabled state follows
         * NativeAdsConfig.isNativeQueueSuppressed instead.
         */
        override fun createAppOpenAdManager(autoShow: Boolean, idConfigKey: String): AdEventListener =
            AppOpenAdManager().apply {
                setEnabled(NativeAdsConfig.isNativeQueueSuppressed)
            }
        /**
         * configIdKey is ignored by both providers. Only the enabled flag is passed on.
         */
        override fun createAdQueueListener(enabled: Boolean, configIdKey: String): AdDisplayCallback =
            InterstitialShowManager(enabled)
        override fun createInterstitialListener(): ActivityLifecycleListener = ResumeAdManager()
        override fun createAdsManager(): AdController = AdMobController()

    }

    /**
     * Implementation of [AdProvider] that uses Yandex Mobile Ads (YMA) services.
     *
     * This provider configures various ad components (Native, Interstitial, Rewarded)
     * to use implementations specific to the Yandex Mobile Ads SDK.
     */
    data object Yandex : AdProvider {
        /**
         * Creates a native ad source using Yandex Mobile Ads.
         *
         * @param appContext Application context.
         * @param screen The screen or context where the ad will be displayed.
         * @param id A provider that supplies the ad unit ID.
         * @param cacheSize Unused with Yandex.
         * @param mediaType Unused with Yandex.
         * @return An [AdView2] instance to present the Yandex ad.
         */
        override fun createNativeAdSource(
            appContext: Context,
            screen: String,
            id: AdIdProvider,
            cacheSize: Int,
            mediaType: NativeMediaType
        ): AdView2 {
            return QueueNativeAdsManagerImpl(appContext, screen, id)
        }

        override fun createAdsQueue(): AdLoader = NativeAdManager()
        override fun createAdEventListener(): AdUnitProvider = YandexAdUnitProvider()
        override fun createNativeAdHelper(): NativeAd2 = NativeAdManagerImpl()
        override fun createAdPresentInterstitial(
            showLoading: Boolean,
            isHaftScreen: Boolean,
            idConfigKey: String
        ): InterLoadManager = InterstitialAdController(
            showLoading = showLoading,
            isHaftScreen = isHaftScreen
        )

        override fun createInterstitialAd(appContext: Context): InterstitialShower =
            YandexInterstitialShower()

        override fun createAdsInitializer(): AdInitializer = YandexInitializer()
        override fun createRewardedAd(rewardAmount: Int): AdsManager = YandexRewardAdsImpl.create(rewardAmount)
        /**
         * Unlike AdMob, Yandex uses both autoShow and the config key for app-open ads.
         */
        override fun createAppOpenAdManager(autoShow: Boolean, idConfigKey: String): AdEventListener =
            YandexLaunchOpenAds(autoShow).apply {
                setConfigKey(idConfigKey)
            }
        override fun createAdQueueListener(enabled: Boolean, configIdKey: String): AdDisplayCallback =
            InterstitialAdManager(enabled)
        /**
         * The Yandex resume listener is always built with false, whatever the caller's settings.
         */
        override fun createInterstitialListener(): ActivityLifecycleListener = YandexResumeOpenAds(false)
        override fun createAdsManager(): AdController = YandexController()

        /**
         * The shower displays nothing, so code that waits on show() continues at once instead of
         * blocking.
         */
        class YandexInterstitialShower : InterstitialShower {
            // Nothing to show here; only reports completion to the caller
            override fun show(activity: Activity, adCallback: AdCallback?) {
                // With a null callback the call has no effect.
                adCallback?.onComplete()
            }

            // Always true, so callers never skip a request because of this shower.
            override fun canRequestAds(): Boolean = true
        }
    }
}
