/*
 * Binds one color-picker row to an integer icon property. setProp pushes a value into the picker,
 * and picker changes go to the listener the caller registers. The row is shown or hidden either at
 * once or by animating its height. It uses the inherited animator field, so a new animation
 * cancels the one still running.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.norravo.ralvetra.databinding.ViewColorPickerBinding
import com.norravo.ralvetra.icon_studio.model.IconModel

class ColorPropertyHelper(
    container: ViewGroup,
    @StringRes titleRes: Int,
    enableChecker: ((IconModel) -> Boolean)? = null,
    propGetter: (IconModel) -> Int,
    propertyUpdater: (IconModel, Int) -> IconModel
) : IconProperty(propGetter, propertyUpdater, enableChecker) {

    /**
     * Inflated without attaching to the container, so whoever uses view must add it to the
     * hierarchy.
     */
    private val binding =
        ViewColorPickerBinding.inflate(LayoutInflater.from(container.context), container, false)

    init {
        binding.colorLabel.setText(titleRes)
    }

    override val view: View
        get() = binding.root

    override fun verifyPro() {
    }

    override fun setProp(value: Int) {
        binding.colorPickerView.root.setValue(value)
    }

    override fun setPropUpdateListener(onUpdate: (Int) -> Unit) {
        binding.colorPickerView.root.setOnChange(onUpdate)
    }

    /**
     * Returns true only when a height animation was started; immediate changes and requests that
     * match the current visibility return false.
     */
    override fun setEnabled(enabled: Boolean, withAnim: Boolean): Boolean {
        if (!withAnim) {
            binding.root.visibility = if (enabled) View.VISIBLE else View.GONE
            return false
        }
        if (enabled && binding.root.visibility == View.VISIBLE) {
            return false
        }
        if (!enabled && binding.root.visibility != View.VISIBLE) {
            return false
        }
        animator?.cancel()
        if (enabled) {
            binding.root.visibility = View.VISIBLE
            // Zero specs mean UNSPECIFIED, so measuredHeight becomes the row's natural height,
            // which is the expand target.
            binding.root.measure(0, 0)
            val originHeight = 0
            val targetHeight = binding.root.measuredHeight
            animator = ValueAnimator.ofInt(originHeight, targetHeight).apply {
                duration = 300
                addUpdateListener {
                    val value = it.animatedValue as Int
                    // On the last frame the height switches to WRAP_CONTENT, so the row can resize
                    // later instead of staying fixed at the measured pixels.
                    val warpContent = value == targetHeight
                    binding.root.layoutParams.height =
                        if (warpContent) ViewGroup.LayoutParams.WRAP_CONTENT else value
                    if (warpContent) {
                        binding.propertyDivider.requestLayout()
                    }
                    binding.root.requestLayout()
                }
                editAnimations?.setChangeBoundsAnimator(this)
                start()
            }
        } else {
            // Collapses from the last measured height to 0 and hides the row at 0, for example 120
            // down to 0 over 300 ms.
            animator = ValueAnimator.ofInt(binding.root.measuredHeight, 0).apply {
                duration = 300
                addUpdateListener {
                    val value = it.animatedValue as Int
                    binding.root.layoutParams.height = value
                    binding.root.requestLayout()
                    if (value == 0) {
                        binding.root.visibility = View.GONE
                    }
                }
                editAnimations?.setChangeBoundsAnimator(this)
                start()
            }
        }

        return true
    }

    override fun setShowDivider(show: Boolean) {
        // INVISIBLE keeps the divider's space, so the row's height does not change when the
        // divider is hidden.
        binding.propertyDivider.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

}
