/*
 * True when the icon's ambient radius differs from 0f, negatives included.
 */
package com.norravo.ralvetra.icon_studio.model

object AmbientCheck {

    fun hasAmbientLight(icon: IconModel): Boolean {
        return icon.ambient.radius != 0f
    }
}
