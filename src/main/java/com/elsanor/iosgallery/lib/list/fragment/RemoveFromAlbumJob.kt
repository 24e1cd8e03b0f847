/*
 * Runs the album update for the selected items and album name and reports through
 * onRemoveFromAlbumDone. Success resets a cached album filter unless "Recents" is showing, leaves
 * select mode and updates the view model. On Android R or later, a RecoverableSecurityException
 * stores the values in the fragment's own pending fields and launches writeToDeleteAlbumLauncher.
 * Other failures report false, show a toast and leave select mode.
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

class RemoveFromAlbumJob(
    private val repository: GalleryRepository,
    private val list: List<GalleryModel>,
    private val albumName: String,
    private val fragment: GallerySelectionFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (val r = repository.updateAlbum(list, albumName)) {
            is DataResult.Success -> {
                val albumFilter = fragment.viewModel.gridFilter.value
                if (albumFilter is GalleryFilter.Album && albumFilter.name != "Recents") {
                    fragment.viewModel.resetCachedAlbumFilter()
                }
                if (fragment.adapter.isSelectMode) {
                    fragment.adapter.isSelectMode = false
                }
                fragment.viewModel.preUpdateMovedAlbum(list, albumName)
                fragment.onRemoveFromAlbumDone(true)
            }

            is DataResult.Failed -> {
                val context = fragment.context
                if (context != null) {
                    // Both conditions are needed for the prompt; that exception on older versions,
                    // or any other error, falls to the plain failure branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && r.exception is RecoverableSecurityException) {
                        // These pending values live on the fragment, not on the view model as in
                        // AddToAlbumJob, and are set before the launch so its result can use them.
                        fragment._pendingAlbumName = albumName
                        fragment._pendingSelectedItems = list
                        try {
                            fragment.writeToDeleteAlbumLauncher.launch(
                                context.contentResolver.writeAlbumRequest(
                                    list
                                )
                            )
                        } catch (e: Exception) {
                            // A throw while building or launching the request clears the pending
                            // values and shows a toast, but does not call onRemoveFromAlbumDone.
                            Log.e("GallerySelectionFragment", "handleDeleteAlbumKeepItem: ", e)
                            fragment._pendingAlbumName = ""
                            fragment._pendingSelectedItems = listOf()
                            Toast.makeText(fragment.context, R.string.failed_to_add, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        fragment.onRemoveFromAlbumDone(false)
                        Toast.makeText(fragment.context, R.string.failed_to_add, Toast.LENGTH_SHORT).show()
                        Log.d("GallerySelectionFragment", "handleDeleteAlbumKeepItem: ", r.exception)
                        if (fragment.adapter.isSelectMode) {
                            fragment.adapter.isSelectMode = false
                        }
                    }
                } else {
                    // Without a context no prompt or toast is possible, so only false is reported
                    // and select mode stays as it is.
                    fragment.onRemoveFromAlbumDone(false)
                }
            }

            else -> {}
        }
    }
}
