/*
 * Accepts every IconStyle.Style: invoke ignores the style and always returns true.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.style.IconStyle

internal object EnableAllStylesPredicate: (IconStyle.Style) -> Boolean {
    override fun invoke(style: IconStyle.Style): Boolean {
        return true
    }
}
