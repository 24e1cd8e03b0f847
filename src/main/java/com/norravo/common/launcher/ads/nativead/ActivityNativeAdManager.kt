/*
 * Binds a native ad into a FrameLayout once an id provider has supplied ad unit ids. bind asks the
 * provider for ids, then applyNativeAd checks that the host Activity or Fragment is still usable,
 * picks the ids and gets a NativeAdViewModel scoped to the store owner. That ViewModel's config,
 * ad, bitmap and state LiveData feed a NativeAdBinder on the layout. The binder and listeners are
 * cleared when the lifecycle owner is destroyed. When there is nothing to show, or a step throws,
 * hideLayout blanks or collapses the container.
 */
package com.norravo.common.launcher.ads.nativead

import adconfig.AdLoader
import com.norravo.common.ads.adapter.nativead.FailedNativeType as AdVisibility
import nativeads.NativeAdConfig
import adprovider.AdCallback
import adprovider.AdIdProvider
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ActivityNativeAdManager : AdLoader {
    /**
     * Stays null until setIdProvider is called, and bind hides the layout while it is null.
     */
    private var idProvider: AdIdProvider? = null

    companion object Constructors {
        private fun applyNativeAd(
            store: ViewModelStoreOwner,
            manager: ActivityNativeAdManager,
            layout: FrameLayout,
            config: NativeAdConfig,
            callback: AdCallback?,
            loadCallback: AdCallback?,
            lifecycleOwner: LifecycleOwner,
            ids: List<String>
        ) {
            try {
                // A finishing or destroyed Activity gets no ad, so the container is hidden
                // instead.
                if (store is Activity && (store.isFinishing || store.isDestroyed)) {
                    manager.hideLayout(layout, config)
                    return
                }
                // A Fragment that has no activity, is detached or has no view has nothing to
                // attach the ad to.
                if (store is Fragment && (store.activity == null || store.isDetached || store.view == null)) {
                    manager.hideLayout(layout, config)
                    return
                }
                val adId = config.adId?.takeIf { it.isNotEmpty() }
                // A non-empty config.adId overrides the provider ids. Otherwise the .filter on the
                // next line applies only to ids, so ids ["a", ""] become ["a"].
                val adIds = if (adId != null) listOf(adId) else ids
                    .filter { it.isNotEmpty() }
                if (adIds.isEmpty()) {
                    manager.hideLayout(layout, config)
                    return
                }
                val appContext = layout.context.applicationContext
                // The layout's tag, as a string, names the screen, and an untagged layout passes
                // an empty name.
                val screen = layout.tag?.toString() ?: ""
                // ViewModelProvider returns the instance this store already holds if there is one.
                // The ad therefore loads once per store, and later calls reuse that load, which
                // ignores their ids and config.
                val viewModel = NativeAdViewModel.obtain(store, appContext, screen, adIds, config)
                // Listeners are replaced on every bind, so callbacks go to the latest caller.
                viewModel.setListeners(callback, loadCallback)
                val binder = NativeAdBinder(layout, config, appContext)
                // A null config is skipped, so the binder keeps the last one it received.
                viewModel.configData.observe(lifecycleOwner) { binder.updateConfig(it ?: return@observe) }
                viewModel.adData.observe(lifecycleOwner) { adData ->
                    Log.d("ActivityNativeAdManager", "applyNativeAd: $binder")
                    binder.bindAd(adData)
                }
                viewModel.bitmapData.observe(lifecycleOwner) { bitmap ->
                    Log.d("ActivityNativeAdManager", "applyNativeAd: $bitmap")
                    bitmap?.let(binder::setBitmap)
                }
                viewModel.stateData.observe(lifecycleOwner) { binder.setState(it) }
                // Cleanup runs when the lifecycle reaches DESTROYED and again when this coroutine
                // ends, which happens when lifecycleScope is cancelled on destroy. Both detach the
                // binder and drop the callbacks, so a ViewModel that outlives this owner keeps no
                // reference to them.
                lifecycleOwner.lifecycleScope.launch {
                    lifecycleOwner.lifecycle.currentStateFlow.collectLatest { state ->
                        if (state == Lifecycle.State.DESTROYED) {
                            binder.clear()
                            viewModel.setListeners(null, null)
                        }
                    }
                }.invokeOnCompletion {
                    binder.clear()
                    viewModel.setListeners(null, null)
                }
            } catch (e: Exception) {
                // Any exception during setup leaves the container hidden rather than half-bound.
                manager.hideLayout(layout, config)
                Log.e("ActivityNativeAdManager", "applyNativeAd: ", e)
            }
        }
    }

    private fun hideLayout(layout: FrameLayout, config: NativeAdConfig) {
        // INVISIBLE with an explicit height keeps the slot's space: a height of 300 keeps 300 px
        // blank. A height of -1, or any other visibility, removes the slot with GONE.
        if (config.visibility == AdVisibility.INVISIBLE && config.height != -1) {
            layout.visibility = View.INVISIBLE
            layout.layoutParams.height = config.height
        } else {
            layout.visibility = View.GONE
        }
    }

    override fun bind(
        storeOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        frameLayout: FrameLayout,
        config: NativeAdConfig,
        callback: AdCallback?,
        loadCallback: AdCallback?
    ) {
        // The provider is copied to a local, so the null check and the call use the same provider.
        val loader = idProvider
        if (loader == null) {
            hideLayout(frameLayout, config)
            return
        }
        // applyNativeAd runs from the provider's callback with the ids it supplies.
        loader.requestIds { ids ->
            applyNativeAd(storeOwner, this, frameLayout, config, callback, loadCallback, lifecycleOwner, ids)
        }
    }

    /**
     * Only the provider is kept, and the context is not used.
     */
    override fun setIdProvider(context: Context, idProvider: AdIdProvider) {
        this.idProvider = idProvider
    }
}
