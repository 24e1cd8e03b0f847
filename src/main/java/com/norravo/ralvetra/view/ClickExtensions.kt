package com.norravo.ralvetra.view

import android.view.View
import kotlin.math.abs

// Moved out of ViewExtentions.kt (same package, so its importers are unchanged): the store's list
// holders need it, while the rest of that file waits on the banner screens and billing plans.

/**
 * One timestamp shared by every view using setDebouncedClickListener. A click on one view blocks
 * clicks on all of them for the interval.
 */
private var lastClickTime = 0L

fun View.setDebouncedClickListener(debounceInterval: Long = 1200L, onClick: (View) -> Unit) {
    this.setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        // abs() keeps clicks working if the clock moves backwards. The timestamp advances only
        // when a click is accepted.
        if (abs(currentTime - lastClickTime) > debounceInterval) {
            onClick(view)
            lastClickTime = currentTime
        }
    }
}
