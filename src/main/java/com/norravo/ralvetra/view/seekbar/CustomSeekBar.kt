package com.norravo.ralvetra.view.seekbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * The icon editor's slider. Its progress runs from 0 to max; the row that owns it shifts values
 * that may be negative (angles, offsets) by the row's minimum.
 */
class CustomSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs)
