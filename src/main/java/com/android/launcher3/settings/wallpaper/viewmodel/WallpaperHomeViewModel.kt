/*
 * Holds the editable state of the home wallpaper screen as LiveData: type, blur flag, solid and
 * gradient colors, and two bitmaps. Assigning lockId fetches the matching item from
 * WallpaperModel, fills that state and loads both bitmaps concurrently through
 * WallpaperImageLoader. savePhoto then writes the current state back through the model and deletes
 * the item's earlier paths. The loading flag is set to true before each of these coroutines and
 * reset when it completes. The combined LiveData pair a photo with the blur flag, or expose blur
 * only for types that can blur.
 */
package com.android.launcher3.settings.wallpaper.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.android.launcher3.settings.common.combineWith
import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader
import com.android.launcher3.settings.wallpaper.model.WallpaperModel
import com.android.launcher3.settings.wallpaper.model.HomeWallpaperType
import com.android.launcher3.settings.wallpaper.model.toHomeType
import kotlinx.coroutines.launch

class WallpaperHomeViewModel(
    private val model: WallpaperModel,
    private val imageLoader: WallpaperImageLoader
) : ViewModel() {
    
    /**
     * Zero means no item has been loaded, and savePhoto does nothing while it stays zero.
     */
    private var _lockId = 0L
    var lockId: Long
        get() = _lockId
        set(value) {
            // Reassigning the current id is a no-op, so no reload or loading flash happens.
            if (_lockId == value) return
            _lockId = value
            _loading.value = true
            // Setting LiveData.value directly relies on viewModelScope running on the main thread.
            viewModelScope.launch {
                model.getLockItem(value).run {
                    _color.value = homeColor
                    // The gradient color starts from the same homeColor as the solid color.
                    _gradientColor.value = homeColor
                    _wallpaperType.value = homeType.toHomeType()
                    _isBlur.value = homeBlur

                    // These are the item's home paths that differ from both the normal and the
                    // blur path; they are deleted only after a successful save.
                    originalPaths = listOf(
                        wallpaperHomeOriginalPath, pathWallpaperHome, pathWallpaperHomeBlur
                    ).filter { it != pathWallpaperNormal && it != pathWallpaperBlur }
                    
                    // Both loads run concurrently. The parent job completes only after both
                    // children, so loading stays true until both bitmaps are set.
                    val pairJob = launch {
                        _pairPhoto.value = imageLoader.loadWallpaper(pathWallpaperNormal ?: "")
                    }
                    
                    val photoJob = launch {
                        _photo.value = imageLoader.loadWallpaper(wallpaperHomeOriginalPath)
                    }
                    
                    pairJob.join()
                    photoJob.join()
                }
            }.invokeOnCompletion {
                _loading.value = false
            };
        }

    /**
     * Defaults until an item loads: PAIR type, no blur, no bitmaps, and the same fallback color
     * string that savePhoto uses.
     */
    private val _wallpaperType = MutableLiveData(HomeWallpaperType.PAIR)
    private val _isBlur = MutableLiveData(false)
    private val _pairPhoto = MutableLiveData<Bitmap?>(null)
    private val _color = MutableLiveData("#079ecb")
    private val _gradientColor = MutableLiveData("#079ecb")
    private val _photo = MutableLiveData<Bitmap?>(null)
    private val _loading = MutableLiveData<Boolean>(false)
    private val _isSuccess = MutableLiveData<Boolean>(false)
    /**
     * Filled by the lockId setter and consumed by savePhoto.
     */
    private var originalPaths: List<String> = listOf()

    val color: LiveData<String>
        get() = _color

    val gradientColor: LiveData<String>
        get() = _gradientColor

    val loading: LiveData<Boolean>
        get() = _loading

    val pairPhoto: LiveData<Bitmap?>
        get() = _pairPhoto
    val photo: LiveData<Bitmap?>
        get() = _photo
    val wallpaperType: LiveData<HomeWallpaperType>
        get() = _wallpaperType
    val isBlur: LiveData<Boolean>
        get() = _isBlur

    val isSuccess: LiveData<Boolean>
        get() = _isSuccess

    val photoWithBlur = photo.combineWith(isBlur,  PhotoWithBlurCombiner::combine)

    val pairWithBlur =  pairPhoto.combineWith(isBlur, PairWithBlurCombiner::combine)

    /**
     * Emits null for types that cannot blur, otherwise the current blur flag.
     */
    val blurStatus = wallpaperType.combineWith(isBlur, BlurStatusCombiner::combine )

    fun savePhoto(bitmap: Bitmap?) {
        // Saving needs both a bitmap and a loaded lockId.
        if (bitmap == null || lockId == 0L) return

        _loading.value = true
        viewModelScope.launch {
            val type = wallpaperType.value ?: HomeWallpaperType.PAIR
            // For example, with GRADIENT the gradient color is saved and the solid one is ignored;
            // any other type saves the solid color.
            val selectedColor = if (type == HomeWallpaperType.GRADIENT) gradientColor.value ?: "#079ecb" else color.value ?: "#079ecb"
            val blur = isBlur.value ?: false
            val isSuccess = model.updatePathHome(
                bitmap,
                type,
                selectedColor,
                blur,
                photo.value,
                lockId
            )
            // On failure the old paths are kept, so nothing the item still references is removed.
            if (!isSuccess) {
                _isSuccess.value = false
                return@launch
            }
            // Empty entries are skipped rather than passed to removePath.
            originalPaths.forEach {
                if (it.isNotEmpty()) {
                    model.removePath(it)
                }
            }
            _isSuccess.value = isSuccess
        }.invokeOnCompletion {
            _loading.value = false
        }
    }

    fun setColor(color: String) {
        _color.value = color
    }

    fun setGradientColor(color: String) {
        _gradientColor.value = color
    }

    fun setPairPhoto(bitmap: Bitmap) {
        _pairPhoto.value = bitmap
    }

    fun setPhoto(bitmap: Bitmap) {
        _photo.value = bitmap
    }

    fun setWallpaperType(type: HomeWallpaperType) {
        _wallpaperType.value = type
    }

    /**
     * Toggling is ignored for types that cannot blur. A null flag counts as false, so the first
     * toggle sets it to true.
     */
    fun updateBlur() {
        val type = wallpaperType.value
        if (type != null && type.canBlur) {
            _isBlur.value = !(_isBlur.value ?: false)
        }
    }

    /**
     * Unlike setPhoto(Bitmap), this decodes asynchronously and shows loading meanwhile.
     */
    fun setPhoto(path: Uri) {
        _loading.value = true
        viewModelScope.launch {
            _photo.value = imageLoader.loadWallpaper(path)
        }.invokeOnCompletion {
            _loading.value = false
        }
    }

    companion object {
        /**
         * ViewModelProvider returns the instance already stored for this fragment if there is one.
         * In that case the model and loader built here are unused.
         */
        fun createFromFragment(fragment: Fragment): WallpaperHomeViewModel {
            val context = fragment.requireContext().applicationContext
            
            // Create the required dependencies
            val model = WallpaperModel(context)
            val imageLoader = WallpaperImageLoader(context)
            
            // Create a factory with the dependencies
            val factory = WallpaperHomeViewModelFactory(model, imageLoader)
            
            // Create the ViewModel using the factory
            return ViewModelProvider(fragment, factory).get(WallpaperHomeViewModel::class.java)
        }
    }
    
    /**
     * Ignores modelClass and always builds a WallpaperHomeViewModel, hence the unchecked cast.
     */
    private class WallpaperHomeViewModelFactory(
        private val model: WallpaperModel,
        private val imageLoader: WallpaperImageLoader
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WallpaperHomeViewModel(model, imageLoader) as T
        }
    }
}
