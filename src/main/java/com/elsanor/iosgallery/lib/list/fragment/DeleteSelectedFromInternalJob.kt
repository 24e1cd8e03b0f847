/*
 * Confirm callback that asks DeleteService to delete the given URIs through the
 * "action_delete_from_internal" action, then leaves select mode and removes the overlay. The
 * string argument is unused, and the unconditional true does not mean the deletion has happened.
 */
package com.elsanor.iosgallery.lib.list.fragment

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.elsanor.iosgallery.lib.common.safeStartService
import com.elsanor.iosgallery.lib.service.DeleteService

class DeleteSelectedFromInternalJob(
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
