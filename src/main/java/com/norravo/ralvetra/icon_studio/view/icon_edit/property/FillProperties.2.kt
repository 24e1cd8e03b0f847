package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup

import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.IconModel

/**
 * Opacity is stored as progress/100, so progress 40 gives 0.4. The color picker shows only for
 * FIXED_COLOR.
 */
internal object FillProperties : Function1<ViewGroup, List<IconProperty>> {
    /**
     * The two items are matched to ColorType by position, since the index equals
     * colorType.ordinal. Their order must follow ColorType.entries.
     */
    override fun invoke(it: ViewGroup) = listOf<IconProperty>(
        SelectionPropertyHelper(
            parent = it,
            nameRes = R.string.color_source,
            items = listOf(
                SelectionItem(R.string.apps_color),
                SelectionItem(R.string.fixed_color)
            ),
            getSelectedIndex = { icon: IconModel ->
                icon.background.fill.colorType.ordinal
            },
            onSelected = { icon, it ->
                if (it >= 0 && it < IconModel.ColorType.entries.size) {
                    // Only colorType changes, and color1 and opacity keep their values. Switching
                    // back to a fixed color shows the last picked color again.
                    icon.copy(
                        background = icon.background.copy(
                            fill = icon.background.fill.copy(
                                colorType = IconModel.ColorType.entries[it]
                            )
                        )
                    )
                } else {
                    // An index outside ColorType.entries returns the icon unchanged.
                    icon
                }
            }
        ),
        ColorPropertyHelper(
            parent = it,
            nameRes = R.string.color_picker,
            isVisible = { model ->
                model.background.fill.colorType == IconModel.ColorType.FIXED_COLOR
            },
            getColor = { model ->
                model.background.fill.color1
            },
            onColorSelected = { model, color ->
                model.copy(
                    background = model.background.copy(
                        fill = model.background.fill.copy(
                            color1 = color
                        )
                    )
                )
            }
        ),
        SeekbarPropertyHelper(
            parent = it,
            name = R.string.opacity,
            range = 100,
            minProgress = 0,
            maxProgress = 100,
            getProgress = {
                (it.background.fill.opacity * 100).toInt()
            },
            onProgressChanged = { icon, it ->
                icon.copy(
                    background = icon.background.copy(
                        fill = icon.background.fill.copy(
                            opacity = it/100f
                        )
                    )
                )
            }
        )
    )

}
