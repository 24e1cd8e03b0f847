package app.iconfiles

import android.content.Context
import android.graphics.drawable.Drawable
import widget.config.WidgetConfig

/**
 * Readies the images a theme widget draws before the widget is placed. A widget's images come
 * with its component (WidgetConfig.config); WidgetComponent carries no image in this build, so
 * there is nothing to fetch yet and a placed widget draws its generated background.
 */
object WidgetImageLoader {
    @Suppress("UNUSED_PARAMETER")
    suspend fun loadImage(widget: WidgetConfig, context: Context) = Unit

    /** The picture a placed theme widget shows, from what loadImage readied: none in this build. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun loadDrawable(widget: WidgetConfig, context: Context): Drawable? = null
}
