package com.norravo.common.viewlib

import android.view.View
import java.util.WeakHashMap

/**
 * Which corner a popup grows from, kept per view: bit 1 start, 2 top, 4 end, 8 bottom (the
 * OverlayOptionMenu sets it when shown and reads it for the pivot of its open and close animations).
 */
private val boundsScaleTypes = WeakHashMap<View, Int>()

fun View.setBoundsScaleType(type: Int) {
    boundsScaleTypes[this] = type
}

fun View.getBoundsScaleType(): Int = boundsScaleTypes[this] ?: 0
