/*
 * Holds shared key strings for intent extras, preferences, remote toggles and ads, plus a
 * process-wide click debounce. Its only mutable state, libraryNativeId and lastClickedTime, lives
 * in this singleton and is shared by every caller.
 */
package com.elsanor.iosgallery.lib.common

object GalleryConstants {
    const val EXTRA_ID = "extra_id"

    const val PREFERENCE_FAVORITE_LIST = "preference_favorite_list"
    const val PREFERENCE_CUSTOM_ALBUM_LIST = "preference_custom_album_list"

    const val DEFAULT_ALBUM_NAME = "Recents"
    const val EXTRA_ALBUM_NAME = "extra_album_name"
    const val EXTRA_TYPE = "extra_type"
    const val EXTRA_WITH_CACHE = "extra_with_cache"
    const val EXTRA_IS_FAVORITE = "extra_is_favorite"
    const val EXTRA_IS_TRASH = "extra_is_trash"
    const val EXTRA_URI = "extra_uri"
    const val EXTRA_TIME = "extra_time"
    const val EXTRA_WIDGET_URI = "extra_widget_uri"

    const val ENABLE_NATIVE_DAY = "enable_gallery_native_day"
    const val ENABLE_NATIVE_MONTH = "enable_gallery_native_month"
    const val ENABLE_NATIVE_YEAR = "enable_gallery_native_year"
    const val ENABLE_NATIVE_ALL = "enable_gallery_native_all_photos"
    const val ENABLE_NATIVE_FAVORITE = "enable_gallery_native_favorite"

    const val DISABLE_INTER_ALBUM_KEY = "disable_gallery_inter_add_to_album"
    const val DISABLE_INTER_WALLPAPER_KEY = "disable_gallery_inter_wallpaper"
    const val DISABLE_INTER_EDIT_KEY = "disable_gallery_inter_edit"
    const val DISABLE_INTER_CROP_KEY = "disable_gallery_inter_crop"

    const val GALLERY_AD_TYPE = "gallery"

    const val GALLERY_INTER_KEY = "gallery-inter-key"
    var libraryNativeId = ""

    /**
     * Millisecond stamp of the last accepted click; zero lets the first call pass.
     */
    var lastClickedTime: Long = 0

    // Debounce: rejects a click within one second of the previous accepted one
    fun canClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Rejects only when both hold: with the stamp at 5000, 5800 is rejected, 6001 passes, and
        // 4000 (clock set back) also passes.
        if (currentTime - lastClickedTime <= 1000 && currentTime >= lastClickedTime) {
            return false
        }
        // Only accepted clicks move the stamp, so rejected taps never extend the window.
        lastClickedTime = currentTime
        return true
    }
}
