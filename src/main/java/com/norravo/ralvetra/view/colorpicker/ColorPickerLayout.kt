/*
 * Builds a colour picker from twelve swatch views already in the inflated layout, pairing each by
 * position with a palette colour. A tap first selects that swatch and then reports its colour to
 * the callback set through setOnChange. setValue only updates the selection marks and reports
 * nothing.
 */
package com.norravo.ralvetra.view.colorpicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.norravo.ralvetra.R

/**
 * The row of colour swatches of the icon editor (simple_color_picker_layout). A tap on a swatch
 * reports its colour; setValue marks the swatch of the current colour.
 */
class ColorPickerLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Called on each swatch tap after the selection marks are updated; replaced by setOnChange.
     */
    private var onChange: (Int) -> Unit = NoOpColorCallback

    private val swatches = mutableListOf<Pair<View, Int>>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // SWATCH_IDS and PALETTE are matched by index, so both must keep the same order and
        // length. An id that is not in the layout is skipped and gets no colour or listener.
        SWATCH_IDS.forEachIndexed { index, id ->
            val swatch = findViewById<View>(id) ?: return@forEachIndexed
            val color = PALETTE[index]
            swatch.setBackgroundColor(color)
            swatch.setOnClickListener {
                setValue(color)
                onChange(color)
            }
            swatches.add(swatch to color)
        }
    }

    /**
     * A colour that is not in the palette leaves every swatch unselected.
     */
    fun setValue(color: Int) {
        swatches.forEach { (swatch, swatchColor) -> swatch.isSelected = swatchColor == color }
    }

    fun setOnChange(onChange: (Int) -> Unit) {
        this.onChange = onChange
    }

    private companion object {
        val SWATCH_IDS = intArrayOf(
            R.id.color_white, R.id.color_black, R.id.color_1, R.id.color_2, R.id.color_3, R.id.color_4,
            R.id.color_5, R.id.color_6, R.id.color_7, R.id.color_8, R.id.color_9, R.id.color_10
        )
        val PALETTE = intArrayOf(
            Color.WHITE, Color.BLACK, 0xFFFF3B30.toInt(), 0xFFFF9500.toInt(), 0xFFFFCC00.toInt(),
            0xFF34C759.toInt(), 0xFF00C7BE.toInt(), 0xFF30B0C7.toInt(), 0xFF007AFF.toInt(),
            0xFF5856D6.toInt(), 0xFFAF52DE.toInt(), 0xFFFF2D55.toInt()
        )
    }
}
