/*
 * Click handler that copies the first selected item's URI to the clipboard, confirms it with a
 * toast and leaves select mode. The overlay view is removed whether or not anything was selected.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.common.copyToClipboard
import com.elsanor.iosgallery.lib.data.model.GalleryModel

internal class CopyUriAction(
    private val list: List<GalleryModel>,
    private val activity: FragmentActivity,
    private val fragment: GallerySelectionFragment
) : () -> Unit {
    override fun invoke() {
        if (!GalleryConstants.canClick()) {
            return
        }
        if (list.isNotEmpty()) {
            // Only the first item is copied, even when several are selected.
            activity.copyToClipboard(list[0].uri)
            Toast.makeText(
                activity,
                fragment.getString(R.string.copied_to_clipboard),
                Toast.LENGTH_SHORT
            ).show()
            fragment.adapter.isSelectMode = false
        }
        fragment.overlayView.forceRemove()
    }
}
