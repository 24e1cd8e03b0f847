/*
 * Keeps one current native ad and a set of display helpers, each keyed by a string and bound to a
 * FrameLayout. initialize must run first: its observer builds the cache from every ad-id list, and
 * until then load requests only answer their callback and refresh helpers. A load starts only when
 * no ad is held or the cache has expired. It runs in a main-thread coroutine scope, fetches ad ids
 * and asks the cache for an ad. refreshHelper then pushes the ad and a LOADING, HIDE or SHOW state
 * into every helper.
 */
package com.norravo.common.yandex.adslib.nativead

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import ads.AdCallback
import adunit.AdIdProvider
import ads.LoadCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import nativeads.NativeAdConfig
import nativeads.NativeAdManager
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import app.analytics.flow.AppSettings

class NativeAdManagerImpl: NativeAdManager {
    companion object {
    }

    /**
     * In milliseconds. While it is left at -1, isCacheExpired is true for any past load time, so
     * every load request reloads.
     */
    private var cacheTimeout = -1L
    private var helpers: MutableMap<String, NativeAdHelper> = HashMap()

    private var adIdProvider: AdIdProvider? = null

    private var cache: CalculatorViewModel? = null
    private var key: String? = null

    private val scope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }
    /**
     * Blocks overlapping loads: it is set before the load coroutine starts and cleared when that
     * coroutine ends, or by clearAd, clearNativeHelper or reset.
     */
    private var loading = false

    private var currentAd: NativeAdHolder? = null

    private fun refreshHelper() {
        for (helper in getHelpers()) {
            helper.loadNativeIntoView(getNativeAd())
            // Loading takes priority, so helpers show LOADING even while an older ad is still
            // held; otherwise the state is HIDE with no ad and SHOW with one.
            helper.updateState(
                    if (isLoading()) {
                        AdLoadState.LOADING
                    } else if (getNativeAd() == null) {
                        AdLoadState.HIDE
                    } else {
                        AdLoadState.SHOW
                    }
            )

            // Blur runs only for fullscreen layouts with blur enabled, inside the manager scope so
            // clearAd and clearNativeHelper cancel it; the ad is read when the coroutine runs, not
            // when it is launched.
            if (helper.config?.enableBlur == true && helper.config?.isFullscreenLayout() == true) {
                scope.launch {
                    val context = helper.context?.applicationContext
                    val bitmap = context?.let { appContext ->
                        getNativeAd()?.nativeAd?.let {
                            BlurUtils.loadBlurredMedia(it, appContext)
                        }
                    }
                    if (bitmap != null) {
                        helper.blurBitmapIntoView(bitmap)
                    }
                }
            }
        }
    }

    private fun isLoading(): Boolean {
        return loading
    }

    /**
     * Returns the cache's last load timestamp rather than an age, or Long.MAX_VALUE when there is
     * no cache.
     */
    private fun getCacheAge(): Long {
        return cache?.lastLoadTime ?: Long.MAX_VALUE
    }

    private fun isDebugEnabled() : Boolean {
        return AppSettings.getInstance().isDebugMode()
    }

    private fun isCacheExpired() : Boolean{
        // With a 60000 timeout and a load 1000 ms ago, 1000 > 60000 is false, so the cached ad is
        // kept.
        return System.currentTimeMillis() - getCacheAge() > cacheTimeout
    }

    override fun setCacheTimeout(timeout: Long) {
        cacheTimeout = timeout
    }

    override fun clearAd() {
        if (isDebugEnabled()) {
            android.util.Log.d("CachedNativeAdManagerImpl", "clearAd: helper size: ${helpers.size}")
        }

        // Cancels pending load and blur coroutines but leaves the scope's job active, so later
        // loads can still launch.
        scope.coroutineContext.cancelChildren()
        loading = false
        currentAd = null
        for (helper in getHelpers()) {
            helper.clearAdsView()
        }
        helpers.clear()
    }

    override fun hasAd(): Boolean {
        return getNativeAd() != null
    }

    override fun loadNativeAd(nativeMediaType: NativeMediaType, callback: AdCallback?) {
        // The isEmpty flag is dropped; the callback only learns that the request finished.
        loadNativeWithReapply(nativeMediaType, object: LoadCallback {
            override fun onResult(isEmpty: Boolean) {
                callback?.onComplete()
            }
        })
    }

    override fun setAdIdProvider(adIdProvider: AdIdProvider?) {
        this.adIdProvider = adIdProvider
    }

    override fun setKey(key: String?) {
        // The key is also stored so that onAdsLoaded can pass it to the next cache it builds.
        cache?.updateKey(key ?: "")
        this.key = key
    }

    override fun clearNativeHelper(key: String?) {
        if (isDebugEnabled()) {
            Log.d("JaneDoe", "clearNativeHelper: input key $key - key list: ${helpers.keys}")
        }
        // Cancels every pending coroutine in the scope, including loads and blurs started for
        // other keys.
        scope.coroutineContext.cancelChildren()
        loading = false
        val helper = helpers[key]
        if (isDebugEnabled()) {
            Log.d("JaneDoe", "clearNativeHelper $key: get $helper")
        }
        helper?.clearAdsView()
        val removed = helpers.remove(key)
        if (isDebugEnabled()) {
            Log.d("JaneDoe", "clearNativeHelper $key: remove $removed")
        }
    }

    override fun applyNative(frameLayout: FrameLayout, nativeConfig: NativeAdConfig, key: String) {
        Log.d("grape", "applyNative: ${helpers.keys} -- key $key")
        // A helper is attached for each key, and replaced when its frame layout changes
        var helper = helpers[key]
        if (helper == null || helper.frameLayout != frameLayout) {
            helper?.clearAdsView()
            helper = NativeAdHelper(frameLayout, nativeConfig, frameLayout.context)
        }
        helpers[key] = helper
        // Hidden here; refreshHelper then pushes the current ad and load state to every registered
        // helper, not just this one.
        frameLayout.visibility = View.GONE
        refreshHelper()
    }

    fun getHelpers(): List<NativeAdHelper> {
        return helpers.values.toList()
    }

    override fun loadNativeWithCallback(nativeMediaType: NativeMediaType, callback: LoadCallback?) {
        android.util.Log.d("CachedNativeAdManagerImpl", "loadNativeWithCallback: ${isLoading()} ${getCacheAge()} ${getHelpers().size}")

        // The isEmpty value passed to callbacks reports whether any helpers are registered, not
        // whether an ad exists.
        if (cache?.isReady != true || isLoading()) {
            callback?.onResult(getHelpers().isEmpty())
            refreshHelper()
            return
        }

        if (getNativeAd() == null || isCacheExpired()) {
            android.util.Log.d("CachedNativeAdManagerImpl", "loadNativeWithCallback: start load")
            // Set and refreshed before launching, so helpers show LOADING while ids are fetched;
            // if there is no provider or no ids come back, currentAd keeps its old value.
            loading = true
            refreshHelper()
            scope.launch {
                adIdProvider?.fetchAdIds()?.let { adId ->
                    cache?.updateAdIds(adId)
                    // The block calls reset(), clearing currentAd and the cache whenever the cache
                    // invokes it; unlike loadNativeWithReapply, this path does not use
                    // nativeMediaType.
                    currentAd = cache?.loadAd {
                        android.util.Log.d("CachedNativeAdManagerImpl", "loadNativeWithCallback: reload ads")
                        reset()
                    }
                }
                loading = false
                callback?.onResult(getHelpers().isEmpty())
                refreshHelper()
            }
        } else {
            callback?.onResult(getHelpers().isEmpty())
            refreshHelper()
        }
    }

    override fun setAdCount(count: Int) {

    }

    override fun initialize(context: Context, adIdProvider: AdIdProvider) {
        this.adIdProvider = adIdProvider
        adIdProvider.observeAdIds { list ->
            onAdsLoaded(context, list)
        }
    }

    private fun onAdsLoaded(context: Context, list: List<String>) {
        // The key comes from setKey first, then from the previous cache, then falls back to empty.
        cache = CalculatorViewModel(context, key ?: cache?.key ?: "", list)
    }

    fun getNativeAd(): NativeAdHolder? {
        return currentAd
    }

    override fun loadNativeWithReapply(nativeMediaType: NativeMediaType, callback: LoadCallback?) {
        android.util.Log.d("CachedNativeAdManagerImpl", "loadNativeWithReapply: ${isLoading()} ${getCacheAge()} ${getHelpers().size}")

        if (cache?.isReady != true || isLoading()) {
            callback?.onResult(getHelpers().isEmpty())
            refreshHelper()
            return
        }

        if (getNativeAd() == null || isCacheExpired()) {
            android.util.Log.d("CachedNativeAdManagerImpl", "loadNativeWithReapply: start load")
            loading = true
            refreshHelper()
            scope.launch {
                adIdProvider?.fetchAdIds()?.let { adId ->
                    cache?.updateAdIds(adId)
                    currentAd = cache?.loadAdForMediaType(nativeMediaType)
                }
                loading = false
                callback?.onResult(getHelpers().isEmpty())
                refreshHelper()
            }
        } else {
            callback?.onResult(getHelpers().isEmpty())
            refreshHelper()
        }
    }

    override fun reset() {
        // Does not cancel a running load, whose coroutine may still assign currentAd when it
        // finishes.
        currentAd = null
        loading = false
        cache?.resetCache()
    }
}
