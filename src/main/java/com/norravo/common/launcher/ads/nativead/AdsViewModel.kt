/*
 * Loads one native ad per screen and id pair, and exposes it through LiveData along with an
 * optional blurred bitmap, a LOADING, SHOW or HIDE state and a config. The init coroutine loads
 * the ad and makes the blur, then settles the state. createFromActivity ties each instance to its
 * owner, so the ad lives as long as that owner's ViewModel store. onCleared destroys the ad. Click
 * and shown listeners go to NativeAdModel, and config updates go to their own LiveData.
 */
package com.norravo.common.launcher.ads.nativead

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.norravo.common.ads.adapter.base.NextActionListener
import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.launcher.ads.common.loadNativeBlur
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.launch

class AdsViewModel(
    private val appContext: Context,
    private val nativeAdModel: NativeAdModel,
    config: NativeConfig
) : ViewModel() {

    private val _nativeAd = MutableLiveData<NativeAd?>()
    val nativeAd: LiveData<NativeAd?> = _nativeAd

    private val _nativeAdBlur = MutableLiveData<Bitmap?>()
    val nativeAdBlur: LiveData<Bitmap?> = _nativeAdBlur

    private val _nativeState = MutableLiveData<AdsUiState>()
    val nativeState: LiveData<AdsUiState> = _nativeState

    /**
     * Starts as null and changes only through updateNativeConfig. The config given to the
     * constructor is never posted here.
     */
    private val _nativeConfig = MutableLiveData<NativeConfig?>(null)
    val nativeConfig: LiveData<NativeConfig?> = _nativeConfig

    init {
        viewModelScope.launch {
            _nativeState.value = AdsUiState.LOADING
            // A null result means no ad, and the state check below then turns that into HIDE.
            _nativeAd.value = nativeAdModel.load(config.nativeMediaType)
            // Blurred background is only needed when the ad shows media.
            if (config.blurMedia && config.hasMediaView) {
                val loadedAd = _nativeAd.value
                if (loadedAd != null) {
                    _nativeAdBlur.value = loadedAd.loadNativeBlur(appContext)
                }
            }
            // The state is set only after the blur step, so an observer that sees SHOW can already
            // read the blur when it was made.
            _nativeState.value = if (_nativeAd.value == null) {
                AdsUiState.HIDE
            } else {
                AdsUiState.SHOW
            }
        }
    }

    companion object {
        fun createFromActivity(
            activity: ViewModelStoreOwner,
            appContext: Context,
            screen: String,
            id: String,
            config: NativeConfig
        ): AdsViewModel {
            // ViewModelProvider returns the instance already stored for this owner under the same
            // screen and id, so config only takes effect on the first call for that pair; later
            // calls get the existing model without loading again.
            return ViewModelProvider(
                activity,
                Factory(appContext, NativeAdModel(appContext, screen, listOf(id)), config)
            )["${AdsViewModel::class.java.name}:$screen:$id", AdsViewModel::class.java]
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Destroy ads when view model destroyed.
        _nativeAd.value?.destroy()
        // Setting the values to null means a later read gets null rather than the destroyed ad.
        _nativeAd.value = null
        _nativeAdBlur.value = null
    }

    fun setNativeAdClicked(
        onNativeAdClicked: NextActionListener?,
        onNativeAdShown: NextActionListener?
    ) {
        // Either listener may be null, and each one is passed to the model unchanged.
        nativeAdModel.setNativeAdClicked(onNativeAdClicked)
        nativeAdModel.setNativeAdShown(onNativeAdShown)
    }

    fun updateNativeConfig(nativeConfig: NativeConfig) {
        _nativeConfig.value = nativeConfig
    }

    class Factory(
        private val appContext: Context,
        private val nativeAdModel: NativeAdModel,
        private val config: NativeConfig
    ) :
        ViewModelProvider.Factory {
        /**
         * The cast is unchecked because modelClass is ignored and an AdsViewModel is always built.
         * It holds only when the caller asks for AdsViewModel::class.java, as createFromActivity
         * does.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AdsViewModel(appContext, nativeAdModel, config) as T
        }
    }

}
