/*
 * True only when the background shape equals ROUND_SQUARE.
 */
package com.norravo.ralvetra.icon_studio.model

object RoundSquareCheck {

    fun matchesRoundSquare(icon: IconModel): Boolean {
        return icon.background.shape == IconModel.Shape.ROUND_SQUARE
    }
}
