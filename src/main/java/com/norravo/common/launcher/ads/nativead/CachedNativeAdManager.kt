/*
 * Keeps one cached native ad and pushes it to every bound view helper, stored by string key.
 * initialize asks the id provider for ids and builds the NativeAdLoader only when they arrive.
 * Until then, load requests just report back. Each load request skips fetching when the loader is
 * unavailable, a load is running, or the cached ad is still within the TTL. Otherwise a
 * main-dispatcher coroutine fetches ids, loads, clears the loading flag, notifies the caller and
 * refreshes the helpers. bindNativeAd registers helpers, and clearAd and clearHelper cancel every
 * coroutine in the scope before releasing them.
 */
package com.norravo.common.launcher.ads.nativead

import adcallbacks.AdCallback
import adcallbacks.AdIdProvider
import adcallbacks.LoadCallback
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.norravo.common.launcher.ads.common.NativeAdBitmapLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import nativeads.NativeAdConfig
import nativeads.NativeAdManager
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import app.analytics.flow.AppSettings

class CachedNativeAdManager : NativeAdManager {
    private var currentAd: NativeAdData? = null
    private var loading: Boolean = false
    private val helpers: MutableMap<String, NativeHelper> = HashMap()
    /**
     * Stays -1 until setCacheTtl is called; with -1, the freshness check passes only if the load
     * time is later than now, so a cached ad is normally fetched again.
     */
    private var cacheTtl = -1L
    /**
     * Null until onIdsReceived; while it is null, isAvailable() != true holds, so every load
     * request returns early.
     */
    private var adLoader: NativeAdLoader? = null
    private var idProvider: AdIdProvider? = null
    /**
     * Kept so a loader created later in onIdsReceived receives an id that was set before the
     * loader existed.
     */
    private var placementId: String? = null
    /**
     * Created on first use with the main dispatcher, so loads and helper updates run on the main
     * thread; cancelChildren stops its jobs but leaves the scope usable.
     */
    private val scope: CoroutineScope by lazy {
        createScope()
    }

    override fun setCacheTtl(ttl: Long) {
        this.cacheTtl = ttl
    }

    /**
     * Passed as the reload callback in loadNativeWithCallback; clearing currentAd and the flag
     * lets the next load request fetch again.
     */
    fun reset() {
        currentAd = null
        loading = false
        adLoader?.reset()
    }

    /**
     * Cancelling first stops in-flight loads and bitmap renders; a cancelled load never reaches
     * its own loading = false, hence the explicit reset.
     */
    override fun clearAd() {
        if(isDebugEnabled) Log.d("CachedNativeAdManager", "clearAd: helper size: ${helpers.size}")
        scope.coroutineContext.cancelChildren()
        loading = false
        currentAd = null
        this.getHelpers().forEach {
            it.destroy()
        }
        helpers.clear()
    }

    override fun hasAd(): Boolean {
        return currentAd != null
    }

    /**
     * Adapts AdCallback to LoadCallback and drops the helpers-empty flag.
     */
    override fun loadAd(mediaType: NativeMediaType, callback: AdCallback?) {
        loadAdWithCallback(mediaType) {
            callback?.onFinished()
        }
    }

    /**
     * Every branch reports onLoaded(helpers.isEmpty()), which is true when no view is bound. For
     * example, with cacheTtl 60000 and an ad loaded 30000 ms ago, 30000 <= 60000 and the cached ad
     * is reused.
     */
    override fun loadNativeWithCallback(mediaType: NativeMediaType, callback: LoadCallback?) {
        Log.d("CachedNativeAdManager", "loadNative: ${loading} ${getHelperLoadTime()} ${helpers.size}")
        if (adLoader?.isAvailable() != true || loading) {
            callback?.onLoaded(helpers.isEmpty())
            updateHelpers()
            return
        } else if (currentAd != null && (System.currentTimeMillis() - getHelperLoadTime() <= cacheTtl)) {
            callback?.onLoaded(helpers.isEmpty())
            updateHelpers()
            return
        } else {
            Log.d("CachedNativeAdManager", "loadNative: start load")
            // Set before launching, so a second request during the load returns in the first
            // branch.
            loading = true
            updateHelpers()
            scope.launch {
                // If loadIds yields null, currentAd keeps its previous value; only the flag,
                // callback and refresh run.
                idProvider?.loadIds()?.let {ids ->
                    adLoader?.setIds(ids)
                    // The reload lambda calls reset(), dropping the cached ad so the next request
                    // loads a new one.
                    currentAd = adLoader?.loadAdWithReload {
                        Log.d("CachedNativeAdManager", "loadNativeWithCallback: reload ads")
                        reset()
                    }
                }
                loading = false
                callback?.onLoaded(helpers.isEmpty())
                updateHelpers()
            }
        }
    }

