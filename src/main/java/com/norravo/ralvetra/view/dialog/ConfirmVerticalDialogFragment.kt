/*
 * Shows a three-button confirmation dialog whose buttons run callbacks that the caller sets before
 * showing it. Discard and continue run their callback and then always close the dialog. Save runs
 * a suspending callback and closes the dialog only if it returns true. The callbacks live only in
 * this instance and are reset to defaults when the dialog is dismissed. Each time the dialog
 * resumes, its window is resized, given a transparent background and dimmed behind.
 */
package com.norravo.ralvetra.view.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.norravo.ralvetra.R
import com.norravo.ralvetra.databinding.DialogIconPackConfirmVerticalBinding
import kotlinx.coroutines.launch

class ConfirmVerticalDialogFragment : DialogFragment() {

    private lateinit var binding: DialogIconPackConfirmVerticalBinding

    /**
     * Runs in lifecycleScope when save is tapped. The result decides whether the dialog closes.
     */
    var onSave: suspend () -> Boolean = { true }
    var onDiscard: () -> Unit = {}
    var onContinue: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog restored from saved state is closed right away.
        if (savedInstanceState != null) {
            try {
                // Callbacks are not saved in the bundle, so a restored instance would only have
                // the defaults. Any exception thrown while dismissing is ignored.
                dismissAllowingStateLoss()
            } catch (_: Exception) {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogIconPackConfirmVerticalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Resetting to defaults drops the references to the caller's lambdas and anything they
        // capture once the dialog closes.
        onSave = { true }
        onDiscard = {}
        onContinue = {}
    }

    override fun onResume() {
        super.onResume()
        val context = context ?: return

        dialog?.window?.apply {
            // Multiplying before dividing keeps integer precision. For example, with 1080 px and a
            // value of 80, the width is 864 px, unless the max dimension is smaller.
            attributes?.let { params ->
                params.width = minOf(
                    context.resources.displayMetrics.widthPixels
                            * context.resources.getInteger(R.integer.dialog_confirm_default_width) / 100,
                    context.resources.getDimensionPixelSize(R.dimen.max_confirm_dialog_width)
                )
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                attributes = params
            }

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            discardButton.setOnClickListener {
                onDiscard()
                dismiss()
            }

            continueButton.setOnClickListener {
                onContinue()
                dismiss()
            }

            saveButton.setOnClickListener {
                lifecycleScope.launch {
                    val isSaved = onSave()
                    // On false, the dialog stays open so another choice can be made.
                    if (isSaved) {
                        dismiss()
                    }
                }
            }
        }
    }
}
