/*
 * Bundles mutable text styling settings, each with a default, so callers override only what they
 * need.
 */
package app.dialog2

import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity

/**
 * textAlignment holds a Gravity value and defaults to centered.
 */
data class TextConfig(
    var text: String = "",
    var fontStyle: Typeface = Typeface.DEFAULT,
    var fontSize: Int = 14,
    var color: Int = Color.GRAY,
    var textAlignment: Int = Gravity.CENTER
)
