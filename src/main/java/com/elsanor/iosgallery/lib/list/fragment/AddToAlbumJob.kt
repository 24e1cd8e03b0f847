/*
 * Writes the selected items into a named album through the repository and shows the outcome on the
 * selection screen. Success resets a cached album filter, leaves select mode, updates the view
 * model and reports success. On Android R or later, a RecoverableSecurityException stores the
 * items and album name in the view model, where PendingAddToAlbumJob reads them, and launches a
 * system write request.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.app.RecoverableSecurityException
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.writeAlbumRequest
import com.elsanor.iosgallery.lib.data.model.DataResult
import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import com.elsanor.iosgallery.lib.list.viewmodel.GalleryFilter
import kotlinx.coroutines.CoroutineScope

class AddToAlbumJob(
    private val repository: GalleryRepository,
    private val list: List<GalleryModel>,
    private val albumName: String,
    private val fragment: GallerySelectionFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (val r = repository.updateAlbum(list, albumName)) {
            is DataResult.Success -> {
                val albumFilter = fragment.viewModel.gridFilter.value
                // The cached filter is reset only when an album other than "Recents" is showing;
                // Recents and non-album filters keep their cache.
                if (albumFilter is GalleryFilter.Album && albumFilter.name != "Recents") {
                    fragment.viewModel.resetCachedAlbumFilter()
                }
                if (fragment.adapter.isSelectMode) {
                    fragment.adapter.isSelectMode = false
                }
                fragment.viewModel.preUpdateMovedAlbum(list, albumName)
                fragment.onAddToAlbumDone(true)
            }

            is DataResult.Failed -> {
                val context = fragment.context
                if (context != null) {
                    // The prompt needs both API 30+ and a RecoverableSecurityException; that
                    // exception on older versions, or any other error, takes the plain failure
                    // branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && r.exception is RecoverableSecurityException) {
                        // Pending values are stored before launching, so the request's result can
                        // find them.
                        fragment.viewModel.pendingAlbumName = albumName
                        fragment.viewModel.pendingSelectedItems = list
                        try {
                            fragment.writeLauncher.launch(
                                context.contentResolver.writeAlbumRequest(
                                    list
                                )
                            )
                        } catch (e: Exception) {
                            // If building or launching the request throws, the pending values are
                            // cleared and a toast is shown, but onAddToAlbumDone is not called on
                            // this path.
                            Log.e("GallerySelectionFragment", "handleAddToAlbum: ", e)
                            fragment.viewModel.resetPendingAlbumName()
                            fragment.viewModel.resetPendingSelectedItems()
                            Toast.makeText(fragment.context, R.string.failed_to_add, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        fragment.onAddToAlbumDone(false)
                        Toast.makeText(fragment.context, R.string.failed_to_add, Toast.LENGTH_SHORT).show()
                        Log.d("GallerySelectionFragment", "handleAddToAlbum: ", r.exception)
                        if (fragment.adapter.isSelectMode) {
                            fragment.adapter.isSelectMode = false
                        }
                    }
                } else {
                    // Without a context there can be no prompt or toast, so only failure is
                    // reported and select mode is left as it is.
                    fragment.onAddToAlbumDone(false)
                }
            }

            else -> {}
        }
    }
}
