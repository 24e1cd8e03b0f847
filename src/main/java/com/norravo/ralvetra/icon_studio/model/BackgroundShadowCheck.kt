/*
 * True only if background shadow radius and opacity are both nonzero.
 */
package com.norravo.ralvetra.icon_studio.model

object BackgroundShadowCheck {

    fun hasBackgroundShadow(icon: IconModel): Boolean {
        return icon.background.shadow.radius != 0f &&
            icon.background.shadow.opacity != 0f
    }
}
