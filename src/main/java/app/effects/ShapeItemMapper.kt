/*
 * Maps each icon shape to the SelectionItem shown in a SelectionListView row, pairing a title
 * string with a preview drawable; the when has no else branch, so as an expression it must cover
 * every shape.
 */
package app.effects

import com.norravo.ralvetra.icon_studio.model.IconModel.Shape as IconShape
import com.norravo.ralvetra.R

fun IconShape.toSelectionItem(): SelectionItem = when (this) {
    IconShape.IOS ->
        SelectionItem(
            titleRes = R.string.W0,
            drawableRes = R.drawable.B0
        )

    IconShape.OVAL ->
        SelectionItem(
            titleRes = R.string.icon_shape_oval,
            drawableRes = R.drawable.t
        )

    IconShape.SQUARE ->
        SelectionItem(
            titleRes = R.string.Q1,
            drawableRes = R.drawable.y1
        )

    // Only ROUND_SQUARE and SAMSUNG set isPro, so only their rows can show the pro badge.
    IconShape.ROUND_SQUARE ->
        SelectionItem(
            titleRes = R.string.Y1,
            drawableRes = R.drawable.A1,
            isPro = true
        )

    IconShape.SAMSUNG ->
        SelectionItem(
            titleRes = R.string.a2,
            drawableRes = R.drawable.B1,
            isPro = true
        )

}
