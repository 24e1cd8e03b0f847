package app.media

/** Small view helpers of the AI page. */
object ViewUtils {
    /** Milliseconds between typed characters: long answers type faster so they end in a few seconds. */
    fun typingDelay(length: Int): Long = when {
        length > 2000 -> 1L
        length > 600 -> 4L
        else -> 12L
    }

    /** The AI page's picture options for a Glide load (model icons): cropped to fill. */
    fun <T> applyOptions(builder: com.bumptech.glide.RequestBuilder<T>): com.bumptech.glide.RequestBuilder<T> = builder.centerCrop()
}

/** [value] dp in pixels for [context]'s screen. */
fun dp(value: Int, context: android.content.Context): Int =
    (value * context.resources.displayMetrics.density + 0.5f).toInt()

/** Crops the picture to fill its target (the chat's model icons). */
fun <T> com.bumptech.glide.RequestBuilder<T>.applyCrop(): com.bumptech.glide.RequestBuilder<T> = centerCrop()

/** [dp] in pixels for [context]'s screen (the input card's corners and padding). */
fun dpToPx(dp: Int, context: android.content.Context): Int = dp(dp, context)

/** The characters counter of the input: "typed/limit", red once the limit is reached. */
fun android.widget.TextView.setTextCountColor(length: Int, limit: Int) {
    text = "$length/$limit"
    setTextColor(if (length >= limit) android.graphics.Color.RED else android.graphics.Color.GRAY)
}
