/*
 * Retries an album update with the items and album name held in the view model's pending fields
 * and reports through onRemoveFromAlbumDone. A failure shows the failed-to-add toast and reports
 * false. A success resets a cached album filter unless "Recents" is showing, passes the moved
 * items to the view model and reports true.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.util.Log
import android.widget.Toast
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.data.model.DataResult
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import kotlinx.coroutines.CoroutineScope

class PendingRemoveFromAlbumJob(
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
                fragment.onRemoveFromAlbumDone(false)
                Log.d("GallerySelectionFragment", "handleWriteResult: ", result.exception)
            }

            is DataResult.Success -> {
                val albumFilter = fragment.viewModel.gridFilter.value
                if (albumFilter is GalleryFilter.Album && albumFilter.name != "Recents") {
                    fragment.viewModel.resetCachedAlbumFilter()
                }
                fragment.viewModel.preUpdateMovedAlbum(
                    fragment.viewModel.pendingSelectedItems,
                    fragment.viewModel.pendingAlbumName
                )
                fragment.onRemoveFromAlbumDone(true)
            }

            else -> {}
        }
        // Runs after either outcome, and also for a result that is neither Failed nor Success.
        if (fragment.adapter.isSelectMode) {
            fragment.adapter.isSelectMode = false
        }
    }
}
