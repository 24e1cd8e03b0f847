/*
 * Style predicate that returns true for any style it is given, without inspecting it.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.style.IconStyle

object AlwaysVisibleStyle : (IconStyle.Style) -> Boolean {
    override fun invoke(style: IconStyle.Style): Boolean = true
}
