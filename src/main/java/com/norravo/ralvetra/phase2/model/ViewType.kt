/*
 * Lets lint restrict Ints annotated with ViewType to the listed VIEW_TYPE_ codes, checked only at
 * build time because retention is SOURCE. A new view-type constant must also be added here, or
 * lint flags annotated values that use it.
 */
package com.norravo.ralvetra.phase2.model

import androidx.annotation.IntDef

@IntDef(
    value = [
        VIEW_TYPE_CATEGORY,
        VIEW_TYPE_THEME_ITEM,
        VIEW_TYPE_ICON_PACK_ITEM,
        VIEW_TYPE_WALLPAPER_ITEM,
        VIEW_TYPE_TOP_FEATURED_LIST,
        VIEW_TYPE_TOP_FEATURED_ITEM,
        VIEW_TYPE_CATEGORY_WITH_ITEM,
        VIEW_TYPE_NATIVE_ADS,
        VIEW_TYPE_TOP_THEME_ITEM,
        VIEW_TYPE_TOP_WALLPAPER_ITEM,
        VIEW_TYPE_HEADER_TITLE,
        VIEW_TYPE_TOP_ICON_ITEM,
        VIEW_TYPE_RECENT_SEARCH,
        VIEW_TYPE_RECENT_SEARCH_ITEM,
        VIEW_TYPE_CATEGORIES_SEARCH,
        VIEW_TYPE_CATEGORIES_SEARCH_ITEM,
        VIEW_TYPE_COLLECTION_ITEM,
    ],
)
@Retention(AnnotationRetention.SOURCE)

annotation class ViewType
