/*
 * Marks the selected items as favorites by id through the repository, then leaves select mode and
 * removes the overlay view. The UI steps run only after the repository call returns, and its
 * result is not checked.
 */
package com.elsanor.iosgallery.lib.list.fragment

import com.elsanor.iosgallery.lib.data.model.GalleryModel
import com.elsanor.iosgallery.lib.data.repository.GalleryRepository
import kotlinx.coroutines.CoroutineScope

class AddToFavoriteJob(
    private val repository: GalleryRepository,
    private val list: List<GalleryModel>,
    private val fragment: GallerySelectionFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.addToFavorite(
            list.map {
                it.id
            }
        )
        fragment.adapter.isSelectMode = false
        fragment.overlayView.forceRemove()
    }
}
