package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.IconModel

object FillProperties {

    /**
     * Builds the fill editors in list order: color source, then a picker that is visible only for
     * a fixed color, then opacity.
     */
    fun createProperties(it: ViewGroup) : List<IconProperty> {
        // Opacity is stored as 0..1 and edited as 0..100, so 37 stores 0.37. Reading back
        // truncates, so 0.505 shows as 50.
        return listOf(
            SelectionPropertyHelper(
                it,
                R.string.color_source,
                listOf(
                    SelectionItem(R.string.apps_color),
                    SelectionItem(R.string.fixed_color)
                ),
                getValue = {
                    it.foreground.fill.colorType.ordinal
                },
                setValue = { original, value ->
                    if (value in 0 until IconModel.ColorType.entries.size) {
                        // The chosen index maps to a ColorType by ordinal. An index outside the
                        // enum returns the model unchanged instead of throwing.
                        original.copy(
                            foreground = original.foreground.copy(
                                fill = original.foreground.fill.copy(colorType = IconModel.ColorType.entries[value])
                            )
                        )
                    } else original
                }
            ),
            ColorPropertyHelper(
                it,
                R.string.color_picker,
                visibleWhen = {
                    it.foreground.fill.colorType == IconModel.ColorType.FIXED_COLOR
                },
                getValue = {
                    it.foreground.fill.color1
                },
                setValue = { original, color ->
                    original.copy(
                        foreground = original.foreground.copy(
                            fill = original.foreground.fill.copy(color1 = color)
                        )
                    )
                }
            ),
            SeekbarPropertyHelper(
                it,
                R.string.opacity,
                max = 100,
                min = 0,
                defaultValue = 100,
                getProgress = {
                    (it.foreground.fill.opacity * 100).toInt()
                },
                setProgress = { original, value ->
                    val opacity = value / 100f
                    original.copy(
                        foreground = original.foreground.copy(
                            fill = original.foreground.fill.copy(opacity = opacity)
                        )
                    )
                }
            )
        )
    }
}
