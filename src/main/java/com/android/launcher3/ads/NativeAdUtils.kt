package com.android.launcher3.ads

import android.app.Activity
import android.content.Context
import ads.CompletionListener as AdCallback
import ads.AdsLoader
import ads.nativead.AdView2
import nativeads.NativeAdConfig
import ads3.AdManagerProvider
import ads3.AppConfig
import com.norravo.common.ads.adapter.common.safeResume
import app.analytics.flow.AppSettings
import com.norravo.common.ads.adapter.remote.RemoteClient
import app.startpage.StartPageUtils
import com.android.launcher3.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A collection of top-level (global) extension functions related to native ad logic.
 */

/**
 * Checks whether native ads may be shown in the launcher for the given config key.
 */
fun Context.shouldShowNativeAds(keyConfig: String): Boolean {
    // Native ads show only if the per-key disable flag is off, they are not forced off, the
    // subscription does not remove ads, and enough whole days have passed since install. The
    // minimum defaults to 0, so with no config the day check always passes. Integer division
    // floors the age: installed 36 hours ago gives 1 day, so a minimum of 2 hides ads.
    val isRemovedAds = RemoteClient.getInstance().subscType.removeAds
    // 86400000 ms = one day
    return !AppConfig.getInstance().getBoolean("disable_native_ads_launcher_$keyConfig") &&
        !NativeAdsConfig.isForcedOff() &&
        !isRemovedAds && AppConfig.getInstance().getLongOrDefault("min_active_day_native_ads_$keyConfig", 0) <=
        (System.currentTimeMillis() - AppSettings.installTime(this)) / 86400000L
}

/**
 * Function untuk mengembalikan objek AdPresenterCallback yang sederhana.
 */
fun createLoadDoneCallback(): AdsLoader.AdPresenterCallback {
    // Reports completion at once for every load, so callers never wait on this callback.
    return object : AdsLoader.AdPresenterCallback {
        // Override method onLoadDone dari interface callback
        override fun onLoadDone(cb: AdCallback) {
            // Saat proses loading selesai, langsung panggil onComplete (tidak melakukan apa-apa)
            cb.onComplete()
        }
    }
}

/**
 * Function untuk mengambil ad manager khusus untuk "launcher page".
 * Didefinisikan sebg extension dari AdManagerProvider.
 */
fun AdManagerProvider.getLauncherPageAdManager(): AdView2 {
    // getQueueCacheNativeAdManager() akan membuat/dapat `AdManager` sesuai tag string `"launcher-page"`.
    val adManager = getQueueCacheNativeAdManager("launcher-page")
    // Mengembalikan objek ad manager ini agar bisa digunakan untuk mengelola ad.
    return adManager
}

/**
 * Builds a NativeAdConfig with standard launcher theme colors.
 */
fun Activity.buildNativeAdConfig(): NativeAdConfig {
    val builder = createNativeAdConfigBuilder()
    return builder.build()
}

/**
 * Create ad config for Native ads in launcher
 */
fun Activity.createNativeAdConfigBuilder(): NativeAdConfig.AdLaunchConfigBuilder {
    // The start page config supplies the base; only the text, background and subtext colors are
    // replaced here.
    val textColor = this.getColor(R.color.native_ad_text)
    return StartPageUtils.buildStartPageNativeAdConfig(this)
        .setTextColor(textColor)
        .setBackgroundColor(this.getColor(R.color.optimize_done_text))
        .setSubTextColor(this.getColor(R.color.optimize_pending_text))
}

/**
 * Runs an ad request and enforces a local timeout.
 * Returns null if the timeout elapses first, while keeping the ad request alive.
 */
suspend fun <T> awaitAdWithTimeout(
    timeoutMillis: Long,
    scope: CoroutineScope,
    block: suspend () -> T?,
): T? = suspendCoroutine { continuation ->
    val completed = AtomicBoolean(false)

    // A continuation may be resumed only once, so the result is passed on only if the timeout has
    // not fired yet. Otherwise it is dropped, but the request is not cancelled.
    scope.launch {
        val result = block.invoke()
        if (!completed.get()) {
            completed.set(true)
            continuation.safeResume(result)
        }
    }

    // Neither coroutine cancels the other. After a timeout the block keeps running, and after a
    // result this delay still runs to its end.
    scope.launch {
        delay(timeoutMillis)
        if (!completed.get()) {
            completed.set(true)
            continuation.safeResume(null)
        }
    }
}

/**
 * The functions above as NativeAdUtils.f(receiver, ...), the form the launcher's Kotlin and Java
 * callers use.
 */
object NativeAdUtils {
    @JvmStatic
    fun shouldShowNativeAds(context: Context, keyConfig: String): Boolean = context.shouldShowNativeAds(keyConfig)

    @JvmStatic
    fun isAdEnabled(context: Context, keyConfig: String): Boolean = context.shouldShowNativeAds(keyConfig)

    @JvmStatic
    fun createLoadDoneCallback(): AdsLoader.AdPresenterCallback = com.android.launcher3.ads.createLoadDoneCallback()

    @JvmStatic
    fun getLauncherPageAdManager(provider: AdManagerProvider): AdView2 = provider.getLauncherPageAdManager()

    @JvmStatic
    fun buildNativeAdConfig(activity: Activity): NativeAdConfig = activity.buildNativeAdConfig()

    @JvmStatic
    fun createNativeAdConfigBuilder(activity: Activity): NativeAdConfig.AdLaunchConfigBuilder =
        activity.createNativeAdConfigBuilder()

    suspend fun <T> awaitAdWithTimeout(timeoutMillis: Long, scope: CoroutineScope, block: suspend () -> T?): T? =
        com.android.launcher3.ads.awaitAdWithTimeout(timeoutMillis, scope, block)
}
