/*
 * Holds one native ad load per ViewModelStoreOwner and exposes its result as LiveData. Creation
 * through obtain starts the load at once in viewModelScope. It publishes state LOADING, then the
 * ad, then an optional bitmap, and finally SHOW or HIDE, and observers bind these values in turn.
 * Callbacks are swapped through setListeners on the loader, and clearing the ViewModel destroys
 * the ad it holds.
 */
package com.norravo.common.launcher.ads.nativead

import nativeads.NativeAdConfig
import adprovider.AdCallback
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.norravo.common.launcher.ads.common.NativeAdBitmapLoader
import kotlinx.coroutines.launch

class NativeAdViewModel(
    private val appContext: Context,
    private val nativeAdModel: NativeAdLoader,
    config: NativeAdConfig,
) : ViewModel() {
    private val adLiveData = MutableLiveData<NativeAdData?>()
    private val bitmapLiveData = MutableLiveData<Bitmap?>()
    private val stateLiveData = MutableLiveData<NativeAdState>()
    private val configLiveData = MutableLiveData<NativeAdConfig?>(null)

    /**
     * A factory is needed because the ViewModel takes constructor arguments, and ViewModelProvider
     * calls create only when the store has no instance yet.
     */
    class ModelFactory(
        private val appContext: Context,
        private val nativeAdModel: NativeAdLoader,
        private val config: NativeAdConfig,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NativeAdViewModel(appContext, nativeAdModel, config) as T
        }
    }

    init {
        // viewModelScope runs on the main thread, which setValue requires, and is cancelled when
        // the ViewModel is cleared.
        viewModelScope.launch {
            stateLiveData.setValue(NativeAdState.LOADING)
            adLiveData.setValue(nativeAdModel.loadAd(config.toMediaType()))
            // The bitmap is fetched only for enabled large layouts that received an ad, and a null
            // nativeAd stores a null bitmap.
            if (config.enabled && config.isLargeLayout()) {
                val adData = adLiveData.getValue()
                if (adData != null) {
                    bitmapLiveData.setValue(adData.nativeAd?.let { nativeAd ->
                        NativeAdBitmapLoader.loadBitmap(nativeAd, appContext)
                    })
                }
            }
            // State is set last, so SHOW arrives after the ad and bitmap are already published.
            if (adLiveData.getValue() == null) stateLiveData.setValue(NativeAdState.HIDE)
            else stateLiveData.setValue(NativeAdState.SHOW)
        }
    }

    val adData: LiveData<NativeAdData?>
        get() = adLiveData
    val bitmapData: LiveData<Bitmap?>
        get() = bitmapLiveData
    val configData: LiveData<NativeAdConfig?>
        get() = configLiveData
    val stateData: LiveData<NativeAdState>
        get() = stateLiveData

    override fun onCleared() {
        super.onCleared()
        // Destroys the ad this ViewModel owns and drops both values, so neither the ad nor the
        // bitmap is retained.
        adLiveData.getValue()?.destroy()
        adLiveData.setValue(null)
        bitmapLiveData.setValue(null)
    }

    companion object Provider {
        fun obtain(
            activity: ViewModelStoreOwner,
            appContext: Context,
            screen: String,
            id: List<String>,
            config: NativeAdConfig,
        ): NativeAdViewModel {
            val factory = ModelFactory(
                appContext = appContext,
                nativeAdModel = NativeAdLoader(appContext, screen, id),
                config = config,
            )
            return ViewModelProvider(activity, factory)[NativeAdViewModel::class.java]
        }
    }

    fun setListeners(callback: AdCallback?, loadCallback: AdCallback?) {
        nativeAdModel.setCallback(callback)
        nativeAdModel.setLoadCallback(loadCallback)
    }
}
