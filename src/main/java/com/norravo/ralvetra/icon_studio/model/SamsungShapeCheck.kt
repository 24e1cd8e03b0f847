/*
 * True only when the background shape equals Shape.SAMSUNG.
 */
package com.norravo.ralvetra.icon_studio.model

object SamsungShapeCheck {

    fun matchesSamsungShape(icon: IconModel): Boolean {
        return icon.background.shape == IconModel.Shape.SAMSUNG
    }
}
