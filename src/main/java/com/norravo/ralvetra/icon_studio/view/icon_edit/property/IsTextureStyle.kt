/*
 * Reports true only when the icon model's current style kind is TEXTURE; the max-letters slider
 * uses it as its enable check.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.model.style.IconStyle

object IsTextureStyle : (IconModel) -> Boolean {
    override fun invoke(icon: IconModel): Boolean {
        return icon.style.style == IconStyle.Style.TEXTURE
    }
}
