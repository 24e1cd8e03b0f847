/*
 * Style predicate that ignores the style it receives and returns true, so a filter with it drops
 * nothing.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.style.IconStyle

// Accepts every style.
internal object ScaleStyleFilter : Function1<IconStyle.Style, Boolean> {
    override fun invoke(style: IconStyle.Style) = true
}
