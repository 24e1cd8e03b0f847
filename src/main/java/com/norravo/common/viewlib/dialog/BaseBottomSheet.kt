package com.norravo.common.viewlib.dialog

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet that opens fully expanded at a fixed share of the screen height, or wraps its
 * content when the share is 0.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    /**
     * Fraction of the screen height the sheet takes, for example 0.95f. 0 wraps the content.
     */
    protected open fun getHeightRatio(): Float = 0f

    /**
     * Dim behind the sheet, from 0 (none) to 1. Null keeps the theme's dim.
     */
    protected open fun getDimAmount(): Float? = null

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        getDimAmount()?.let { dialog.window?.setDimAmount(it) }
        val ratio = getHeightRatio()
        if (ratio <= 0f || dialog !is BottomSheetDialog) return
        val sheet = dialog.findViewById<android.view.View>(com.google.android.material.R.id.design_bottom_sheet)
            ?: return
        val height = (resources.displayMetrics.heightPixels * ratio).toInt()
        sheet.layoutParams = sheet.layoutParams.apply { this.height = height }
        dialog.behavior.apply {
            peekHeight = height
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
