/*
 * Converts the foreground's fractional horizontal offset to a whole percent by truncation, so
 * 0.257 becomes 25.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object OffsetXPercentGetter : (IconModel) -> Int {
    override fun invoke(icon: IconModel): Int {
        return (icon.foreground.offsetX * 100).toInt()
    }
}
