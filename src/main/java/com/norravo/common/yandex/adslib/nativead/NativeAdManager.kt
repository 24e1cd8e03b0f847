/*
 * Loads a native ad into a FrameLayout, or hides the container when it cannot. loadAd asks the
 * AdIdProvider stored by initialize for ad unit ids. applyNativeAd then checks that the owner is
 * still alive, picks an id and gets a per-screen YanAdsViewModel keyed by the frame's tag. Four
 * LiveData streams from that view model drive a NativeAdHelper bound to the frame. A lifecycle
 * coroutine clears the ad view and unbinds the callbacks at the end. initialize must run before
 * loadAd, otherwise each call ends in the fallback layout.
 */
package com.norravo.common.yandex.adslib.nativead

import adconfig.AdLoader
import com.norravo.common.ads.adapter.nativead.FailedNativeType as AdVisibility
import nativeads.NativeAdConfig
import adid.AdCallback
import adid.AdIdProvider
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.norravo.common.yandex.adslib.extsions.makeGone
import com.norravo.common.yandex.adslib.extsions.makeInvisible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.analytics.flow.AppSettings

class NativeAdManager : AdLoader {
    /**
     * Null until initialize is called, and loadAd reads it on every call.
     */
    private var adIdProvider: AdIdProvider? = null

    companion object {
        private fun applyNativeAd(
            storeOwner: ViewModelStoreOwner,
            adsManager: NativeAdManager,
            frameLayout: FrameLayout,
            config: NativeAdConfig,
            viewLifecycleOwner: LifecycleOwner,
            firstCallback: AdCallback?,
            secondCallback: AdCallback?,
            adUnitIds: List<String>
        ) {
            try {
                // No ad is requested for an owner that can no longer show one: a finishing or
                // destroyed activity, or a fragment that is detached, has no activity or has no
                // view.
                if ((storeOwner is Activity && (storeOwner.isFinishing || storeOwner.isDestroyed)) ||
                    (storeOwner is Fragment && (storeOwner.activity == null || storeOwner.isDetached || storeOwner.view == null))) {
                    adsManager.applyFallbackLayout(frameLayout, config)
                    return
                }

                // A non-empty config.adUnitId replaces the provider's list entirely, so "x" gives
                // listOf("x") even if the provider returned three ids. A null or empty value keeps
                // the provider's list.
                val adUnitId = config.adUnitId?.takeIf { it.isNotEmpty() }?.let { listOf(it) } ?: adUnitIds
                val firstValidAdUnitId = adUnitId.firstOrNull() ?: ""
                // An empty id list, or an empty first entry, ends here in the fallback layout.
                if (firstValidAdUnitId.isEmpty()) {
                    Log.d("NativeAdManager", "Invalid adUnitId for FrameLayout: ${frameLayout.id}")
                    adsManager.applyFallbackLayout(frameLayout, config)
                    return
                }

                val applicationContext = frameLayout.context.applicationContext
                // The view model keys its state by this string: the existing tag, or else hashCode
                // plus the first id, such as "12345-abc". Writing it back into the tag lets later
                // calls on the same frame reuse that key, even if the id changes.
                val uniqueScreen = frameLayout.tag?.toString() ?: "${frameLayout.hashCode()}-$firstValidAdUnitId"
                if (frameLayout.tag == null) {
                    frameLayout.tag = uniqueScreen
                }

                val appSettings = AppSettings.getInstance()
                appSettings.refresh()

                Log.d("NativeAdManager", "Applying ad for uniqueScreen: $uniqueScreen, adUnitId: $firstValidAdUnitId")

                // The view model is scoped to storeOwner, while the observers below use
                // viewLifecycleOwner and stop when that owner is destroyed.
                val yanAdsViewModel = YanAdsViewModel.getViewModelForScreen(storeOwner, applicationContext, uniqueScreen, firstValidAdUnitId)
                val handler = NativeAdHelper(frameLayout = frameLayout, config, applicationContext = applicationContext)

                yanAdsViewModel.configLiveData(uniqueScreen).observe(viewLifecycleOwner, Observer {
                    onAdConfigLoaded(handler, it)
                })
                yanAdsViewModel.adsLiveData(uniqueScreen).observe(viewLifecycleOwner, Observer {
                    onAdContentLoaded(frameLayout, handler, it)
                })
                yanAdsViewModel.blurLiveData(uniqueScreen).observe(viewLifecycleOwner, Observer {
                    onImageLoaded(handler, it)
                })
                yanAdsViewModel.visibilityLiveData(uniqueScreen).observe(viewLifecycleOwner, Observer {
                    onMediaLoaded(handler, it)
                })

                // The whole id list is passed, although the screen key uses only the first id.
                yanAdsViewModel.loadAd(uniqueScreen, adUnitId, config)
                yanAdsViewModel.bindListeners(uniqueScreen, firstCallback, secondCallback)
                // Release the ad view and listeners once the lifecycle is destroyed or the job ends
                viewLifecycleOwner.lifecycleScope.launch {
                    // collectLatest never finishes on its own, so the job ends when lifecycleScope
                    // is cancelled at destruction. Cleanup can then run both here, on DESTROYED,
                    // and in invokeOnCompletion.
                    viewLifecycleOwner.lifecycle.currentStateFlow.collectLatest { state ->
                        if (state == Lifecycle.State.DESTROYED) {
                            handler.clearAdsView()
                            yanAdsViewModel.bindListeners(uniqueScreen, null, null)
                        }
                    }
                }.invokeOnCompletion { error ->
                    onAdFlowCompleted(
                        handler,
                        yanAdsViewModel,
                        uniqueScreen,
                        error
                    )
                }
            } catch (e: Exception) {
                // Any exception during setup leaves the container in its fallback state.
                adsManager.applyFallbackLayout(frameLayout, config)
                Log.e("NativeAdManager", "applyNativeAd: ", e)
            }
        }

        private fun onAdConfigLoaded(
            handler: NativeAdHelper,
            config: NativeAdConfig?
        ) {
            // Null configs are ignored, and the helper keeps its previous config.
            config?.let {
                Log.d("grape", "applyNativeAd: $it")
                handler.updateConfig(it)
            }
        }

        private fun onAdContentLoaded(
            frameLayout: FrameLayout,
            handler: NativeAdHelper,
            it: NativeAdHolder?
        ) {
            // Only a non-null holder makes the frame VISIBLE, which undoes an earlier gone or
            // invisible fallback.
            if (it != null) {
                frameLayout.visibility = View.VISIBLE
                handler.applyAd(it)
            }
        }

        private fun onImageLoaded(
            handler: NativeAdHelper,
            it: Bitmap?
        ) {
            // A null bitmap leaves the current background unchanged.
            it?.let {
                handler.applyBitmapBackground(it)
            }
        }

        private fun onMediaLoaded(
            handler: NativeAdHelper,
            it: AdLoadState
        ) {
            // Every emitted state is forwarded unfiltered.
            handler.updateState(it)
        }

        private fun onAdFlowCompleted(
            handler: NativeAdHelper,
            yanAdsViewModel: YanAdsViewModel,
            uniqueScreen: String,
            error: Throwable?
        ) {
            // The error is ignored, so cancellation and normal completion get the same cleanup.
            handler.clearAdsView()
            yanAdsViewModel.bindListeners(uniqueScreen, null, null)
        }
    }

