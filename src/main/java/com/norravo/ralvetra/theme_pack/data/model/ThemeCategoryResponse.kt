package com.norravo.ralvetra.theme_pack.data.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.norravo.ralvetra.R
import com.norravo.ralvetra.base.cache.entity.LocalCategory
import com.norravo.ralvetra.icon_studio.data.IconCategory

/**
 * A theme category as the theme list shows it. Id 0 is the local "all" entry and -1 the local
 * "new" entry (CategoryViewModel adds both before the server's categories).
 */
data class ThemeCategoryResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val title: String?,
    @SerializedName("localize_name") val icons: String?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("is_new") val isNew: Boolean,
) {
    /** The category tab item; the two local entries take their names from the resources. */
    fun toThemeCategory(context: Context): IconCategory {
        val name = when (id) {
            0 -> context.getString(R.string.all)
            -1 -> context.getString(R.string.new_category)
            else -> title
        }
        return IconCategory(id, name, isNew, weight ?: 0)
    }

    fun toCategoryCache(): LocalCategory =
        LocalCategory(serverId = id, weight = weight ?: 0, name = title ?: "", isNew = isNew)
}

/** A cached category back as the server's answer. */
fun LocalCategory.toThemeCategory(): ThemeCategoryResponse =
    ThemeCategoryResponse(serverId, name, null, weight, isNew)
