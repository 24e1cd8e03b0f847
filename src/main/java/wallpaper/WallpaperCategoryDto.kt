/*
 * Models one wallpaper category parsed by Gson from JSON and works out display values from it. The
 * colour, icon and name each come from the payload first. If the payload value is missing or
 * unusable, they fall back to bundled resources or English text.
 */
package wallpaper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.norravo.common.settings.R
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every field is nullable, so an absent JSON key leaves it null; the JSON keys weight and
 * tab_weight land in priority and categoryPriority.
 */
data class WallpaperCategoryDto(
    @SerializedName("id") val id: Long?,
    @SerializedName("wallpaper_items") val wallpaperItems: List<WallpaperItemDto>?,
    @SerializedName("localize_name") val localizeName: Map<String, String>?,
    @SerializedName("simple_name") val simpleName: String?,
    @SerializedName("weight") val priority: Int?,
    @SerializedName("background_color") val backgroundColor: String?,
    @SerializedName("icon") val iconUrl: String?,
    @SerializedName("tab_weight") val categoryPriority: Int?
) {

    fun getBackgroundColor(context: Context): Int {
        // Parses the colour string from the payload; a null or malformed value is logged and drops
        // through to a colour resource picked by simpleName.
        backgroundColor?.let {
            try {
                return Color.parseColor(it)
            } catch (e: Exception) {
                Log.w("WallpaperCategoryDto", "getBackgroundColor: ", e)
            }
        }
        return when (simpleName) {
            "emoji" -> context.getColor(R.color.m)
            "colors" -> context.getColor(R.color.m)
            "weather" -> context.getColor(R.color.m)
            else -> context.getColor(R.color.m)
        }
    }

    /**
     * Loads the remote icon on the IO dispatcher because Glide's submit().get() blocks the calling
     * thread; the bitmap is scaled to fit the dimen size without cropping and kept out of the
     * memory cache.
     */
    suspend fun getIcon(context: Context): Bitmap? {
        try {
            withContext(Dispatchers.IO) {
                return@withContext Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(iconUrl)
                    .skipMemoryCache(true)
                    .override(context.resources.getDimensionPixelSize(R.dimen.g))
                    .centerInside()
                    .submit()
                    .get()
            }?.let {
                return it
            }
        } catch (e: Exception) {
            Log.w("WallpaperCategoryDto", "getIcon: ", e)
        }
        // Fall back to the bundled icon for known categories
        return when (simpleName) {
            "image" -> {
                R.drawable.U
            }

            "emoji" -> R.drawable.T
            "colors" -> R.drawable.S
            "weather" -> R.drawable.V
            else -> null
        }?.let { resId ->
            return@let withContext(Dispatchers.IO) {
                return@withContext Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(resId)
                    .submit()
                    .get()
            }
        }
    }

    /**
     * Looks up the exact locale key first, then en; an empty value counts as missing. For example,
     * locale fr with only en present returns the en text, and a null map returns an empty string.
     */
    fun getLocalizedName(locale: String): String {
        return localizeName?.getOrDefault(locale, "").orEmpty().takeIf { it.isNotEmpty() }
            ?: localizeName?.getOrDefault("en", "").orEmpty()
    }

    companion object
}