    override fun loadAd(
        storeOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        frameLayout: FrameLayout,
        config: NativeAdConfig,
        firstCallback: AdCallback?,
        secondCallback: AdCallback?
    ) {
        // applyNativeAd runs only when the provider invokes this callback, and once per
        // invocation.
        adIdProvider?.let { provider ->
            provider.requestAdIds { adUnitIds ->
                applyNativeAd(
                    storeOwner, this@NativeAdManager, frameLayout, config,
                    lifecycleOwner,
                    firstCallback, secondCallback, adUnitIds
                )
            }
        } ?: run {
            // Without a provider, no ad is requested and the fallback layout is applied at once.
            Log.d("NativeAdManager", "adIdProvider null")
            applyFallbackLayout(frameLayout, config)
        }
    }

    override fun initialize(context: Context, adIdProvider: AdIdProvider) {
        this.adIdProvider = adIdProvider
    }

    private fun applyFallbackLayout(frameLayout: FrameLayout, config: NativeAdConfig) {
        // INVISIBLE with fallbackHeight 200 keeps a 200 px invisible gap. INVISIBLE with -1, or
        // any other visibility, collapses the frame with makeGone.
        if (config.visibility == AdVisibility.INVISIBLE && config.fallbackHeight != -1) {
            frameLayout.makeInvisible()
            frameLayout.layoutParams.height = config.fallbackHeight
        } else {
            frameLayout.makeGone()
        }
    }
}
