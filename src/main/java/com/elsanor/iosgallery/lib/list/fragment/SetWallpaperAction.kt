/*
 * Click handler that opens the set-as-wallpaper flow for the first selected item, then removes the
 * overlay view; with an empty list only the overlay is removed. A click that
 * GalleryConstants.canClick rejects changes nothing.
 */
package com.elsanor.iosgallery.lib.list.fragment

import androidx.fragment.app.FragmentActivity
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.common.openSetAsWallpaper
import com.elsanor.iosgallery.lib.data.model.GalleryModel

internal class SetWallpaperAction(
    private val list: List<GalleryModel>,
    private val activity: FragmentActivity,
    private val fragment: GallerySelectionFragment
) : () -> Unit {
    override fun invoke() {
        if (!GalleryConstants.canClick()) {
            return
        }
        if (list.isNotEmpty()) {
            activity.openSetAsWallpaper(list.first())
        }
        fragment.overlayView.forceRemove()
    }
}
