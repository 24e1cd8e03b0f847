/*
 * Describes one popup menu entry as an immutable value: title, optional start and end icons with
 * bounds, padding, text styling, view type or custom view, and click behaviour. Only title is
 * required.
 */
package app.popup2

import android.graphics.Typeface
import android.view.View
import app.viewtype.ItemType
import app.customview.CanvasDrawer

/**
 * As a data class, copy can derive a changed item, such as one with isSelected flipped, keeping
 * the other fields.
 */
data class PopupMenuItem(
    val title: String,
    val iconRes: Int? = null,
    val isSelected: Boolean = false,
    val data: Any? = null,
    val compoundIconRes: IconBounds = IconBounds(0, 0, 20, 20),
    val paddingItem: CustomPadding = CustomPadding(8, 8, 8, 8),
    val iconResEnd: Int? = null,
    val compoundEndIconRes: IconBounds = IconBounds(0, 0, 20, 20),
    val paddingIconRes: Int = 8,
    val viewType: ItemType = ItemType.DEFAULT,
    val customView: View? = null,
    val customViewBinder: CanvasDrawer? = null,
    val textSize: Float = 14F,
    val fontStyle: Typeface = Typeface.DEFAULT,
    val textColor: Int? = null,
    val dismissOnItemClick: Boolean = true,
    val onItemClickCallback: ((item: PopupMenuItem, position: Int) -> Unit)? = null,
    val paddingBorder: CustomPadding = CustomPadding(1, 1, 1, 1)
)
