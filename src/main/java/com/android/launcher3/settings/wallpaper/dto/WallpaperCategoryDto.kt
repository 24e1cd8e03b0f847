/*
 * Models one wallpaper category read from JSON by Gson and turns its nullable raw fields into
 * values ready for display. getIcon loads the remote icon on the IO dispatcher with Glide and
 * falls back to a bundled drawable chosen by simpleName. getName picks a localized label with an
 * English fallback. getBackgroundColor parses the stored color string or falls back to a color
 * resource per category.
 */
package com.android.launcher3.settings.wallpaper.dto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import androidx.annotation.ColorInt
import com.alretra.dortanix.R
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallpaper.WallpaperItemDto

/**
 * Every field is nullable because any key may be absent from the JSON, and the property names
 * differ from the keys in places, such as priority for "weight".
 */
data class WallpaperCategoryDto(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("wallpaper_items")
    val wallpaperItems: List<WallpaperItemDto>?,
    @SerializedName("localize_name")
    val localizeName: Map<String, String>?,
    @SerializedName("simple_name")
    val simpleName: String?,
    @SerializedName("weight")
    val priority: Int?,
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("icon")
    val iconUrl: String?,
    @SerializedName("tab_weight")
    val categoryPriority: Int?
) {

    /**
     * Returns null only when the remote load fails and simpleName matches no bundled icon; an
     * exception from the fallback load is not caught and reaches the caller.
     */
    suspend fun getIcon(context: Context): Bitmap? {
        try {
            val bitmap = withContext(Dispatchers.IO) {
                // The blocking get() is why this runs on Dispatchers.IO; the result is scaled into
                // a 24dp square keeping its aspect ratio, bypassing the memory cache.
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(iconUrl)
                    .skipMemoryCache(true)
                    .override(context.resources.getDimensionPixelSize(R.dimen.dp24))
                    .centerInside()
                    .submit()
                    .get()
            }
            if (bitmap != null) return bitmap
        } catch (e: Exception) {
            Log.w(
                TAG,
                "getIcon: ",
                e
            )
        }

        // Fall back to a bundled icon for known categories
        val resId = when (simpleName) {
            "image" -> R.drawable.ic_choose_images
            "weather" -> R.drawable.ic_choose_weather
            "collection" -> R.drawable.ic_choose_astronomy
            "emoji" -> R.drawable.ic_choose_emoji
            "colors" -> R.drawable.ic_choose_color
            "featured" -> R.drawable.ic_choose_favorite
            else -> return null
        }

        return withContext(Dispatchers.IO) {
            Glide.with(context.applicationContext)
                .asBitmap()
                .load(resId)
                .submit()
                .get()
        }
    }

    /**
     * An empty stored name counts as missing, so with localizeName {"en": "Nature", "fr": ""} and
     * locale "fr" this returns "Nature"; a null map returns "".
     */
    fun getName(locale: String): String {
        val name = localizeName?.getOrDefault(locale, "") ?: ""
        if (name.isEmpty()) {
            return localizeName?.getOrDefault("en", "") ?: ""
        }

        return name
    }

    @ColorInt
    fun getBackgroundColor(context: Context): Int {
        // parseColor throws for strings such as "red1" or "#12"; the exception is logged and the
        // simpleName lookup below is used instead, with unknown names getting the images color.
        backgroundColor?.let {
            try {
                return Color.parseColor(it)
            } catch (e: Exception) {
                Log.w(
                    TAG,
                    "getBackgroundColor: ",
                    e
                )
            }
        }

        return when (simpleName) {
            "image" -> context.getColor(R.color.colorChooseImages)
            "weather" -> context.getColor(R.color.colorChooseWeather)
            "collection" -> context.getColor(R.color.colorChooseAstronomy)
            "emoji" -> context.getColor(R.color.colorChooseEmoj)
            "colors" -> context.getColor(R.color.colorChooseColor)
            "featured" -> context.getColor(R.color.colorChooseFavorite)
            else -> context.getColor(R.color.colorChooseImages)
        }
    }

    companion object {
        private const val TAG = "WallpaperCategoryDto"
    }
}
