/*
 * Predicate over icon styles that accepts every style by always returning true.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.style.IconStyle

object AllStylesEnabled : (IconStyle.Style) -> Boolean {
    override fun invoke(style: IconStyle.Style): Boolean = true
}
