/*
 * Holds the editing state for a home-screen wallpaper that belongs to one lock item: the type, the
 * blur flag, the solid and gradient colors with alpha, a main bitmap and a preview bitmap, all
 * exposed as read-only LiveData. Call loadLockScreenItem first; it sets lockId and fills the state
 * from WallpaperModel, and saveWallpaper does nothing while lockId is 0. Colors are edited as a
 * base color (setColor) plus an alpha (updateAlphaColor), and saving sends the base color and
 * alpha as separate values rather than the combined string. Each async job sets loading to true
 * and clears it when the job completes; a successful save deletes the stale home paths found at
 * load and sets saved, which stays true until clearSaved is called.
 */
package wallpaper.viewmodel

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.wallpaper2.WallpaperLoader
import app.wallpaper2.WallpaperModel
import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType
import com.android.launcher3.settings.wallpaper.model.toHomeType
import kotlinx.coroutines.async
import utils.DialogUtils

class HomeWallpaperViewModel(
    private val model: WallpaperModel,
    private val imageLoader: WallpaperLoader,
) : ViewModel() {
    /**
     * Id of the lock item being edited; it stays 0 until loadLockScreenItem runs, and
     * saveWallpaper returns early while it is 0.
     */
    var lockId = 0L
        private set
    
    // State
    private val _homeType = MutableLiveData(HomeWallpaperType.PAIR)
    val homeType: LiveData<HomeWallpaperType> get() = _homeType
    private val _blurEnabled = MutableLiveData(false)
    val blurEnabled: LiveData<Boolean> get() = _blurEnabled
    private val _bitmap = MutableLiveData<Bitmap?>(null)
    val bitmap: LiveData<Bitmap?> get() = _bitmap
    private val _solidColor = MutableLiveData("#079ecb") // Default value
    val solidColor: LiveData<String> get() = _solidColor
    private val _gradientColor = MutableLiveData("#079ecb") // Default value
    val gradientColor: LiveData<String> get() = _gradientColor
    private val _previewBitmap = MutableLiveData<Bitmap?>(null)
    val previewBitmap: LiveData<Bitmap?> get() = _previewBitmap
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = _loading
    private val _saved = MutableLiveData(false)
    val saved: LiveData<Boolean> get() = _saved

    // Keep track of extra paths to delete
    private var extraPaths: List<String> = emptyList()
    
    // Keep track of original color without alpha
    var baseColor: String = "#079ecb"
        private set
    // Keep track of current alpha
    var currentAlpha: Int = 255
        private set

    // Computed values
    val blurAllowed =
        DialogUtils.combine(
            homeType,
            blurEnabled,
        ) { type, blur ->
            if (type?.canBlur == true) blur else null
        }

    /**
     * Pairs the latest preview bitmap with the blur flag, reading a null flag as false.
     */
    val previewWithBlur =
        DialogUtils.combine(
            previewBitmap,
            blurEnabled,
        ) { bitmap, blur ->
            bitmap to (blur == true)
        }

    /**
     * Same pairing as previewWithBlur, but for the main bitmap.
     */
    val bitmapWithBlur =
        DialogUtils.combine(
            bitmap,
            blurEnabled,
        ) { bitmap, blur ->
            bitmap to (blur == true)
        }

    /**
     * Seeds every state field from the stored item. invokeOnCompletion clears loading however the
     * coroutine ends, including on an exception or cancellation.
     */
    fun loadLockScreenItem(lockId: Long) {
        this.lockId = lockId
        _loading.value = true
        viewModelScope
            .async {
                val item = model.getLockItem(lockId)
                // Store original color and alpha for later use
                baseColor = item.homeColor
                val originalAlpha = item.alphaHomeWallpaper
                // A stored alpha of zero or less counts as fully opaque for later alpha edits; for
                // example, a stored 0 gives currentAlpha 255 and leaves the color string as
                // stored.
                currentAlpha = if (originalAlpha > 0) originalAlpha else 255
                
                // Apply the stored alpha to the initial color
                val alphaToUse = originalAlpha
                // Only a positive alpha is merged into the color, as eight uppercase hex digits in
                // #AARRGGBB form; if the stored color can't be parsed, it is used unchanged.
                val initialColor = if (alphaToUse > 0) {
                    try {
                        val baseColorInt = Color.parseColor(item.homeColor)
                        val colorWithAlpha = DialogUtils.applyAlpha(baseColorInt, alphaToUse)
                        String.format("#%08X", colorWithAlpha)
                    } catch (e: Exception) {
                        item.homeColor
                    }
                } else {
                    item.homeColor
                }
                
                _solidColor.value = initialColor
                _gradientColor.value = initialColor
                _homeType.value = toHomeType(item.homeType)
                _blurEnabled.value = item.homeBlur
                
                val currentPaths =
                    listOf(
                        item.wallpaperHomeOriginalPath,
                        item.pathWallpaperHome,
                        item.pathWallpaperHomeBlur,
                    )
                // Keeps only the home paths that differ from the normal and blur wallpaper paths,
                // so a successful save never deletes a file still shared with them.
                extraPaths =
                    currentPaths.filter {
                        it != item.pathWallpaperNormal &&
                            it != item.pathWallpaperBlur
                    }
                // Both bitmap loads run at the same time as children of the outer job, and both
                // are awaited so loading stays true until each has finished; a null normal path is
                // passed as an empty string.
                val normalTask =
                    async {
                        _bitmap.value =
                            imageLoader
                                .loadWallpaperFromUrl(item.pathWallpaperNormal ?: "")
                    }
                val originTask =
                    async {
                        _previewBitmap.value =
                            imageLoader.loadWallpaperFromUrl(item.wallpaperHomeOriginalPath)
                    }
                normalTask.await()
                originTask.await()
            }.invokeOnCompletion { _loading.value = false }
    }

    /**
     * Sets the solid and gradient colors to the same value and makes it the new base; currentAlpha
     * is not applied here until updateAlphaColor runs again.
     */
    fun setColor(color: String) {
        _solidColor.value = color
        _gradientColor.value = color
        // Update the base color
        baseColor = color
    }

    fun setBitmap(bitmap: Bitmap) {
        _bitmap.value = bitmap
    }

    fun loadImage(path: Uri) {
        _loading.value = true
        viewModelScope
            .async {
                _previewBitmap.value = imageLoader.loadWallpaperFromUri(path)
            }.invokeOnCompletion { _loading.value = false }
    }

    fun setHomeType(type: HomeWallpaperType) {
        _homeType.value = type
    }

    /**
     * Clamps the alpha to 1..255 (0 becomes 1, 300 becomes 255) and rebuilds both color strings
     * from baseColor. At 255 the parsed base is used as is, so "#079ecb" becomes "#FF079ECB".
     */
    fun updateAlphaColor(progress: Int) {
        // Ensure alpha is clamped between 1 and 255
        val alpha = progress.coerceIn(1, 255)
        currentAlpha = alpha
        
        Log.d("WallpaperHomeViewModel", "updateAlphaColor called with alpha: $progress, validAlpha: $alpha, baseColor: $baseColor")
        
        try {
            val baseColorInt = Color.parseColor(baseColor)
            val colorWithAlpha = if (alpha == 255) baseColorInt else DialogUtils.applyAlpha(baseColorInt, alpha)
            val newColor = String.format("#%08X", colorWithAlpha)
            
            _solidColor.value = newColor
            _gradientColor.value = newColor
            Log.d("WallpaperHomeViewModel", "Color updated to: $newColor, currentAlpha: $currentAlpha")
        } catch (e: Exception) {
            _solidColor.value = "#079ecb"
            _gradientColor.value = "#079ecb"
            Log.e("WallpaperHomeViewModel", "Failed to update alpha color")
        }
    }

    /**
     * Toggles blur only when the current type allows it; otherwise it does nothing. A null flag
     * counts as false, so the first toggle sets it to true.
     */
    fun updateBlurEnabled() {
        if (homeType.value?.canBlur == true) {
            _blurEnabled.value = blurEnabled.value != true
        }
    }

    /**
     * A null bitmap or an unloaded item returns before loading is set, so no spinner state
     * changes.
     */
    fun saveWallpaper(v: Bitmap?) {
        if (v == null || lockId == 0L) return
        _loading.value = true
        viewModelScope
            .async {
                val home = homeType.value ?: HomeWallpaperType.PAIR
                val initColor =
                    if (home == HomeWallpaperType.GRADIENT) {
                        gradientColor.value
                    } else {
                        solidColor.value
                    }
                
                // Ensure we're using the current alpha and base color
                val finalAlpha = currentAlpha
                val finalBaseColor = baseColor
                
                Log.d("WallpaperHomeViewModel", "Saving wallpaper with baseColor: $finalBaseColor, alpha: $finalAlpha (currentAlpha), lockId: $lockId")
                
                // Blur is persisted as true only when the flag is exactly true.
                val initBlur = blurEnabled.value == true
                // Use the base color and the current alpha
                val saved =
                    model.updateHomeWallpaper(
                        v,
                        home,
                        finalBaseColor, // Use base color without alpha
                        finalAlpha, // Use current alpha value
                        initBlur,
                        previewBitmap.value,
                        lockId,
                    )
                // On failure the extra paths are kept, so the old files stay in place and a later
                // save can still remove them.
                if (!saved) {
                    _saved.value = false
                    return@async
                }

                // Files are deleted only after the model update succeeds; empty path strings are
                // skipped.
                extraPaths.forEach {
                    if (it.isNotEmpty()) {
                        model.deleteFile(it)
                    }
                }
                _saved.value = true
            }.invokeOnCompletion { _loading.value = false }
    }

    /**
     * Resets saved to false; after a successful save it stays true until this is called.
     */
    fun clearSaved() {
        _saved.value = false
    }

    companion object {
        /**
         * The model and loader are built on the application context. ViewModelProvider returns the
         * existing instance for this activity, if there is one, and uses the factory only to
         * create the first.
         */
        fun create(fragment: FragmentActivity): HomeWallpaperViewModel {
            val context = fragment.applicationContext
            val model = WallpaperModel(context)
            val imageLoader = WallpaperLoader(context)
            val factory = ModelFactory(model, imageLoader)
            return ViewModelProvider(fragment, factory)[HomeWallpaperViewModel::class.java]
        }
    }

    private class ModelFactory(
        private val model: WallpaperModel,
        private val imageLoader: WallpaperLoader,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a HomeWallpaperViewModel, hence the unchecked cast
         * to T.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            HomeWallpaperViewModel(model, imageLoader) as T
    }
}
