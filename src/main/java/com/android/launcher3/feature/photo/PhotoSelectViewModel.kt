/*
 * Holds photo-picker state: album data pushed by the photo repository, the chosen album, the
 * selected URIs and a multi-select flag. Repository updates flow into _photoMap, which feeds the
 * album list and, combined with the selection state, the photo views for the current album. Both
 * lists stay empty until loadPhotosWithPermission runs with read permission granted. Toggling adds
 * at most 30 selections.
 */
package com.android.launcher3.feature.photo

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norravo.searchmodel.image_search.GallerySyncManager as GallerySearchManager
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.feature.photo.model.ItemAlbum
import com.android.launcher3.feature.photo.model.PhotoItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.*
import java.util.Observer

class PhotoSelectViewModel(private val appContext: Context) : ViewModel() {

    private val photoRepository = PhotoRepository.getInstance(appContext)
    /**
     * callbackFlow is cold, so each collector (photos and album) registers its own observer with
     * the repository.
     */
    private val _photoMap = callbackFlow<HashMap<String, List<Uri>>> {
        // An empty map is sent first so combine can emit before the repository reports anything.
        this.trySend(hashMapOf())
        val observer = Observer { t, arg ->
            this.trySend(arg as HashMap<String, List<Uri>>)
        }
        photoRepository.registerObserver(observer)
        // Unregisters when collection stops, so the observer does not outlive viewModelScope.
        awaitClose { photoRepository.unregisterObserver(observer) }
    }

    private val _selectedAlbum = MutableStateFlow<String?>(null)
    val selectedAlbum = _selectedAlbum.asLiveData()

    private val _selectedPhoto = MutableStateFlow<List<Uri>>(emptyList())
    val selectedPhoto = _selectedPhoto.asLiveData()

    val multipleSelect = MutableStateFlow(false)

    val photos = combine(_selectedAlbum, _photoMap, _selectedPhoto, multipleSelect) { albumName, photoMap, selected, multiple ->
        if (albumName == null) return@combine emptyList()
        // An album name missing from the map yields an empty list rather than null.
        return@combine photoMap[albumName]?.map {
            PhotoItemView(it).apply {
                setSelected(selected.contains(it))
                setMultiSelect(multiple)
            }
        } ?: emptyList()
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList()).asLiveData()

    /**
     * One entry per non-empty album with name, first URI as cover and count; {"Camera": [a, b, c],
     * "Empty": []} gives only ItemAlbum("Camera", a, 3), in HashMap key order.
     */
    val album = _photoMap.map {
    val albums = arrayListOf<ItemAlbum>()
    for (key in it.keys) {
        it[key]?.let { items ->
            if (items.isNotEmpty()) {
                albums.add(ItemAlbum(key, items[0], items.size))
            }
        }
        }
    return@map albums
}.flowOn(Dispatchers.Default)
    .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    .asLiveData()

    /**
     * Starts at the display width in pixels until setContentWidth replaces it.
     */
    private val _contentWidth = MutableStateFlow(appContext.resources.displayMetrics.widthPixels)
    val contentWidth = _contentWidth.asLiveData()

    companion object {

        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // appContext is therefore the Application, not an activity.
                val application = this[APPLICATION_KEY] as Application
                PhotoSelectViewModel(application)
            }
        }
    }

    /**
     * Removes the URI if selected, otherwise adds it, then assigns a new list so the StateFlow
     * emits.
     */
    fun togglePhotoSelection(photo: Uri) {
        val l = _selectedPhoto.value.toMutableList()

        if (l.contains(photo)) {
            l.remove(photo)
        } else {
            // At 30 selected, adding is refused with a toast and the state is unchanged; removal
            // still works.
            if (_selectedPhoto.value.size >= 30) {
                Toast.makeText(
                    appContext,
                    appContext.getString(R.string.multiple_item_limit_selection),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            l.add(photo)
        }
        _selectedPhoto.value = l.toList()
    }

    fun loadPhotosWithPermission() {
        // API 33 and later uses READ_MEDIA_IMAGES; earlier versions use READ_EXTERNAL_STORAGE.
        val permissionString = if (Utilities.ATLEAST_T) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

        // Without the permission nothing loads and no request is made here.
        if (ContextCompat.checkSelfPermission(appContext, permissionString) == PackageManager.PERMISSION_GRANTED) {
            photoRepository.loadAlbumsInBackground()
            GallerySearchManager.onAppResumed(appContext.applicationContext)
        }
    }

    fun selectAlbum(album: String?) {
        _selectedAlbum.value = album
    }

    fun setContentWidth(width: Int) {
        _contentWidth.value = width
    }

    /**
     * Replaces the selection wholesale, without the 30-item check in togglePhotoSelection.
     */
    fun setSelectedPhotos(photo: List<Uri>) {
        _selectedPhoto.value = photo
    }
}
