/*
 * Shows a color picker inside a dialog fragment. The picker starts at initColor. The apply button
 * passes the picker's selected color to onColorSelected and dismisses, while cancel only
 * dismisses. Set both properties before the view is created, because onCreateView reads them once.
 */
package com.norravo.ralvetra.view.colorpicker

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.norravo.common.ads.adapter.R
import com.norravo.ralvetra.databinding.ColorPickerDialogBinding

class ColorPickerDialog: DialogFragment() {

    private lateinit var binding: ColorPickerDialogBinding

    /**
     * Defaults to a callback that ignores the color, so pressing apply does nothing harmful when
     * no handler was set.
     */
    var onColorSelected: (Int) -> Unit = NoOpColorCallback
    var initColor: Int = Color.WHITE

    private fun getColor(): Int {
        return binding.colorPickerView.selectedColor
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ColorPickerDialogBinding.inflate(layoutInflater, container, false)
        binding.apply {
            cancelButton.setOnClickListener {
                dismiss()
            }
            applyButton.setOnClickListener {
                onColorSelected.invoke(getColor())
                dismiss()
            }
        }
        // A transparent window background lets the inflated layout define the visible dialog
        // shape, with no title bar.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        binding.colorPickerView.apply {
            // The fragment's context, not the view's
            setColorEditTextColor(this@ColorPickerDialog.context?.getColor(R.color.pro_main_text)?: 0)
            setColorEdit(binding.edtHex)
            setInitialColor(initColor, true)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replaces the caller's lambda with a do-nothing callback, so this field stops referencing
        // it after destruction.
        onColorSelected = ResetColorCallback
    }
}
