/*
 * Style predicate that is true only for SIMPLE and TEXTURE, and false for every other style value.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.style.IconStyle

object IsSimpleOrTextureStyle : (IconStyle.Style) -> Boolean {
    override fun invoke(style: IconStyle.Style): Boolean {
        if (style == IconStyle.Style.SIMPLE || style == IconStyle.Style.TEXTURE)
            return true
        return false
    }
}
