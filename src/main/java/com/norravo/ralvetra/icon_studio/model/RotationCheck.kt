/*
 * True if horizontal or vertical rotation differs from zero.
 */
package com.norravo.ralvetra.icon_studio.model

object RotationCheck {

    fun hasRotation(icon: IconModel): Boolean {
        return icon.rotateHorizontally != 0 || icon.rotateVertically != 0
    }
}
