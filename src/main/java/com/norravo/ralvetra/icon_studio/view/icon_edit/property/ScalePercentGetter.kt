/*
 * Expresses the foreground scale as a truncated whole percent, so a scale of 1.5 reads as 150.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import com.norravo.ralvetra.icon_studio.model.IconModel

object ScalePercentGetter : (IconModel) -> Int {
    override fun invoke(icon: IconModel): Int {
        return (icon.foreground.scale * 100).toInt()
    }
}
