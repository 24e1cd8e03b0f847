/*
 * Restores from trash every photo in the adapter's current list, not just the selected ones, by
 * URI, skipping entries that are not photos. It then leaves select mode, removes the overlay and
 * always returns true.
 */
package com.elsanor.iosgallery.lib.list.fragment

import com.elsanor.iosgallery.lib.list.viewmodel.GalleryItem

class RestoreAllFromTrashJob(private val fragment: GallerySelectionFragment) {
    suspend fun invoke(unit: String): Boolean {
        val imagesToDelete = fragment.adapter.currentList.mapNotNull { (it as? GalleryItem.Photo)?.model?.uri }
        fragment.restoreImageFromTrash(ArrayList(imagesToDelete))
        fragment.adapter.isSelectMode = false
        fragment.overlayView.forceRemove()
        return true
    }
}
