/*
 * Bundles the text colors, gravity, typeface, selected-state color and icon, a menu item click
 * listener and a canvas drawer into one immutable value, built through the nested Builder. Each
 * setter stores one field and returns the same Builder through apply, so calls chain in any order.
 * build creates a new AdapterConfig from the Builder's current fields, and the Builder stays
 * usable afterwards.
 */
package app.popup2

import android.graphics.Typeface
import android.view.Gravity
import app.popup.ItemClickListener
import app.customview.CanvasDrawer

data class AdapterConfig(
    val textColor: Int,
    val selectedTextColor: Int,
    val textGravity: Int,
    val textTypeface: Typeface,
    val selectedMenuColor: Int,
    val selectedMenuIconRes: Int?,
    val onMenuItemClickListener: ItemClickListener?,
    val onCustomViewCreated: CanvasDrawer?
) {

    class Builder {
        /**
         * Color fields start at 0, which as an Android ARGB color int is fully transparent, until
         * a setter replaces them.
         */
        private var textColor: Int = 0
        private var selectedTextColor: Int = 0
        private var textGravity: Int = Gravity.START
        private var textTypeface: Typeface = Typeface.DEFAULT
        private var selectedMenuColor: Int = 0
        /**
         * The icon, listener and drawer stay null unless set, and build passes null through
         * unchanged.
         */
        private var selectedMenuIconRes: Int? = null
        private var onMenuItemClickListener: ItemClickListener? = null
        private var onCustomViewCreated: CanvasDrawer? = null
        fun setTextColor(color: Int) = apply { textColor = color }
        fun setSelectedTextColor(color: Int) = apply { selectedTextColor = color }
        fun setTextGravity(gravity: Int) = apply { textGravity = gravity }
        fun setTextTypeface(typeface: Typeface) = apply { textTypeface = typeface }
        fun setSelectedMenuColor(color: Int) = apply { selectedMenuColor = color }
        fun setSelectedMenuIconRes(iconRes: Int?) = apply { selectedMenuIconRes = iconRes }
        fun setOnMenuItemClickListener(listener: ItemClickListener?) =
            apply { onMenuItemClickListener = listener }
        fun setOnCustomViewCreated(drawer: CanvasDrawer?) =
            apply { onCustomViewCreated = drawer }

        /**
         * Calling build twice without setter calls in between gives two configs that compare
         * equal, since data class equality checks every field.
         */
        fun build() = AdapterConfig(
            textColor,
            selectedTextColor,
            textGravity,
            textTypeface,
            selectedMenuColor,
            selectedMenuIconRes,
            onMenuItemClickListener,
            onCustomViewCreated
        )
    }
}
