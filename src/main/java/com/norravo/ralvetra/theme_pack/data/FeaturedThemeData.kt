/*
 * Bundles one theme category response with a mutable list of theme responses as a plain value
 * holder.
 */
package com.norravo.ralvetra.theme_pack.data

import com.norravo.ralvetra.theme_pack.data.model.ThemeCategoryResponse
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse

data class FeaturedThemeData(
    val categoryEntity: ThemeCategoryResponse,
    val themeDetails: ArrayList<ThemeResponse>
)
