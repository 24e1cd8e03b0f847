/*
 * Wraps an inflated SeekbarLayout as an option row. The init block inflates it detached from the
 * container and applies the label and value range, and rootView hands it to whoever places it in
 * the hierarchy. setVisibilityAnimated grows or shrinks the row's layout height with a
 * ValueAnimator, switching to WRAP_CONTENT or GONE at the ends. setValue, setOnChange and
 * setSelectorVisible forward straight to the seekbar view.
 */
package app.effects

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.norravo.ralvetra.R
import com.norravo.ralvetra.view.measureDimension
import com.norravo.ralvetra.view.seekbar.CustomSeekBar
import com.norravo.ralvetra.view.seekbar.SeekbarLayout

/**
 * Option item for selecting significant value.
 * reset value = 0 by default, if nothing set, use this value to reset.
 * @param container: root view.
 * @param labelRes: resource of the label string.
 * @param maxValue: maximum value of [SeekbarLayout]
 * @param minValue: minimum value of [SeekbarLayout]
 * @param resetValue: value to reset.
 * @param onChange: listener when value change
 * @param propGetter: get property to update.
 * @param propertyUpdater: update property to [TemplateConfig]
 */
class SeekbarSettingItem(
    container: ViewGroup,
    @StringRes labelRes: Int,
    maxValue: Int,
    minValue: Int,
    resetValue: Int = 0,
    onChange: ((value: Int) -> Unit)? = null,
    propGetter: (Any) -> Any?,
    propertyUpdater: (Any, value: Any?) -> Unit
) : OptionItemBase(propGetter, propertyUpdater, onChange) {

    /**
     * The row keeps no derived state to rebuild, so refresh does nothing.
     */
    override fun refresh() = Unit

    private val seekbar: SeekbarLayout

    init {
        val inflater = LayoutInflater.from(container.context)
        // attachToRoot is false, so the view is not added to container here; the layout's root
        // must be a SeekbarLayout or the cast below throws ClassCastException.
        val view = inflater.inflate(R.layout.K0, container, false)
        seekbar = view as SeekbarLayout
        with(seekbar) {
            val label = container.context.getString(labelRes)
            setLabel(label)
            setMaxValue(maxValue)
            setMinValue(minValue)
            setResetValue(resetValue)
        }
    }

    override val rootView: View
        get() = seekbar

    /**
     * Returns true only when an animation was started; it returns false when the row is already in
     * the requested state or when visibility is applied instantly.
     */
    override fun setVisibilityAnimated(visible: Boolean, animated: Boolean): Boolean {
        if (animated) {
            if (visible && seekbar.isVisible) return false
            if (!visible && !seekbar.isVisible) return false

            // Stops any running show or hide animation so two animators never write
            // layoutParams.height at once.
            animator?.cancel()
            if (visible) {
                seekbar.visibility = View.VISIBLE
                // A spec of 0 is MeasureSpec.UNSPECIFIED, so the content reports its natural
                // height even while the row is still collapsed.
                seekbar.binding.contentLayout.measure(0,0)
                val paddingTop = seekbar.measureDimension(R.dimen.o)
                val paddingBottom = seekbar.measureDimension(R.dimen.K)
                // For example, content of 120 px with paddings of 16 and 8 animates the height
                // from 0 to 144.
                val height = seekbar.binding.contentLayout.measuredHeight + paddingTop + paddingBottom
                // animate height of View up to its measured content height.
                animator = ValueAnimator.ofInt(0, height).apply {
                    duration = 300
                    addUpdateListener { animation ->
                        val value = animation.animatedValue as Int
                        // On the final frame the height becomes WRAP_CONTENT so the row can still
                        // resize with its content after the animation.
                        seekbar.layoutParams.height =
                            if (value == height) ViewGroup.LayoutParams.WRAP_CONTENT else value
                        if (value == height) {
                            // The spacer takes paddingTop as its height and fades in over 200 ms
                            // only once the row is fully open.
                            seekbar.binding.spacer.layoutParams.height = paddingTop
                            seekbar.binding.spacer.requestLayout()
                            seekbar.binding.spacer.alpha = 0f
                            seekbar.binding.spacer.animate().alpha(1f).setDuration(200).start()
                        }
                        hostActivity?.onAnimationFinished(animation)
                        seekbar.requestLayout()
                    }
                    start()
                }

            } else {
                // animate height of View to 0
                animator = ValueAnimator.ofInt(seekbar.measuredHeight, 0).apply {
                    duration = 300
                    addUpdateListener { animation ->
                        val value = animation.animatedValue as Int
                        seekbar.layoutParams.height = value
                        seekbar.requestLayout()
                        // GONE is set only at the last frame, so the row keeps taking space until
                        // it has shrunk to 0.
                        if (value == 0) {
                            // after finish, mark view as gone
                            seekbar.visibility = View.GONE
                        }
                    }
                    hostActivity?.onAnimationFinished(this)
                    start()

                }
            }
            return true
        } else {
            // Without animation, visibility flips immediately and layoutParams.height is left as
            // it is.
            seekbar.visibility = if (visible) View.VISIBLE else View.GONE
            return false
        }
    }

    override fun setValue(value: Int) {
        seekbar.setValue(value)
    }

    override fun setOnChange(onUpdate: (value: Int) -> Unit) {
        // Only onValueChanged reaches onUpdate; drag progress and drag stop are ignored.
        seekbar.setSeekbarChangeListener(object : CustomSeekBar.OnValueChangeListener {
            override fun onDrag(value: Int) = Unit

            override fun onValueChanged(value: Int) {
                onUpdate(value)
            }

            override fun onDragStop(value: Int) {

            }

        })
    }

    override fun setSelectorVisible(visible: Boolean) {
        // The selector is shown as the seekbar's divider.
        seekbar.setShowDivider(visible)
    }
}
