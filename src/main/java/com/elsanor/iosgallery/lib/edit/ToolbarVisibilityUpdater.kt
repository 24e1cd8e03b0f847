/*
 * Switches the edit screen between two fixed layouts. When the flag is true, it copies the
 * editor's adjust start index and value into the activity, then hides the adjust panels and the
 * focal seekbar. It shows the markup label, the bottom gallery and the row, sets a 4 dp start
 * margin, calls showPanel(0) and turns markup mode on. When the flag is false, it zeroes those two
 * copies and restores the panels, the capitalized tab label and the Done and Cancel buttons. It
 * then sets a 16 dp margin, calls showPanel(-1) and turns markup mode off.
 */
package com.elsanor.iosgallery.lib.edit

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import util.dpToPx
import util.gone
import util.hide
import util.show
import com.elsanor.iosgallery.lib.R

// Switches the toolbar between markup mode and the regular adjust/filter panels.
class ToolbarVisibilityUpdater(private val activity: EditPhotoActivity) {
    suspend operator fun invoke(isAdjusted: Boolean) {
        val binding = activity.binding
        val editor = activity.editor
        if (isAdjusted) {
            // Both copied values fall back to 0 when no editor is attached.
            activity.adjustStartIndex = editor?.adjustStartIndex() ?: 0
            activity.adjustValue = activity.editor?.adjustValue() ?: 0
            binding.galleryBottom.visibility = View.VISIBLE
            binding.actionDraw.hide()
            binding.scrollView.visibility = View.INVISIBLE
            binding.seekbarFocal.visibility = View.INVISIBLE
            binding.galleryA.visibility = View.INVISIBLE
            binding.propertyGroupLabel.text = activity.getString(R.string.markup_label)
            binding.propertyGroupLabel.isAllCaps = false
            binding.propertyGroupLabel.hide()
            binding.tvMarkup.show()
            binding.layoutRow.visibility = View.VISIBLE
            binding.cancelButton.show()
            binding.btnCancel.hide()
            binding.btnDone.hide()
            val layoutParams = binding.galleryB.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = dpToPx(4f).toInt()
            // Assigning the params back to the view triggers a layout request, so the new margin
            // takes effect.
            binding.galleryB.layoutParams = layoutParams
            activity.showPanel(0)
            activity.editor?.setMarkupMode(true)
        } else {
            activity.adjustStartIndex = 0
            activity.adjustValue = 0
            binding.galleryBottom.visibility = View.GONE
            binding.actionDraw.visibility = View.VISIBLE
            binding.scrollView.visibility = View.VISIBLE
            binding.seekbarFocal.visibility = View.VISIBLE
            binding.galleryA.visibility = View.VISIBLE
            // The label shows the name of the currently selected tab, read from the view model.
            binding.propertyGroupLabel.text = activity.viewModel.selectedTab().value.name
            binding.propertyGroupLabel.isAllCaps = true
            binding.propertyGroupLabel.show()
            binding.tvMarkup.hide()
            binding.layoutRow.visibility = View.GONE
            binding.cancelButton.gone()
            binding.btnCancel.show()
            binding.btnDone.show()
            val layoutParams = binding.galleryB.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = dpToPx(16f).toInt()
            binding.galleryB.layoutParams = layoutParams
            activity.showPanel(-1)
            activity.editor?.setMarkupMode(false)
        }
    }
}
