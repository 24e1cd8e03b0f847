/*
 * Searches gallery images with an ImageSearchAlgorithm, gated by a media-read permission kept in a
 * state flow. The init block checks the permission once, and later changes arrive through
 * onUpdatePermission. Each new value re-runs the mapping for every collector of doSearch, so a
 * grant after construction refreshes results. When permitted, each emission asks
 * GallerySyncManager for indexed labels, starts a sync if there are none, and maps the algorithm's
 * matches to gallery result items.
 */
package com.android.launcher3.appsearch.v2.repo

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.android.launcher3.Utilities
import com.android.launcher3.appsearch.v2.service.GallerySearchRepository
import com.android.launcher3.appsearch.v2.service.model.SearchItem
import com.norravo.searchmodel.image_search.GallerySyncManager
import com.norravo.searchmodel.image_search.ImageLabelCallback
import com.norravo.searchmodel.image_search.ImageLabelResult
import com.norravo.searchmodel.image_search.ImageSearchAlgorithm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class GallerySearchRepositoryImpl(val appContext: Context) :
    GallerySearchRepository {

    /**
     * One instance is shared: it is handed to GallerySyncManager.init and returned by
     * getImaImageSearchAlgorithm.
     */
    private val imageSearchAlgorithm = ImageSearchAlgorithm(appContext, 0.55f)
    /**
     * Starts false and is set by the permission check in init.
     */
    private val _permissionGranted = MutableStateFlow(false)
    private val permissionGranted: StateFlow<Boolean> = _permissionGranted.asStateFlow()

    init {
        val isPermissionGranted = ContextCompat.checkSelfPermission(
            appContext,
            if (Utilities.ATLEAST_TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            },
        ) == PackageManager.PERMISSION_GRANTED
        onUpdatePermission(isPermissionGranted)
    }

    /**
     * StateFlow skips repeated equal values, so setting the same permission again does not re-run
     * the search.
     */
    override fun doSearch(query: String): Flow<List<SearchItem>> = permissionGranted.map { hasPermission ->
        val data = if (hasPermission) {
            // Start syncing gallery labels when none have been indexed yet
            GallerySyncManager.fetchAllImageLabels(object : ImageLabelCallback {
                override fun getAll(labels: List<ImageLabelResult>) {
                    // An empty label list is read as nothing indexed yet, which triggers setup and
                    // sync.
                    if (labels.isEmpty()) {
                        GallerySyncManager.init(appContext, imageSearchAlgorithm)
                        GallerySyncManager.onPermissionGranted(appContext)
                    }
                }
            })
            imageSearchAlgorithm.doSearch(query)
                .map { SearchItem.GalleryResultItem(-102L, it) }
        } else {
            // Without permission, an empty list is emitted and no sync is started.
            emptyList()
        }

        data
    }

    override fun getImaImageSearchAlgorithm(): ImageSearchAlgorithm {
        return imageSearchAlgorithm
    }

    override fun onUpdatePermission(granted: Boolean) {
        _permissionGranted.value = granted
    }

    /**
     * This is not part of GallerySearchRepository, so callers need the concrete type to use it.
     */
    fun stopSearch() {
        imageSearchAlgorithm.stopSearch()
    }

}
