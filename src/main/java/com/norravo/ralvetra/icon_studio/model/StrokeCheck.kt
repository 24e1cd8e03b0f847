/*
 * True only if stroke width and stroke opacity are both nonzero.
 */
package com.norravo.ralvetra.icon_studio.model

object StrokeCheck {

    fun hasStroke(icon: IconModel): Boolean {
        return icon.background.strokeWidth != 0f && icon.background.stroke.opacity != 0.0f
    }
}
