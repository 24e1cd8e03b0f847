/*
 * Maps a decoded featured-shortcut payload to a ShortcutItem, choosing the subtype from the
 * numeric type code. Types 1 and 2 show the raw title, while type 3 and every other code show
 * name, which prefers a non-empty category name.
 */
package com.norravo.ralvetra.phase2.response

import com.google.gson.annotations.SerializedName
import theme.item.ShortcutItem

data class TopFeaturedResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("type") val type: Int?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("category") val categoryResponse: CategoryResponse?,
) : ResponseToItem<ShortcutItem> {

    override fun toItem(): ShortcutItem = when (type) {
        1 -> ShortcutItem.TitleItem(id ?: 0, icon.orEmpty(), title.orEmpty())
        2 -> ShortcutItem.SubtitleItem(id ?: 0, icon.orEmpty(), title.orEmpty())
        3 -> ShortcutItem.CategorizedItem(id ?: 0, icon.orEmpty(), name, categoryResponse.toItemOrEmpty())
        else -> ShortcutItem.FeaturedItem(id ?: 0, icon.orEmpty(), name, categoryResponse.toItemOrEmpty())
    }

    /**
     * A null or empty category name falls back to title, so category name "" with title "Art"
     * gives "Art".
     */
    override val name: String
        get() = categoryResponse?.name?.let {
            it.takeIf { it.isNotEmpty() }
        } ?: title.orEmpty()
}
