/*
 * Holds one wallpaper entry as Gson maps it from a category's wallpaper_items array; every
 * property is a nullable var defaulting to null, so missing JSON keys simply stay null.
 */
package wallpaper

import com.google.gson.annotations.SerializedName

data class WallpaperItemDto(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("thumb") var thumb: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("color") var color: String? = null,
    @SerializedName("emojis") var emojis: List<String>? = null,
    @SerializedName("position") var position: Int? = null,
    @SerializedName("alpha") var alpha: Int? = null,
    @SerializedName("weight") var weight: Int? = null
)
