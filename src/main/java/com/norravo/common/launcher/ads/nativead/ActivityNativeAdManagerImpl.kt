/*
 * Binds native ads to a FrameLayout and its lifecycle. Each public method first resolves an ad id:
 * the config's id, else the one stored by init. With no id it hides or collapses the layout and
 * stops. Otherwise applyNativeAd obtains a view model and routes its config, ad, blur and state
 * LiveData into a NativeHelper, cleaning up on destroy. startShimmer only shows the loading state,
 * and updateNativeConfig pushes a new config to the view model.
 */
package com.norravo.common.launcher.ads.nativead

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.nativead.FailedNativeType
import com.norravo.common.ads.adapter.nativead.NativeAdManager
import com.norravo.common.ads.adapter.nativead.NativeConfig
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ActivityNativeAdManagerImpl : NativeAdManager {
    /**
     * Default id from init; it stays empty until then, so a config without an id counts as having
     * none.
     */
    private var _id: String = ""

    private val id: String
        get() = _id

    companion object {
        private const val TAG = "ActivityNativeAdManager"
    }

    override fun init(context: Context, id: String) {
        _id = id
    }

    override fun applyNativeAd(
        storeOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        frameLayout: FrameLayout,
        config: NativeConfig,
        onNativeAdClicked: NextActionListener?,
        onNativeAdShown: NextActionListener?
    ) {
        // This local shadows the field, and a non-empty config id wins: config.id "" with init id
        // "x" gives "x".
        val _id = if (TextUtils.isEmpty(config.id)) id else config.id
        if (TextUtils.isEmpty(_id)) {
            // Only failedType INVISIBLE with an adHeight other than -1 keeps the slot's space at
            // that height; every other case removes it with GONE.
            if (config.failedType == FailedNativeType.INVISIBLE && config.adHeight != -1) {
                frameLayout.visibility = View.INVISIBLE
                frameLayout.layoutParams.height = config.adHeight
            } else {
                frameLayout.visibility = View.GONE
            }
            return
        }
        val context = frameLayout.context.applicationContext
        // The view's tag, or "" if it has none, goes to the view model factory with the id and
        // config.
        val tag = frameLayout.tag?.toString() ?: ""
        val adsViewModel = AdsViewModel.createFromActivity(
            storeOwner,
            context,
            tag,
            _id,
            config
        )
        // The listeners live on the view model, so they are reset to null below when the lifecycle
        // ends.
        adsViewModel.setNativeAdClicked(onNativeAdClicked, onNativeAdShown)
        val nativeHelper = NativeHelper(frameLayout, config, context)

        // Null configs are skipped; each non-null one is handed to the helper.
        adsViewModel.nativeConfig.observe(lifecycleOwner) {
            if (it != null) {
                nativeHelper.changeNativeConfig(it)
            }
        }

        adsViewModel.nativeAd.observe(
            lifecycleOwner
        ) {
            Log.d(TAG, "applyNativeAd: $nativeHelper")
            nativeHelper.applyNative(it)
        }
        adsViewModel.nativeAdBlur.observe(lifecycleOwner) {
            Log.d(TAG, "applyNativeAd: $it")
            if (it != null) {
                nativeHelper.applyBlurBackground(it)
            }
        }
        // Every state emitted is passed to the helper as is.
        adsViewModel.nativeState.observe(lifecycleOwner) {
            nativeHelper.applyState(it)
        }

        // Clears the ad view and drops the listeners once the state reaches DESTROYED.
        // lifecycleScope is also cancelled at destroy, so the completion handler repeats this
        // cleanup.
        lifecycleOwner.lifecycleScope.launch {
            val state = lifecycleOwner.lifecycle.currentStateFlow
            state.collectLatest {
                if (it == Lifecycle.State.DESTROYED) {
                    nativeHelper.clearAdsView()
                    adsViewModel.setNativeAdClicked(null, null)
                }
            }
        }.invokeOnCompletion {
            nativeHelper.clearAdsView()
            adsViewModel.setNativeAdClicked(null, null)
        }
    }

    override fun startShimmer(
        storeOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        frameLayout: FrameLayout,
        config: NativeConfig
    ) {
        val _id = if (TextUtils.isEmpty(config.id)) id else config.id
        if (TextUtils.isEmpty(_id)) {
            if (config.failedType == FailedNativeType.INVISIBLE && config.adHeight != -1) {
                frameLayout.visibility = View.INVISIBLE
                frameLayout.layoutParams.height = config.adHeight
            } else {
                frameLayout.visibility = View.GONE
            }
            return
        }
        val context = frameLayout.context.applicationContext
        val nativeHelper = NativeHelper(frameLayout, config, context)
        // No view model is created here, so this path shows only the loading state, never an ad.
        nativeHelper.applyState(AdsUiState.LOADING)
        // The same destroy cleanup as applyNativeAd, with no listeners to reset.
        lifecycleOwner.lifecycleScope.launch {
            val state = lifecycleOwner.lifecycle.currentStateFlow
            state.collectLatest {
                if (it == Lifecycle.State.DESTROYED) {
                    nativeHelper.clearAdsView()
                }
            }
        }.invokeOnCompletion {
            nativeHelper.clearAdsView()
        }
    }

    override fun updateNativeConfig(
        frameLayout: FrameLayout,
        storeOwner: ViewModelStoreOwner,
        config: NativeConfig
    ) {
        val _id = if (TextUtils.isEmpty(config.id)) id else config.id
        if (TextUtils.isEmpty(_id)) {
            if (config.failedType == FailedNativeType.INVISIBLE && config.adHeight != -1) {
                frameLayout.visibility = View.INVISIBLE
                frameLayout.layoutParams.height = config.adHeight
            } else {
                frameLayout.visibility = View.GONE
            }
            return
        }
        val context = frameLayout.context.applicationContext
        val tag = frameLayout.tag?.toString() ?: ""
        val adsViewModel = AdsViewModel.createFromActivity(
            storeOwner,
            context,
            tag,
            _id,
            config
        )
        // Only the view model gets the new config; this method touches the layout only when no id
        // resolves.
        adsViewModel.updateNativeConfig(config)
    }
}
