/*
 * Confirm callback that starts DeleteService with the "action_delete_from_internal" action and the
 * URI array, then leaves select mode and removes the overlay. Its string argument is ignored and
 * it always returns true, so the result does not show whether the service started or finished
 * deleting.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.elsanor.iosgallery.lib.common.safeStartService
import com.elsanor.iosgallery.lib.service.DeleteService

class DeleteAllFromInternalJob(
    private val fragment: GallerySelectionFragment,
    private val uris: Array<String>,
    private val activity: FragmentActivity,
) {
    suspend operator fun invoke(any: String): Boolean {
        val intent = Intent("action_delete_from_internal")
        intent.setClass(fragment.requireContext(), DeleteService::class.java)
        intent.putExtra("extra_uri", uris)
        activity.safeStartService(intent)
        fragment.adapter.isSelectMode = false
        fragment.overlayView.forceRemove()
        return true
    }
}
