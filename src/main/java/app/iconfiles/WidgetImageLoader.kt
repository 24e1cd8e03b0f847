package app.iconfiles

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import widget.config.WidgetConfig

/**
 * Readies the images a theme widget draws before the widget is placed. A widget's images come
 * with its component (WidgetConfig.config): its background picture is fetched once and kept in
 * the app's files, so a placed widget draws it without the network.
 */
object WidgetImageLoader {
    private fun file(widget: WidgetConfig, context: Context) = File(context.filesDir, "widget_images/${widget.id}.png")

    suspend fun loadImage(widget: WidgetConfig, context: Context) = withContext(Dispatchers.IO) {
        val url = widget.config?.background ?: return@withContext
        runCatching { file(widget, context).apply { parentFile?.mkdirs() }.writeBytes(URL(url).readBytes()) }
        Unit
    }

    /** The picture a placed theme widget shows, from what loadImage readied (fetched now if it was not); null without one. */
    suspend fun loadDrawable(widget: WidgetConfig, context: Context): Drawable? = withContext(Dispatchers.IO) {
        val file = file(widget, context)
        if (!file.exists()) loadImage(widget, context)
        BitmapFactory.decodeFile(file.path)?.let { BitmapDrawable(context.resources, it) }
    }
}
