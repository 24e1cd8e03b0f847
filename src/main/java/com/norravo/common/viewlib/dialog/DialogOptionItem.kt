/*
 * One option button: its title, text colour, bold font, whether a click closes the dialog, divider
 * styling and a click action that does nothing by default.
 */
package com.norravo.common.viewlib.dialog

data class DialogOptionItem(
    val title: String = "", val color: Int = 0,
    val isBold: Boolean = false,
    val withDismiss: Boolean = true,
    val boldDivider: Boolean = false,
    val hideDivider: Boolean = false,
    val onClick: () -> Unit = DefaultOnClick.instance
) {
    private object DefaultOnClick {
        val instance: () -> Unit = {}
    }
}
