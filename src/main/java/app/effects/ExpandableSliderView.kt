/*
 * Wraps an inflated section layout whose title is set once and whose nested slider gets its value
 * and change callback through the shared option-item interface. Its main work is showing and
 * hiding the section. Without animation it switches visibility at once. With animation it drives
 * the root's layout height between 0 and its measured height with a 300 ms ValueAnimator. The
 * collapsing flag and the base class's animator field let a reversal partway through cancel the
 * running animator and start the opposite one.
 */
package app.effects

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ralvetra.binding.IncludeSectionBinding

class ExpandableSliderView(
    container: ViewGroup,
    titleStringId: Int,
    onChange: ((Int) -> Unit)? = null,
    propGetter: (Any) -> Any?,
    propertyUpdater: (Any, Any?) -> Unit
) : OptionItemBase(propGetter, propertyUpdater, onChange) {

    /**
     * Inflated without attaching to container, so the caller adds rootView itself.
     */
    private val binding: IncludeSectionBinding = IncludeSectionBinding.inflate(LayoutInflater.from(container.context), container, false)

    /**
     * True from the start of an animated collapse until the next expand or non-animated change, so
     * a section that is still VISIBLE but shrinking can be expanded again.
     */
    private var collapsing = false

    init {
        binding.titleText.setText(titleStringId)
    }

    override val rootView: ConstraintLayout
        get() = binding.root

    override fun setVisibilityAnimated(visible: Boolean, animated: Boolean): Boolean {
        if (!animated) {
            binding.root.visibility = if (visible) View.VISIBLE else View.GONE
            collapsing = false
            return false
        }

        // Returns false when nothing would change and true only when an animation was started; a
        // VISIBLE section that is collapsing gets past this check, so an expand can interrupt a
        // collapse.
        if (visible && binding.root.visibility == View.VISIBLE && !collapsing) return false
        if (!visible && binding.root.visibility != View.VISIBLE) return false

        // Stops a running opposite animation so that two update listeners never write the height
        // at the same time.
        animator?.cancel()

        collapsing = !visible
        if (visible) {
            binding.root.visibility = View.VISIBLE
            // Unspecified measuring gives the content's natural height, for example 240 px, which
            // becomes the 0 to 240 animation range.
            binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val measuredHeight = binding.root.measuredHeight
            val measuredValue = binding.root.measuredHeight
            val heightValues = intArrayOf(0, measuredValue)

            animator = ValueAnimator.ofInt(*heightValues).apply {
                duration = 300
                addUpdateListener { updateExpandedHeight(measuredHeight, it) }
                hostActivity?.onAnimationFinished(this)
                start()
            }
        } else {
            val measuredValue = binding.root.measuredHeight
            val heightValues = intArrayOf(measuredValue, 0)
            animator = ValueAnimator.ofInt(*heightValues).apply {
                duration = 300
                addUpdateListener { updateCollapsedHeight(it) }
                hostActivity?.onAnimationFinished(this)
                start()
            }
        }

        return true
    }

    override fun setValue(value: Int) {
        binding.sectionBinding.root.setValue(value)
    }

    override fun setOnChange(onChange: (Int) -> Unit) {
        binding.sectionBinding.root.setOnChange(onChange)
    }

    override fun setSelectorVisible(isVisible: Boolean) {
        binding.dividerView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun refresh() {}

    private fun updateExpandedHeight(measuredHeight: Int, animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        // Once fully expanded, the fixed height is replaced by wrap_content
        val paramHeight = if (value == measuredHeight) ConstraintLayout.LayoutParams.WRAP_CONTENT else value
        binding.root.layoutParams.height = paramHeight

        if (value == measuredHeight) {
            binding.dividerView.requestLayout()
        }

        binding.root.requestLayout()
    }

    private fun updateCollapsedHeight(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        binding.root.layoutParams.height = value
        binding.root.requestLayout()
        // Reaching 0 hides the view, so the visibility check in setVisibilityAnimated then treats
        // it as already collapsed.
        if (value == 0) {
            binding.root.visibility = View.GONE
        }
    }
}
