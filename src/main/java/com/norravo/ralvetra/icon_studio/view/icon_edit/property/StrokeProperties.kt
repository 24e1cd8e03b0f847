/*
 * Builds three property helpers on one container for the background stroke: a color helper backed
 * by StrokeColorGetter and StrokeColorSetter, and seekbars for stroke width and stroke opacity.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R

object StrokeProperties {
    /**
     * Both seekbars run from 0 to 100 and store the value divided by 100f; they read it back by
     * multiplying by 100 and truncating, so a strokeWidth of 0.5 shows as 50. Width is a field of
     * background itself, while opacity sits on background.stroke.
     */
    fun createProperties(it: ViewGroup) = listOf(
        ColorPropertyHelper(
            container = it,
            titleRes = R.string.color_picker,
            propGetter = StrokeColorGetter,
            propertyUpdater = StrokeColorSetter,
        ),
        SeekbarPropertyHelper(
            container = it,
            titleRes = R.string.weight,
            max = 100,
            min = 0,
            propGetter = { icon -> (icon.background.strokeWidth * 100).toInt() },
            propertyUpdater = { iconModel, i ->
                iconModel.copy(background = iconModel.background.copy(strokeWidth = i / 100f)) }
        ),
        SeekbarPropertyHelper(
            container = it,
            titleRes = R.string.opacity,
            max = 100,
            min = 0,
            defaultValue = 100,
            propGetter = { icon -> (icon.background.stroke.opacity * 100).toInt() },
            propertyUpdater = { iconModel, i ->
                val color = iconModel.background.stroke.copy(opacity = i / 100f)
                iconModel.copy(background = iconModel.background.copy(stroke = color)) }
        ),
    )
}
