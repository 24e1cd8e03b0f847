/*
 * Passes each committed focal seekbar value to the readout, the stored adjust state, the editor
 * and the activity's edited flag. Drag moves and drag ends do nothing.
 */
package com.elsanor.iosgallery.lib.edit

import app.bindings.SeekbarPanelBinding
import com.norravo.common.viewlib.view.FocalSeekbarView

class FocalSeekbarListener(private val binding: SeekbarPanelBinding, private val activity: EditPhotoActivity) :
    FocalSeekbarView.OnChangeListener {
    override fun onDragMove(value: Int) {

    }

    override fun onValueChanged(value: Int) {
        binding.valueProgress.setValue(value)
        activity.viewModel.adjustState().updateValue(value.toFloat())
        // This step is skipped when no editor is attached.
        activity.editor?.applyAdjustValue(value.toFloat())
        activity.setHasEdits(true)
    }

    override fun onDragEnd(value: Int) = Unit

}
