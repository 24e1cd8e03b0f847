/*
 * Builds five property helpers, all bound to the same container, that edit the background drop
 * shadow of an IconModel. One is a color helper and four are seekbar helpers, for opacity,
 * horizontal offset, vertical offset and radius. Each seekbar getter multiplies the stored float
 * by 100 and truncates it with toInt. Each updater divides the seekbar integer by 100f and
 * rebuilds the model through nested copy calls, so only that one shadow field changes.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R

object ShadowProperties2 {
    /**
     * Because of the truncation, a round trip can lose precision: an opacity of 0.456 shows as 45
     * and is written back as 0.45. The offset seekbars span -100 to 100, which gives offsets from
     * -1.0 to 1.0. Opacity and radius span 0 to 100, which gives 0.0 to 1.0. Only opacity passes a
     * defaultValue, 100.
     */
    fun createProperties(it: ViewGroup) = listOf(
        ColorPropertyHelper(
            container = it,
            titleRes = R.string.color_picker,
            propGetter = { icon -> icon.background.shadow.color },
            propertyUpdater = { icon, color ->
                icon.copy(background = icon.background.copy(shadow = icon.background.shadow.copy(color = color))
                ) }
        ),
        SeekbarPropertyHelper(
            container = it,
            titleRes = R.string.opacity,
            propGetter = { icon -> (icon.background.shadow.opacity * 100).toInt() },
            propertyUpdater = { iconModel, i ->
                iconModel.copy(background = iconModel.background.copy(shadow = iconModel.background.shadow.copy(opacity = i / 100f))
                ) },
            max = 100,
            min = 0,
            defaultValue = 100
        ),
        SeekbarPropertyHelper(
            container = it,
            titleRes = R.string.horizontal_spread,
            propGetter = { icon -> (icon.background.shadow.offsetX * 100).toInt() },
            propertyUpdater = { iconModel, i ->
                iconModel.copy(background = iconModel.background.copy(shadow = iconModel.background.shadow.copy(offsetX = i / 100f))) },
            min = -100,
            max = 100
        ),
        SeekbarPropertyHelper(
            container = it,
            titleRes = R.string.vertical_spread,
            propGetter = { icon -> (icon.background.shadow.offsetY * 100).toInt() },
            propertyUpdater = { iconModel, i ->
                iconModel.copy(background = iconModel.background.copy(shadow = iconModel.background.shadow.copy(offsetY = i / 100f))
                ) },
            min = -100,
            max = 100
        ),
        SeekbarPropertyHelper(
            container = it,
            titleRes = R.string.radius,
            propGetter = { icon -> (icon.background.shadow.radius * 100).toInt() },
            propertyUpdater = { iconModel, i ->
                iconModel.copy(background = iconModel.background.copy(shadow = iconModel.background.shadow.copy(radius = i / 100f))) },
            max = 100,
            min = 0
        ),
    )
}
