/*
 * Click handler that asks the user to confirm deleting the selected items, and on confirm hands
 * their URIs to DeleteSelectedFromInternalJob. A dialog already attached under the
 * "confirm_delete" tag is reused instead of adding a second one, then filled with the item count,
 * warning text and a red delete button and shown through safeShow.
 */
package com.elsanor.iosgallery.lib.list.fragment

import androidx.fragment.app.FragmentActivity
import com.norravo.common.viewlib.dialog.ConfirmDialogFragment
import com.norravo.common.viewlib.safeShow
import com.elsanor.iosgallery.lib.R
import com.elsanor.iosgallery.lib.common.GalleryConstants
import com.elsanor.iosgallery.lib.data.model.GalleryModel

internal class ConfirmDeleteAction(
    private val list: List<GalleryModel>,
    private val fragment: GallerySelectionFragment,
    private val activity: FragmentActivity,
) : () -> Unit {
    override fun invoke() {
        // Debounce: a click that canClick rejects does nothing.
        if (!GalleryConstants.canClick()) {
            return
        }
        val imagesToDelete = mutableListOf<String>().apply {
            addAll(list.map { it.uri })
        }.toTypedArray()
        // An empty selection shows no dialog. The URI array is built when the click happens, so
        // later selection changes do not change what gets deleted.
        if (imagesToDelete.isNotEmpty()) {
            (fragment.parentFragmentManager.findFragmentByTag("confirm_delete") as? ConfirmDialogFragment
                ?: ConfirmDialogFragment()).apply {
                this.setContent(String.format(
                    fragment.getString(R.string.delete_items),
                    imagesToDelete.size
                ),
                    fragment.getString(R.string.this_action_can_t_be_undo),
                    showEditText = false,
                    okButtonText = R.string.delete,
                    okButtonColorRes = R.color.red,
                    onConfirm = DeleteSelectedFromInternalJob(
                        fragment,
                        imagesToDelete,
                        this@ConfirmDeleteAction.activity
                    )::invoke
                )
            }.safeShow(fragment.parentFragmentManager, "confirm_delete")
        }
    }
}
