package com.norravo.ralvetra.view

import android.view.View
import androidx.annotation.DimenRes

/** A dimension resource in pixels, as a float (IOSTabView's sizes). */
fun View.dimen(@DimenRes id: Int): Float = resources.getDimension(id)

/** A dimension resource in whole pixels. */
fun View.dimenPx(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)
