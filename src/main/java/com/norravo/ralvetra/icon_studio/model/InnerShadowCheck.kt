/*
 * True when the background inner shadow's radius is not 0f.
 */
package com.norravo.ralvetra.icon_studio.model

object InnerShadowCheck {

    fun hasInnerShadow(icon: IconModel): Boolean {
        return icon.background.innerShadow.radius != 0f
    }
}
