/*
 * Restores the given items from trash by URI, then leaves select mode and removes the overlay. It
 * ignores its string argument and always returns true.
 */
package com.elsanor.iosgallery.lib.list.fragment

import com.elsanor.iosgallery.lib.data.model.GalleryModel

class RestoreFromTrashJob(
    private val list: List<GalleryModel>,
    private val fragment: GallerySelectionFragment
) {
    suspend fun invoke(unit: String): Boolean {
        fragment.restoreImageFromTrash(ArrayList(list.map { it.uri }))
        fragment.adapter.isSelectMode = false
        fragment.overlayView.forceRemove()
        return true
    }
}
