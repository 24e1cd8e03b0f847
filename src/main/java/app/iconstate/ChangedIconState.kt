/*
 * Immutable screen state holding the chosen app's icon and name, loading and message fields, the
 * icon pack list, and per-pack download progress.
 */
package app.iconstate

import android.graphics.drawable.Drawable
import app.icon2.AppIconItem

/**
 * Every field has a default, so the no-argument constructor gives an empty, idle state.
 */
data class ChangedIconState(
    val appIconItem: AppIconItem? = null,
    val appIconDrawable: Drawable? = null,
    val appName: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val iconPackListItems: List<IconPackListItem> = emptyList(),
    val isLoadingIconPacks: Boolean = false,
    val downloadingProgress: Map<IconPackListItem, Int> = emptyMap()
)
