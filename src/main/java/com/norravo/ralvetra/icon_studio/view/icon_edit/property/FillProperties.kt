/*
 * Builds the editor controls for an icon's fill, with one list for the foreground fill and one for
 * the background fill. Each list has a color source selector, a color picker and an opacity
 * seekbar bound to the same ViewGroup. Every control reads its value from an IconModel through
 * propGetter and writes through propertyUpdater. The updater returns a new model built by nested
 * data class copy instead of changing the one it is given. The picker's enableChecker is true only
 * while that fill's colorType is FIXED_COLOR, which ties it to the selector's choice.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import app.effects.SelectionItem
import android.view.ViewGroup
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.IconModel

/**
 * Because the object implements Function1, calling it directly with a ViewGroup runs invoke and
 * yields the background controls, while createProperties must be called by name for the foreground
 * ones.
 */
object FillProperties : Function1<ViewGroup, List<IconProperty>> {

    /**
     * Inside each lambda here the implicit it is the IconModel, which shadows the ViewGroup
     * parameter of the same name.
     */
    fun createProperties(it: ViewGroup) : List<IconProperty> {
        // The selector's item at position n maps to ColorType.entries[n] in the updater and to the
        // ordinal in the getter, so the two items must stay in the enum's declaration order.
        return listOf(
            SelectionPropertyHelper(
                it,
                R.string.color_source,
                listOf(
                    SelectionItem(R.string.apps_color),
                    SelectionItem(R.string.fixed_color)
                ),
                propGetter = {
                    it.foreground.fill.colorType.ordinal
                },
                propertyUpdater = { original, value ->
                    if (value in 0 until IconModel.ColorType.entries.size) {
                        // Only a valid index rebuilds the foreground fill; any other value, such
                        // as -1 or entries.size, returns the original model unchanged.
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
                enableChecker = {
                    it.foreground.fill.colorType == IconModel.ColorType.FIXED_COLOR
                },
                propGetter = {
                    it.foreground.fill.color1
                },
                propertyUpdater = { original, color ->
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
                propGetter = {
                    (it.foreground.fill.opacity * 100).toInt()
                },
                propertyUpdater = { original, value ->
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


    /**
     * Mirrors createProperties but targets background.fill. Opacity shows as a whole percent: 0.75
     * reads as 75, truncation makes 0.999 read as 99, and a seekbar value of 40 is stored as 0.4f.
     */
    override fun invoke(it: ViewGroup) = listOf<IconProperty>(
        SelectionPropertyHelper(
            container = it,
            titleRes = R.string.color_source,
            items = listOf(
                SelectionItem(R.string.apps_color),
                SelectionItem(R.string.fixed_color)
            ),
            propGetter = { icon: IconModel ->
                icon.background.fill.colorType.ordinal
            },
            propertyUpdater = { icon, it ->
                if (it >= 0 && it < IconModel.ColorType.entries.size) {
                    // The copy goes three levels deep so only the background fill's colorType
                    // changes, and the foreground and other fill fields carry over.
                    icon.copy(
                        background = icon.background.copy(
                            fill = icon.background.fill.copy(
                                colorType = IconModel.ColorType.entries[it]
                            )
                        )
                    )
                } else {
                    // An out-of-range index leaves the model exactly as it was.
                    icon
                }
            }
        ),
        ColorPropertyHelper(
            container = it,
            titleRes = R.string.color_picker,
            enableChecker = { model ->
                model.background.fill.colorType == IconModel.ColorType.FIXED_COLOR
            },
            propGetter = { model ->
                model.background.fill.color1
            },
            propertyUpdater = { model, color ->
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
            container = it,
            titleRes = R.string.opacity,
            max = 100,
            min = 0,
            defaultValue = 100,
            propGetter = {
                (it.background.fill.opacity * 100).toInt()
            },
            propertyUpdater = { icon, it ->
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
