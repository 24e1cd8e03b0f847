/*
 * Holds the same option fields as DialogOptionItem, plus an optional drawable resource id that
 * defaults to null, and has its own shared no-op click default.
 */
package com.norravo.common.viewlib.dialog

data class DialogOptionItemWithDrawable(
    val title: String = "",
    val color: Int = 0,
    val isBold: Boolean = false,
    val withDismiss: Boolean = true,
    val boldDivider: Boolean = false,
    val hideDivider: Boolean = false,
    val drawableRes: Int? = null,
    val onClick: () -> Unit = DefaultDrawableOnClick.instance
) {
    private object DefaultDrawableOnClick {
        val instance: () -> Unit = {}
    }
}
