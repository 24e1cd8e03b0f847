package com.norravo.ralvetra.theme_pack.common

import android.content.Context
import android.view.View

/** Shows the view. */
fun View.beVisible() {
    visibility = View.VISIBLE
}

/** Hides the view and frees its space. */
fun View.beGone() {
    visibility = View.GONE
}

/** Shows the view when [visible], otherwise hides it and frees its space. */
fun View.beVisibleIf(visible: Boolean) {
    if (visible) beVisible() else beGone()
}

/**
 * Columns of the theme grids: 3 on phones, one more per 200dp of width beyond a phone's 600dp
 * (tablets and unfolded screens).
 */
fun Context.getThemeListSpanCount(): Int {
    val widthDp = resources.configuration.screenWidthDp
    return if (widthDp >= 600) 3 + (widthDp - 400) / 200 else 3
}

@JvmName("themeListSpanCount")
fun getThemeListSpanCount(context: Context): Int = context.getThemeListSpanCount()

/** Interval between two automatic scrolls of a banner or preview strip, in ms. */
fun scrollDelay(): Long = 3000L

/** Pause of the automatic scroll after the user dragged the strip, in ms. */
fun userScrollDelay(): Long = 5000L
