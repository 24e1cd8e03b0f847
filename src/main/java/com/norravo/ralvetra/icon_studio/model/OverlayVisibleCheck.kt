/*
 * True only for overlay opacity above zero; zero or negative fails.
 */
package com.norravo.ralvetra.icon_studio.model

object OverlayVisibleCheck {

    fun hasVisibleOverlay(icon: IconModel): Boolean {
        return icon.overlay.opacity > 0
    }
}
