package com.norravo.ralvetra.view.seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Root of one slider row in the icon editor (seekbar_layout): its label, value, reset and slider
 * stacked vertically.
 */
class SeekbarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
