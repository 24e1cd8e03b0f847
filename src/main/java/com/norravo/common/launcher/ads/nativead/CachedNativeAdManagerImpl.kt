/*
 * Shares one cached native ad across several FrameLayout containers, each wrapped in a
 * NativeHelper and stored under a caller-chosen key. The two load paths check the network, the
 * in-flight flag and the cache window, then start a coroutine on a main-thread scope. That
 * coroutine stores the ad, clears `_loading`, notifies the listener and calls the private
 * applyNative, which pushes the ad and its state to every helper. `init` must run before any load:
 * until then `adsModel` is null, so loads return early as if offline.
 */
package com.norravo.common.launcher.ads.nativead

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.base.ReapplyNextActionListener
import com.norravo.common.ads.adapter.nativead.CachedNativeAdManager
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeMediaType
import com.norravo.common.launcher.ads.common.loadNativeBlur
import com.quaravex.eventlog.lib.common.EventConfig
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class CachedNativeAdManagerImpl : CachedNativeAdManager {
    private var _nativeAd: NativeAd? = null
    private var adsModel: NativeAdModel? = null
    private var _loading: Boolean = false
    /**
     * Stays -1 until setCacheDuration is called, so a loaded ad is reused only while its showTime
     * is in the future.
     */
    private var cacheDuration: Long = -1
    private var _helpers = hashMapOf<String, NativeHelper>()

    /**
     * Iterates over a copied list, so helpers added or removed while a pass is running do not
     * disturb that pass.
     */
    private val helpers: List<NativeHelper>
        get() = _helpers.values.toList()
    /**
     * cancelChildren on this scope stops pending loads and blur jobs, while the scope itself stays
     * usable for later launches.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    private val loading: Boolean
        get() = _loading

    private val nativeAd: NativeAd?
        get() = _nativeAd

    private val showTime: Long
        get() = adsModel?.showTime ?: Long.MAX_VALUE

    private val debug: Boolean
        get() = EventConfig.getInstance().isDebug

    companion object {
        private const val TAG = "CachedNativeAdManager"
    }

    override fun applyNative(
        frameLayout: FrameLayout,
        config: NativeConfig,
        key: String
    ) {
        var helper = _helpers[key]
        // An existing helper is kept only if it wraps the same container; otherwise its views are
        // cleared before a new helper takes the key.
        if (helper == null || helper.container != frameLayout) {
            helper?.clearAdsView()
            helper = NativeHelper(frameLayout, config, frameLayout.context)
        }
        _helpers[key] = helper
        applyNative()
    }

    override fun applyNativeAnyWay(
        frameLayout: FrameLayout,
        config: NativeConfig
    ) {
        applyNative(frameLayout, config)
    }

    override fun clearAd() {
        if (debug) {
            Log.d(TAG, "clearAd: helper size: ${_helpers.size}")
        }
        // Cancelling the children makes any running load hit its CancellationException branch,
        // which still notifies that load's listener.
        scope.coroutineContext.cancelChildren()
        _loading = false
        _nativeAd = null
        helpers.forEach {
            it.clearAdsView()
        }
        _helpers.clear()
    }

    override fun clearNativeHelper(key: String?) {
        if (debug) {
            Log.d(TAG, "clearNativeHelper: input key $key - key list: ${_helpers.keys}")
        }
        scope.coroutineContext.cancelChildren()
        _loading = false
        val helper = _helpers[key]
        if (debug) {
            Log.d(TAG, "clearNativeHelper: get $helper")
        }
        helper?.clearAdsView()
        val remove = _helpers.remove(key)
        if (debug) {
            Log.d(TAG, "clearNativeHelper: remove $remove")
        }
        // Re-applies the current ad and state to the helpers that remain after the removal.
        applyNative()
    }

    override fun init(context: Context, id: String) {
        adsModel = NativeAdModel(context, "", listOf(id))
    }

    override fun isAdsLoaded(): Boolean {
        return nativeAd != null
    }

    override fun loadNative(
        mediaType: NativeMediaType,
        onLoadDone: NextActionListener?
    ) {
        // Adapts the plain listener to the reapply interface; reload requests are ignored on this
        // path.
        loadNativeWithReapply(mediaType, object : ReapplyNextActionListener {
            override fun onNextAction(isEmpty: Boolean) {
                onLoadDone?.onNextAction()
            }

            override fun reloadAdsIfNeed() {

            }

        })
    }

    override fun loadNativeWithCallback(
        mediaType: NativeMediaType,
        listener: ReapplyNextActionListener?
    ) {
        Log.d(TAG, "loadNative: $loading $showTime ${helpers.size}")
        // Offline, uninitialised or already loading: no new request is made, and the helpers are
        // refreshed with what is cached.
        if (adsModel?.isNetworkConnected() != true || loading) {
            listener?.onNextAction(helpers.isEmpty())
            applyNative()
            return
        } else if (nativeAd != null && System.currentTimeMillis() - showTime <= cacheDuration) {
            listener?.onNextAction(helpers.isEmpty())
            applyNative()
            return
        }

        Log.d(TAG, "loadNative: start load")
        _loading = true
        // Runs before the launch so every helper switches to LOADING at once.
        applyNative()
        scope.launch {
            val ad = try {
                adsModel?.loadWithCallback {
                    Log.d(TAG, "loadNativeWithCallback: reload ads")
                    // When the model asks for a reload, the cached ad is dropped and the show time
                    // is reset, so the next load fetches a fresh ad.
                    reloadAds()
                }
            } catch (e: CancellationException) {
                listener?.onNextAction(helpers.isEmpty())
                // Rethrown so the coroutine still ends as cancelled; `_loading` is left for the
                // clear methods to reset.
                throw e
            }
            // A null result leaves the helpers in HIDE after the applyNative call below.
            _nativeAd = ad
            _loading = false
            listener?.onNextAction(helpers.isEmpty())
            applyNative()
        }
    }

    override fun loadNativeWithReapply(
        mediaType: NativeMediaType,
        listener: ReapplyNextActionListener?
    ) {
        Log.d(TAG, "loadNative: $loading $showTime ${helpers.size}")
        if (adsModel?.isNetworkConnected() != true || loading) {
            listener?.onNextAction(helpers.isEmpty())
            applyNative()
            return
        } else if (nativeAd != null && System.currentTimeMillis() - showTime <= cacheDuration) {
            listener?.onNextAction(helpers.isEmpty())
            applyNative()
            return
        }

        Log.d(TAG, "loadNative: start load")
        _loading = true
        applyNative()
        scope.launch {
            _nativeAd = try {
                adsModel?.load(mediaType )
            } catch (e: CancellationException) {
                listener?.onNextAction(helpers.isEmpty())
                throw e
            }
            _loading = false
            listener?.onNextAction(helpers.isEmpty())
            applyNative()
        }
    }

    override fun reloadAds() {
        // Dropping the ad and the flag lets the next load call skip both early returns and request
        // a new ad.
        _nativeAd = null
        _loading = false
        adsModel?.resetShowTime()
    }

    override fun setCacheDuration(duration: Long) {
        cacheDuration = duration
    }

    override fun setScreen(screen: String?) {
        adsModel?.setScreen(screen = screen ?: "")
    }


    private fun applyNative() {
        helpers.forEach {
            it.applyNative(nativeAd)
            it.applyState(
                when {
                    loading -> {
                        AdsUiState.LOADING
                    }
                    nativeAd == null -> {
                        AdsUiState.HIDE
                    }
                    else -> {
                        AdsUiState.SHOW
                    }
                }
            )
            if (it.nativeConfig.blurMedia && it.nativeConfig.hasMediaView) {
                // Each helper that wants a blurred media background gets its own job; if no ad is
                // stored, or the helper has no context, nothing is applied.
                scope.launch {
                    val bitmap = it.context?.applicationContext?.let { applicationContext ->
                        nativeAd?.let { nativeAd ->
                            loadNativeBlur(nativeAd, applicationContext)
                        }
                    }
                    if (bitmap != null) {
                        it.applyBlurBackground(bitmap)
                    }
                }
            }
        }
    }
}
