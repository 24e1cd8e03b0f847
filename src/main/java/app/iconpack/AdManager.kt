package app.iconpack

import ads.callbacks.AdCallback
import ads.nativead.AdLoader
import ads.nativead.NativeAd2
import ads3.AdManagerProvider
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import app.ads.listeners.ActivityLifecycleListener
import nativeads.NativeAdConfig

/**
 * The theme store's ad wrapper is ads3.AdManagerProvider under the store's name. The calls below
 * are the names the store's screens give to its managers; each goes to the provider's manager, so
 * with ads removed, or with no ad SDK, they load no ad and go straight on.
 */
object AdManager {
    @JvmStatic
    fun getInstance(): AdManagerProvider = AdManagerProvider.getInstance()

    @JvmStatic
    fun get(): AdManagerProvider = AdManagerProvider.getInstance()
}

/** The interstitial shown between store screens; it is the provider's default load-inter manager. */
val AdManagerProvider.interAdManager: AdCallback
    get() = interLoadManager

/** Shows the interstitial if one is ready, then runs next (at once when there is none). */
fun AdCallback.showInterAd(activity: Activity, next: () -> Unit) {
    show(activity) { next() }
}

/** Names the screen and starts loading the interstitial for it. */
fun AdCallback.load(screen: String) {
    setScreen(screen)
    request { }
}

fun AdCallback.updateScreen(screen: String) = setScreen(screen)

fun AdCallback.setCurrentScreen(screen: String) = setScreen(screen)

fun AdCallback.setPlacement(screen: String) = setScreen(screen)

fun AdManagerProvider.getResumeAdManager(): ActivityLifecycleListener = resumeAdsManager

fun AdManagerProvider.resumeController(): ActivityLifecycleListener = resumeAdsManager

/** The cached native ad of one placement (the provider's cached native manager for that key). */
fun AdManagerProvider.getNativeAd(key: String): NativeAd2 = getCachedNativeManager(key)

fun AdManagerProvider.getNativeManager(key: String): NativeAd2 = getCachedNativeManager(key)

fun AdManagerProvider.getNativeLoader(key: String): NativeAd2 = getCachedNativeManager(key)

fun AdManagerProvider.get(key: String): NativeAd2 = getCachedNativeManager(key)

/** Loads the placement's ad; onLoaded runs when the load ends, whether or not an ad came. */
fun NativeAd2.preload(onLoaded: () -> Unit) {
    load { onLoaded() }
}

/** The placement's cached native ad, for a load started with onLoaded. */
fun AdManagerProvider.preload(key: String): NativeAd2 = getCachedNativeManager(key)

fun NativeAd2.onLoaded(onLoaded: () -> Unit) = preload(onLoaded)

fun NativeAd2.clear() = clearAd()

/** Drops the ad shown under the given view tag. */
fun NativeAd2.destroyAd(tag: String) = clearNativeHelper(tag)

fun NativeAd2.release(tag: String) = clearNativeHelper(tag)

/** The native ad shown inside an activity. */
fun AdManagerProvider.getNativeAdLoader(): AdLoader = activityNativeAdManager

fun AdManagerProvider.getAdLoader(): AdLoader = activityNativeAdManager

val AdManagerProvider.loader: AdLoader
    get() = activityNativeAdManager

fun AdLoader.load(activity: Activity?, owner: LifecycleOwner, container: FrameLayout, config: NativeAdConfig) =
    loadNativeAd(activity, owner, container, config)

/**
 * Shows the activity's native ad in container. With no ad (no SDK, or ads removed) the container
 * is emptied and hidden.
 */
fun AdLoader.loadNativeAd(
    activity: Activity?,
    owner: LifecycleOwner,
    container: FrameLayout,
    config: NativeAdConfig
) {
    container.removeAllViews()
    container.visibility = View.GONE
}
