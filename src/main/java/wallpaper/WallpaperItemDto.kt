package wallpaper

/**
 * Every field is nullable with a null default, so any key may be absent.
 */
data class WallpaperItemDto(
    @Og.c_2("id") var id: Long? = null,
    @Og.c_2("url") var url: String? = null,
    @Og.c_2("thumb") var thumb: String? = null,
    @Og.c_2("name") var name: String? = null,
    @Og.c_2("color") var color: String? = null,
    @Og.c_2("emojis") var emojis: List<String>? = null,
    @Og.c_2("position") var position: Int? = null,
    @Og.c_2("alpha") var alpha: Int? = null,
    @Og.c_2("weight") var weight: Int? = null
)
