/*
 * True when the foreground long shadow's radius is not 0f.
 */
package com.norravo.ralvetra.icon_studio.model

object LongShadowCheck {

    fun hasLongShadow(icon: IconModel): Boolean {
        return icon.foreground.longShadow.radius != 0f
    }
}
