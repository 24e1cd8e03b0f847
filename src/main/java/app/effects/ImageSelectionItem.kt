/*
 * Pairs a selectable image's drawable resource with its pro flag.
 */
package app.effects

data class ImageSelectionItem(
    val drawableRes: Int,
    val isPro: Boolean = false
)
