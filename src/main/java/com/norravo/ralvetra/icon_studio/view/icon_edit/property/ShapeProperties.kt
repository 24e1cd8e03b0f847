/*
 * Builds the background shape controls for the given container: a shape selection, a radius
 * seekbar and a rotation seekbar. Each control reads its value from an icon model, and its updater
 * returns a modified copy of that model.
 */
package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import app.effects.SelectionItem
import app.effects.toSelectionItem
import android.view.ViewGroup

import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.IconModel

/**
 * Selection items follow Shape.entries order and the getter returns the ordinal, so a selected
 * index maps back to the same shape.
 */
internal object ShapeProperties :
    Function1<ViewGroup, List<IconProperty>> {
    /**
     * Radius is kept as a fraction, shown times 100, and is disabled for OVAL; rotation passes
     * through unscaled from 0 to 360.
     */
    override fun invoke(it: ViewGroup) = listOf<IconProperty>(
        SelectionPropertyHelper(
            container = it,
            titleRes = R.string.shape,
            items = IconModel.Shape.entries.map { it.toSelectionItem() },
            propGetter = { it.background.shape.ordinal },
            propertyUpdater = { icon, it ->
                if (it >= 0 && it < IconModel.Shape.entries.size) {
                    // Only indices inside the entries replace the shape; any other, such as -1,
                    // returns the icon unchanged.
                    icon.copy(
                        background = icon.background.copy(shape = IconModel.Shape.entries[it])
                    )
                } else {
                    icon
                }
            }
        ),
        SeekbarPropertyHelper(
            container = it,
            titleRes = R.string.radius,
            max = 100,
            min = 0,
            defaultValue = 100,
            enableChecker = { model ->
                model.background.shape != IconModel.Shape.OVAL
            },
            propGetter = {
                (it.background.radius * 100).toInt()
            },
            propertyUpdater = { icon, it ->
                icon.copy(
                    background = icon.background.copy(
                        radius = it/100f
                    )
                )
            }
        ),
        SeekbarPropertyHelper(
            container = it,
            titleRes = R.string.rotation,
            max = 360,
            min = 0,
            propGetter = {
                it.background.rotate
            },
            propertyUpdater = { icon, it ->
                icon.copy(
                    background = icon.background.copy(
                        rotate = it
                    )
                )
            }
        )
    )

}
