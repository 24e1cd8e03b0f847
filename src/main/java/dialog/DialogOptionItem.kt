/*
 * Holds one option row's text, color, bold and divider flags, whether a tap dismisses, and its
 * click action.
 */
package dialog

import androidx.annotation.ColorInt

data class DialogOptionItem(
    val title: String = "",
    @ColorInt val color: Int = 0,
    val isBold: Boolean = false,
    val withDismiss: Boolean = true,
    val boldDivider: Boolean = false,
    val hideDivider: Boolean = false,
    val onClick: () -> Unit = {},
)
