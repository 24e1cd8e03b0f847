/*
 * Builds the list of gallery items to display, choosing the source from the constructor flags.
 * Loading runs once from init and again on each loadGallery call. For the favorite, album and
 * full-gallery cases it fills allModels with the whole repository gallery and models with the
 * subset to show; the widget and trash sources set only models. notifyRemove drops items from
 * models locally without touching allModels. Factory passes its arguments straight through to the
 * constructor.
 */
package com.elsanor.iosgallery.lib.details.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import com.elsanor.iosgallery.lib.common.loadTrash
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PhotoDetailsViewModel(private val repository: GalleryRepository,
                            private val isTrash: Boolean = false,
                            private val albumName: String? = null,
                            private val isFavorite: Boolean = false,
                            withCache: Boolean = false,
                            private val widgetUri: String? = null
) : ViewModel() {

    /**
     * Holds the full repository gallery; it stays empty for the widget and trash sources, which
     * return before it is loaded.
     */
    private val _allModels = MutableStateFlow<List<GalleryModel>>(listOf())
    val allModels: StateFlow<List<GalleryModel>>
        get() = _allModels.asStateFlow()
    private val _models = MutableStateFlow<List<GalleryModel>>(listOf())
    val models: StateFlow<List<GalleryModel>> = _models

    init {
        loadGallery(withCache)
    }

    companion object {
        private const val TAG = "PhotoDetailsViewModel"
    }

    fun loadGallery(withCache: Boolean = false) {
        Log.d(TAG, "loadGallery: $isTrash $isFavorite $albumName")
        viewModelScope.launch {

            // A widget uri takes precedence over trash, favorites and album, e.g. isFavorite true
            // together with a widgetUri still yields only that single item.
            if (!widgetUri.isNullOrEmpty()) {
                _models.value = listOf(
                    GalleryModel(
                        uri = widgetUri
                    )
                )
                return@launch
            }

            if (isTrash) {
                // Each trash file maps to a model whose uri is its path and whose created and
                // modified times both come from lastModified.
                _models.value = loadTrash(repository.context, false).map {
                    GalleryModel(
                        name = it.name ?: "",
                        album = it.parent ?: "",
                        uri = it.path,
                        createdTime = it.lastModified(),
                        modifiedTime = it.lastModified(),
                        isTrash = true
                    )
                }
                return@launch
            }

            _allModels.value = repository.loadGallery(false, withCache)

            // Favorites are checked before the album, so when both are set the album filter is
            // ignored.
            if (isFavorite) {
                val favoriteIds = repository.loadFavoriteIds()
                _models.value =
                    allModels.value.filter { it.id in favoriteIds }
                return@launch
            }

            if (albumName != null) {
                _models.value =
                    allModels.value.filter { it.album == albumName }
                return@launch
            }

            _models.value = allModels.value
        }
    }

    /**
     * Changes only models; a later loadGallery rebuilds the list from its source and can bring the
     * item back if it still exists there.
     */
    fun notifyRemove(id: Long) {
        _models.value = _models.value.filter { it.id != id }
    }

    fun notifyRemove(url: String) {
        _models.value = _models.value.filter { it.uri != url }
    }

    class Factory(
        private val repository: GalleryRepository,
        private val isTrash: Boolean = false,
        private val albumName: String? = null,
        private val isFavorite: Boolean = false,
        private val withCache: Boolean = false,
        private val widgetUri: String? = null
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PhotoDetailsViewModel(repository, isTrash, albumName, isFavorite, withCache, widgetUri) as T
        }
    }
}
