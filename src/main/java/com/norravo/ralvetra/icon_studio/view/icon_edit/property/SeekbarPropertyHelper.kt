package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.norravo.ralvetra.databinding.SeekbarLayoutBinding
import com.norravo.ralvetra.icon_studio.model.IconModel

/**
 * A slider row of the icon editor for a value from min to max; reset puts defaultValue back.
 */
class SeekbarPropertyHelper(
    container: ViewGroup,
    @StringRes titleRes: Int,
    private val max: Int,
    private val min: Int,
    private val defaultValue: Int = min,
    enableChecker: ((IconModel) -> Boolean)? = null,
    propGetter: (IconModel) -> Int,
    propertyUpdater: (IconModel, Int) -> IconModel
) : IconProperty(propGetter, propertyUpdater, enableChecker) {
    private var onUpdate: (Int) -> Unit = {}

    // The root is not attached here; the caller adds it through view.
    private val binding =
        SeekbarLayoutBinding.inflate(LayoutInflater.from(container.context), container, false)

    init {
        binding.label.setText(titleRes)
        // SeekBar progress starts at 0, so the value is shifted by min: -180..180 is 0..360.
        binding.seekBar.max = max - min
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.value.text = (progress + min).toString()
                if (fromUser) onUpdate(progress + min)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.reset.setOnClickListener {
            setProp(defaultValue)
            onUpdate(defaultValue)
        }
    }

    override val view: View
        get() = binding.root

    override fun verifyPro() {
    }

    override fun setProp(value: Int) {
        binding.seekBar.progress = value.coerceIn(min, max) - min
        binding.value.text = value.coerceIn(min, max).toString()
    }

    override fun setPropUpdateListener(onUpdate: (Int) -> Unit) {
        this.onUpdate = onUpdate
    }

    /**
     * Shows or hides the row at once, whatever withAnim is, and returns false.
     */
    override fun setEnabled(enabled: Boolean, withAnim: Boolean): Boolean {
        binding.root.isVisible = enabled
        return false
    }

    override fun setShowDivider(show: Boolean) {
        binding.divider.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
}
