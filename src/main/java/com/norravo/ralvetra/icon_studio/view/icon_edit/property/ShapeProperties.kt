package com.norravo.ralvetra.icon_studio.view.icon_edit.property

import android.view.ViewGroup

import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.model.IconModel

/**
 * Builds the background shape, radius and rotation controls; each callback returns a new
 * IconModel.
 */
internal object ShapeProperties :
    Function1<ViewGroup, List<IconProperty>> {
    /**
     * Radius is stored as progress/100, so progress 25 gives 0.25. Reading truncates, so 0.257
     * shows as 25. The radius control is hidden for OVAL.
     */
    override fun invoke(it: ViewGroup) = listOf<IconProperty>(
        SelectionPropertyHelper(
            parent = it,
            nameRes = R.string.shape,
            items = IconModel.Shape.entries.map { it.getSelectionItem() },
            getSelectedIndex = { it.background.shape.ordinal },
            onSelected = { icon, it ->
                if (it >= 0 && it < IconModel.Shape.entries.size) {
                    // The index is a position in Shape.entries, the same list the items were built
                    // from, so both stay in step.
                    icon.copy(
                        background = icon.background.copy(shape = IconModel.Shape.entries[it])
                    )
                } else {
                    // An out-of-range index leaves the icon unchanged instead of throwing.
                    icon
                }
            }
        ),
        SeekbarPropertyHelper(
            parent = it,
            name = R.string.radius,
            range = 100,
            minProgress = 0,
            maxProgress = 100,
            isVisible = { model ->
                model.background.shape != IconModel.Shape.OVAL
            },
            getProgress = {
                (it.background.radius * 100).toInt()
            },
            onProgressChanged = { icon, it ->
                icon.copy(
                    background = icon.background.copy(
                        radius = it/100f
                    )
                )
            }
        ),
        SeekbarPropertyHelper(
            parent = it,
            name = R.string.rotation,
            range = 360,
            minProgress = 0,
            getProgress = {
                it.background.rotate
            },
            onProgressChanged = { icon, it ->
                icon.copy(
                    background = icon.background.copy(
                        rotate = it
                    )
                )
            }
        )
    )

}
