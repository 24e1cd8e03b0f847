/*
 * Returns true for every IconStyle.Style; the style argument is never read.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.style.IconStyle

object StrokeVisibilityFilter {
    fun accept(style: IconStyle.Style): Boolean {
        return true
    }
}
