/*
 * Retries an album update using the items and album name that AddToAlbumJob stored in the view
 * model before it asked for write permission. A failure shows a toast and reports false. A success
 * resets a cached album filter other than "Recents", updates the view model and reports true.
 * Select mode is switched off at the end in every case, including a result that is neither Failed
 * nor Success.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.util.Log
import android.widget.Toast
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.data.model.DataResult
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import kotlinx.coroutines.CoroutineScope

class PendingAddToAlbumJob(
    private val repository: GalleryRepository,
    private val fragment: GallerySelectionFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val pendingList = fragment.viewModel.pendingSelectedItems
        val pendingAlbum = fragment.viewModel.pendingAlbumName
        val result = repository.updateAlbum(pendingList, pendingAlbum)
        when (result) {
            is DataResult.Failed -> {
                Toast.makeText(fragment.context, R.string.failed_to_add, Toast.LENGTH_SHORT).show()
                fragment.onAddToAlbumDone(false)
                Log.d("GallerySelectionFragment", "handleWriteResult: ", result.exception)
            }

            is DataResult.Success -> {
                val albumFilter = fragment.viewModel.gridFilter.value
                if (albumFilter is GalleryFilter.Album && albumFilter.name != "Recents") {
                    fragment.viewModel.resetCachedAlbumFilter()
                }
                // Reads the pending fields again instead of the local copies; both hold the same
                // values unless they changed during the suspending update.
                fragment.viewModel.preUpdateMovedAlbum(
                    fragment.viewModel.pendingSelectedItems,
                    fragment.viewModel.pendingAlbumName
                )
                fragment.onAddToAlbumDone(true)
            }

            else -> {}
        }
        if (fragment.adapter.isSelectMode) {
            fragment.adapter.isSelectMode = false
        }
    }
}
