/*
 * Keeps native ad state per screen string, shared by every screen that uses the same ViewModel
 * instance. loadAd starts a coroutine that builds a YanNativeAdModel, stores it, and requests an
 * ad for the config's orientation. It then posts the ad, an optional blurred media bitmap, a
 * visibility state and the config into that screen's LiveData. The accessor methods return those
 * same LiveData objects, creating them on first use, so observers can subscribe before or after a
 * load. bindListeners reaches the loader only once loadAd's coroutine has stored a model for the
 * screen.
 */
package com.norravo.common.yandex.adslib.nativead

import adcallback.AdCallback
import nativeads.NativeAdConfig
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class YanAdsViewModel(
    appContext: Context
) : ViewModel() {

    private val context = appContext
    /**
     * The maps are nullable so onCleared can drop them; every access goes through ?., so calls
     * made after clearing do nothing.
     */
    private var modelsByScreen: MutableMap<String, YandexNativeAdModel>? = mutableMapOf()
    private var adsByScreen: MutableMap<String, MutableLiveData<NativeAdHolder?>>? = mutableMapOf()
    private var blurByScreen: MutableMap<String, MutableLiveData<Bitmap?>>? = mutableMapOf()
    private var visibilityByScreen: MutableMap<String, MutableLiveData<AdLoadState?>>? = mutableMapOf()
    private var configByScreen: MutableMap<String, MutableLiveData<NativeAdConfig?>>? = mutableMapOf()

    override fun onCleared() {
        super.onCleared()
        // Clears the ad reference held by each stored model before the map itself is dropped.
        modelsByScreen?.values?.forEach { it.nativeAd = null }
        modelsByScreen?.clear()
        modelsByScreen = null
        adsByScreen?.clear()
        adsByScreen = null
        blurByScreen?.clear()
        blurByScreen = null
        visibilityByScreen?.clear()
        visibilityByScreen = null
        configByScreen?.clear()
        configByScreen = null
    }

    // ------------ Helpers ------------
    // Once cleared, a detached live data is returned instead of a cached one
    fun blurLiveData(uniqueScreen: String): LiveData<Bitmap?> =
        blurByScreen?.getOrPut(uniqueScreen) { MutableLiveData(null) } ?: MutableLiveData<Bitmap?>(null)

    fun adsLiveData(uniqueScreen: String): LiveData<NativeAdHolder?> =
        adsByScreen?.getOrPut(uniqueScreen) { MutableLiveData(null) } ?: MutableLiveData<NativeAdHolder?>(null)

    fun configLiveData(uniqueScreen: String): LiveData<NativeAdConfig?> =
        configByScreen?.getOrPut(uniqueScreen) { MutableLiveData(null) } ?: MutableLiveData<NativeAdConfig?>(null)

    /**
     * Visibility is the only holder that starts at HIDE rather than null; after clearing, the
     * detached instance holds null, not HIDE.
     */
    fun visibilityLiveData(uniqueScreen: String): LiveData<AdLoadState?> =
        visibilityByScreen?.getOrPut(uniqueScreen) { MutableLiveData(AdLoadState.HIDE) }
            ?: MutableLiveData<AdLoadState?>(null)

    // ------------ Load ------------
    fun loadAd(uniqueScreen: String, adUnitId: List<String>, config: NativeAdConfig) {
        // Runs in viewModelScope, so a pending load is cancelled when the ViewModel is cleared.
        // All results go out through postValue.
        viewModelScope.launch {

            val yanNativeAdModel = YanNativeAdModel(context, uniqueScreen, adUnitId)

            // The model stored for a screen is replaced on every load so that it holds the loader
            // of the latest load, while nativeAd and nativeConfig are updated below.
            modelsByScreen?.put(
                uniqueScreen,
                YandexNativeAdModel(
                    nativeConfig = config,
                    yanNativeAdModel = yanNativeAdModel,
                )
            )

            // LOADING is posted before the suspending load. Because postValue coalesces pending
            // values, an observer may see only the later HIDE or SHOW if the load finishes
            // quickly.
            visibilityByScreen?.getOrPut(uniqueScreen) { MutableLiveData(AdLoadState.HIDE) }
                ?.postValue(AdLoadState.LOADING)
            Log.d("YanAdsViewModel", "Loading ad for screen: $uniqueScreen, adUnitId: $adUnitId")

            // Load the ad for the orientation required by the layout
            val ad = yanNativeAdModel.loadNativeAd(config.getOrientation())
            // The model is looked up again instead of reusing the one built above, so the ad goes
            // to whichever model is mapped for the screen at this point.
            modelsByScreen?.get(uniqueScreen)?.nativeAd = ad
            adsByScreen?.getOrPut(uniqueScreen) { MutableLiveData(null) }?.postValue(ad)

            // Blur needs blurEnabled, a fullscreen layout and a loaded ad. For example, a SMALL
            // config never posts a bitmap, so the blur LiveData keeps whatever it held before.
            if (config.blurEnabled && config.isFullscreenLayout() && ad != null) {
                val bmp = ad.nativeAd?.loadBlurredMedia(context)
                blurByScreen?.getOrPut(uniqueScreen) { MutableLiveData(null) }?.postValue(bmp)
                Log.d("YanAdsViewModel", "Blur loaded for $uniqueScreen: ${bmp != null}")
            }

            // Visibility follows the load result: a null ad posts HIDE and any ad posts SHOW.
            if (ad == null) {
                visibilityByScreen?.getOrPut(uniqueScreen) { MutableLiveData(AdLoadState.HIDE) }
                    ?.postValue(AdLoadState.HIDE)
                Log.d("YanAdsViewModel", "Ad failed to load for screen: $uniqueScreen")
            } else {
                visibilityByScreen?.getOrPut(uniqueScreen) { MutableLiveData(AdLoadState.HIDE) }
                    ?.postValue(AdLoadState.SHOW)
                Log.d("YanAdsViewModel", "Ad shown for screen: $uniqueScreen")
            }

            modelsByScreen?.get(uniqueScreen)?.nativeConfig = config
            // For a screen seen for the first time, the LiveData is created already holding
            // config, and the post repeats the same value.
            configByScreen?.getOrPut(uniqueScreen) { MutableLiveData(config) }?.postValue(config)
        }
    }

    fun bindListeners(uniqueScreen: String, callback: AdCallback?, fallbackCallback: AdCallback?) {
        modelsByScreen?.get(uniqueScreen)?.yanNativeAdModel?.setListeners(callback, fallbackCallback)
    }

    // ------------ Data models ------------
    data class YandexNativeAdModel(
        var nativeAd: NativeAdHolder? = null,
        var nativeConfig: NativeAdConfig? = null,
        val yanNativeAdModel: YanNativeAdModel? = null
    )

    // ------------ Factory & access ------------
    class ViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so the cast is correct only when YanAdsViewModel itself is
            // requested.
            return YanAdsViewModel(appContext) as T
        }
    }

    companion object {
        fun getViewModelForScreen(
            activity: ViewModelStoreOwner,
            appContext: Context,
            screen: String,
            id: String
        ): YanAdsViewModel {
            // The key is used only in the log. The provider lookup below depends only on the owner
            // and the class, so every screen and id on one owner gets the same instance.
            val key = "$screen-$id"
            Log.d("YanAdsViewModel", "Creating ViewModel for screen: $key, adUnitId: $id")
            val factory = ViewModelFactory(appContext)
            // Scope to Activity so all calls from different screens share this instance if needed
            val provider = ViewModelProvider(activity, factory)
            return provider[YanAdsViewModel::class.java]
        }
    }
}
