/*
 * A style predicate that accepts every IconStyle.Style, so no style is filtered out.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.style.IconStyle

object AlwaysSupportedStyleFilter : (IconStyle.Style) -> Boolean {
    override fun invoke(style: IconStyle.Style): Boolean {
        return true
    }
}
