package app.media

/** Small view helpers of the AI page. */
object ViewUtils {
    /** Milliseconds between typed characters: long answers type faster so they end in a few seconds. */
    fun typingDelay(length: Int): Long = when {
        length > 2000 -> 1L
        length > 600 -> 4L
        else -> 12L
    }
}

/** [value] dp in pixels for [context]'s screen. */
fun dp(value: Int, context: android.content.Context): Int =
    (value * context.resources.displayMetrics.density + 0.5f).toInt()

/** Crops the picture to fill its target (the chat's model icons). */
fun <T> com.bumptech.glide.RequestBuilder<T>.applyCrop(): com.bumptech.glide.RequestBuilder<T> = centerCrop()
