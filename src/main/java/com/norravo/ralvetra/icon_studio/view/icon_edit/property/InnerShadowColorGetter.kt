/*
 * Reads the inner shadow color straight from an IconModel's background and returns it as an Int,
 * with no conversion or default.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object InnerShadowColorGetter {
    fun readInnerShadowColor(icon: IconModel): Int {
        return icon.background.innerShadow.color
    }
}
