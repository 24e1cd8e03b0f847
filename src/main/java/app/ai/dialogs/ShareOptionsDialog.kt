/*
 * Presents a bottom sheet with two share buttons whose taps go to optional callbacks set through
 * setOnShareFull and setOnShareSelected. When shown, the sheet is forced fully expanded with the
 * collapsed state skipped. The binding exists only between onCreateView and onDestroyView. Click
 * handlers are attached from both onCreateView and onViewCreated, and neither handler dismisses
 * the sheet.
 */
package app.ai.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ai.setThrottledClickListener
import com.elsanor.common.ai_lib.databinding.BottomSheetShareBinding
import com.elsanor.common.ai_lib.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ShareOptionsDialog : BottomSheetDialogFragment() {

    private var binding: BottomSheetShareBinding? = null
    /**
     * Throws if read outside the view lifecycle, when binding is null.
     */
    private val requireBinding get() = binding!!

    private var onShareSelected: (() -> Unit)? = null
    private var onShareFull: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.b,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog?
        dialog?.run {
            // Outside taps and back presses do not close the sheet.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // Expansion runs on the show event, once the dialog's sheet container can be looked
            // up.
            setOnShowListener {
                expandBottomSheet(it)
            }
        }
        return dialog!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomSheetShareBinding.inflate(inflater, container, false)
        bindClickListeners()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun expandBottomSheet(dialog: DialogInterface?) {
        val d = dialog as BottomSheetDialog
        // Looks up the Material library's sheet container. If it is absent, the sheet is left in
        // its default state.
        val bottomSheet =
            d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
            }
            // Reassigning the same params goes through setLayoutParams, which requests a new
            // layout; the width is unchanged.
            bottomSheet.layoutParams.width = bottomSheet.layoutParams.width
            bottomSheet.layoutParams = bottomSheet.layoutParams
        }
    }

    private fun bindClickListeners() {
        requireBinding.btnShareFull.setThrottledClickListener(onClick = ::onShareFullClicked)
        requireBinding.btnShareSelected.setThrottledClickListener(onClick = ::onShareSelectedClicked)
    }

    private fun onShareFullClicked(view: View) {
        // If no callback was set, the tap does nothing.
        onShareFull?.invoke()
    }

    private fun onShareSelectedClicked(view: View) {
        onShareSelected?.invoke()
    }

    fun setOnShareFull(onShareFull: (() -> Unit)?) {
        this.onShareFull = onShareFull
    }

    fun setOnShareSelected(onShareSelected: (() -> Unit)?) {
        this.onShareSelected = onShareSelected
    }

    companion object
}
