/*
 * Shows a row of small step dots inside an inflated linear layout. The dot at the current position
 * gets the active tint and every other dot gets the inactive tint. setNumberStep rebuilds the
 * dots, so setPosition must follow it. A position outside the current dot count is ignored and
 * leaves the tints unchanged.
 */
package com.norravo.ralvetra.icon_studio.view.indicator

import app.ralvetra.binding.PlainLinearLayoutBinding
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.norravo.ralvetra.R

class IndicatorStepCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PlainLinearLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the dots in layout order so setPosition can address them by index.
     */
    private val stepViews = mutableListOf<View>()

    private var activeColor: Int = ContextCompat.getColor(context, R.color.c)
    private var inactiveColor: Int = ContextCompat.getColor(context, R.color.d)

    init {
        // Runs only when the view is inflated with attributes. It reads the step count (default 0)
        // and highlights the first dot; with zero steps, setPosition(0) does nothing. Instances
        // created without attributes start empty.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.J)
            val numberStep = typedArray.getInt(R.styleable.K, 0)
            // The typed array is recycled right after the count is read, before any views are
            // built.
            typedArray.recycle()
            setNumberStep(numberStep)
            setPosition(0)
        }
    }

    fun setNumberStep(numberStep: Int) {
        // Clearing both the layout and stepViews keeps them in step. New dots carry no tint until
        // setPosition runs.
        binding.layout.removeAllViews()
        stepViews.clear()

        for (i in 0 until numberStep) {
            val view = View(context).apply {
                setBackgroundResource(R.drawable.R)
                // The 8-by-8 size is in raw pixels, while the end margin is 4 dp converted by
                // screen density, for example 4 * 2.0 = 8 pixels at density 2.
                layoutParams = LinearLayout.LayoutParams(8, 8).apply {
                    marginEnd = (4 * context.resources.displayMetrics.density).toInt()
                }
            }
            binding.layout.addView(view)
            stepViews.add(view)
        }
    }

    fun setPosition(position: Int) {
        if (position < 0 || position >= stepViews.size) return

        stepViews.forEachIndexed { index, view ->
            val tintColor = if (index == position) activeColor else inactiveColor
            view.backgroundTintList = ColorStateList.valueOf(tintColor)
        }
    }

}
