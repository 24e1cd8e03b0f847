package app.effects

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Model for a selectable item in a selection list.
 */
data class SelectionItem(
    @get:StringRes val titleRes: Int,
    @get:DrawableRes val drawableRes: Int? = null,
    val isPro: Boolean = false,
)