    /**
     * Same gating as loadNativeWithCallback, but passes mediaType to the loader and registers no
     * reload callback.
     */
    fun loadAdWithCallback(mediaType: NativeMediaType, callback: LoadCallback?) {
        Log.d("CachedNativeAdManager", "loadNative: ${loading} ${getHelperLoadTime()} ${helpers.size}")
        if (adLoader?.isAvailable() != true || loading) {
            callback?.onLoaded(helpers.isEmpty())
            updateHelpers()
            return
        } else if (currentAd != null && (System.currentTimeMillis() - getHelperLoadTime() <= cacheTtl)) {
            callback?.onLoaded(helpers.isEmpty())
            updateHelpers()
            return
        } else {
            Log.d("CachedNativeAdManager", "loadNative: start load")
            loading = true
            updateHelpers()
            scope.launch {
                idProvider?.loadIds()?.let {ids ->
                    adLoader?.setIds(ids)
                    currentAd = adLoader?.loadAd(mediaType)
                }
                loading = false
                callback?.onLoaded(helpers.isEmpty())
                updateHelpers()
            }
        }
    }

    override fun setIdProvider(provider: AdIdProvider?) {
        this.idProvider = provider
    }

    override fun setLoaderOption(value: Int) {
        adLoader?.setLoaderOption(value)
    }

    /**
     * A null id reaches an existing loader as an empty string, while the raw value is kept for a
     * loader created later.
     */
    override fun setPlacementId(id: String?) {
        adLoader?.setPlacementId(id ?: "")
        placementId = id
    }

    /**
     * The loader exists only once requestIds calls back, so loads made before then return without
     * fetching.
     */
    override fun initialize(context: Context, idProvider: AdIdProvider) {
        this.idProvider = idProvider
        idProvider.requestIds {
            onIdsReceived(context, it)
        }
    }

    /**
     * cancelChildren stops every job in the scope, including a load that serves other helpers;
     * loading is reset so a later request can start again.
     */
    override fun clearHelper(key: String?) {
        if (isDebugEnabled) Log.d("CachedNativeAdManager", "clearNativeHelper: input key $key - key list: ${helpers.keys}")
        scope.coroutineContext.cancelChildren()
        loading = false
        val helper = helpers[key]
        if (isDebugEnabled) Log.d("CachedNativeAdManager", "clearNativeHelper: get $helper")
        helper?.destroy()
        val nullableHelper = helpers.remove(key)
        if (isDebugEnabled) Log.d("CachedNativeAdManager", "clearNativeHelper: remove $nullableHelper")
    }

    /**
     * The helper stored under key is reused only if it is bound to this same FrameLayout;
     * otherwise the old one is destroyed and a new one is built from config.
     */
    override fun bindNativeAd(frameLayout: FrameLayout, config: NativeAdConfig, key: String) {
        var selectedHelper = helpers[key]
        if(selectedHelper?.getContainer() != frameLayout) {
            selectedHelper?.destroy()
            selectedHelper = NativeHelper(frameLayout, config, frameLayout.context)
        }
        // When the loader has no placement id, the layout's tag is used as the placement id.
        if(adLoader?.getPlacementId().isNullOrEmpty()) {
            adLoader?.setPlacementId(frameLayout.tag?.toString() ?: "")
        }
        helpers[key] = selectedHelper
        updateHelpers()
    }

    /**
     * Load state is LOADING while a load runs, HIDE with no ad, and SHOW otherwise.
     */
    private fun updateHelpers() {
        this.getHelpers().forEach {
            it.setAdData(currentAd)
            it.setLoadState(if(isLoading()) NativeAdState.LOADING else if(currentAd == null) NativeAdState.HIDE else NativeAdState.SHOW)

            // render the current ad into a bitmap for enabled large layouts
            it.getNativeConfig()
                .takeIf { config ->
                    config.enabled
                }
                ?.takeIf { config ->
                    config.isLargeLayout
                }
                ?.run {
                    // Each enabled large-layout helper starts its own render; a bitmap is shown
                    // only when the helper has a context, an ad exists, and the loader returns
                    // one.
                    scope.launch {
                        val bitmap = it.getContext()
                            ?.applicationContext
                            ?.let { context ->
                                currentAd?.nativeAd?.let { ad ->
                                    NativeAdBitmapLoader.load(ad, context)
                                }
                            }

                        if (bitmap != null) {
                            it.showBitmap(bitmap)
                        }
                    }
                }
        }
    }

    private val isDebugEnabled: Boolean get() = AppSettings.getInstance().isDebug()

    private fun getHelpers() = helpers.values.toList()
    private fun isLoading() = loading
    /**
     * Returns Long.MAX_VALUE when there is no loader; that case is already stopped by the
     * availability check before the TTL comparison.
     */
    private fun getHelperLoadTime() = adLoader?.getLoadTime() ?: Long.MAX_VALUE

    private fun onIdsReceived(context: Context, ids: List<String>) {
        // The placement id comes from the stored id, then the previous loader's id, then an empty
        // string; the new loader replaces any earlier one.
        adLoader = NativeAdLoader(context, placementId ?: adLoader?.getPlacementId() ?: "", ids)
    }

    private fun createScope() = CoroutineScope(Dispatchers.Main)

    companion object
}
