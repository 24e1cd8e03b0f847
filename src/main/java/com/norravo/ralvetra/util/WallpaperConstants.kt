/*
 * Constants for the wallpaper and collection screens: cache folder names that begin with a slash,
 * a page size of 24, and the intent extra keys that pass wallpaper and collection details.
 */
package com.norravo.ralvetra.util

object WallpaperConstants {
    const val WALLPAPER_CACHE_FOLDER = "/WallpaperJsonCache"
    const val COLLECTION_CACHE_FOLDER = "/CollectionJsonCache"
    const val PAGE_SIZE = 24

    const val EXTRA_FROM = "extra_from"
    const val EXTRA_WALLPAPER_ID = "extra_wallpaper_id"
    const val EXTRA_WALLPAPER_URL = "extra_wallpaper_url"

    const val EXTRA_COLLECTION_ID = "extra_collection_id"
    const val EXTRA_COLLECTION_TYPE = "extra_collection_type"
    const val EXTRA_COLLECTION_NAME = "extra_collection_name"
    const val EXTRA_COLLECTION_LANDSCAPE = "extra_collection_landscape"
}
