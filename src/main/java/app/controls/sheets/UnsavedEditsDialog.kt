/*
 * Shows a two-button prompt whose buttons forward to the DialogActions set by the host; the dialog
 * keeps no result of its own.
 */
package app.controls.sheets

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asked when the user leaves the tile editor with changes: Save calls [DialogActions.onPositive],
 * Discard [DialogActions.onNegative].
 */
class UnsavedEditsDialog : DialogFragment() {
    /**
     * Kept only in this instance, not in the arguments, so a recreated dialog has null here until
     * setActions is called again, and both buttons then just close it.
     */
    private var actions: DialogActions? = null

    fun setActions(actions: DialogActions) {
        this.actions = actions
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Save changes?")
            .setMessage("Your changes to the controls are not saved yet.")
            .setPositiveButton("Save") { _, _ -> actions?.onPositive() }
            .setNegativeButton("Discard") { _, _ -> actions?.onNegative() }
            .create()
}
