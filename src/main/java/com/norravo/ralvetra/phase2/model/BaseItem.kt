/*
 * Defines negative integer codes: one distinct code per list row kind, plus a separate set of
 * category codes.
 */
package com.norravo.ralvetra.phase2.model

const val VIEW_TYPE_CATEGORY = -1
const val VIEW_TYPE_TOP_FEATURED_ITEM = -2
const val VIEW_TYPE_THEME_ITEM = -3
const val VIEW_TYPE_ICON_PACK_ITEM = -4
const val VIEW_TYPE_WALLPAPER_ITEM = -5
const val VIEW_TYPE_TOP_FEATURED_LIST = -6
const val VIEW_TYPE_CATEGORY_WITH_ITEM = -7
const val VIEW_TYPE_NATIVE_ADS = -8
const val VIEW_TYPE_TOP_THEME_ITEM = -9
const val VIEW_TYPE_TOP_WALLPAPER_ITEM = -10
const val VIEW_TYPE_TOP_ICON_ITEM = -11
const val VIEW_TYPE_HEADER_TITLE = -12
const val VIEW_TYPE_CATEGORIES_SEARCH = -13
const val VIEW_TYPE_CATEGORIES_SEARCH_ITEM = -14
const val VIEW_TYPE_RECENT_SEARCH = -15
const val VIEW_TYPE_RECENT_SEARCH_ITEM = -16
const val VIEW_TYPE_COLLECTION_ITEM = -17

/**
 * These values equal the first three view-type codes, so only where a value is used tells a
 * category code from a view type.
 */
const val CATEGORY_TYPE_POPULAR = -1
const val CATEGORY_TYPE_NEW = -2
const val CATEGORY_TYPE_SALE = -3
