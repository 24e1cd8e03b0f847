/*
 * Builds wallpaper bitmaps sized from the device's full display resolution: emoji pattern
 * previews, tinted colour backgrounds, and images loaded through Glide. Kotlin runs initialisers
 * in declaration order, so the init block fills screenSize before the renderer and
 * BackgroundFactory are built, and both see the measured size. Every emoji render goes through one
 * shared EmojiPatternRenderer, and each call sets its emojis and background colour just before
 * drawing. The loaders that make several bitmaps check for cancellation after each one and recycle
 * what they made before throwing.
 */
package app.wallpaper2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Random
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import w7.DialogUtils

class WallpaperLoader(private val context: Context) {

    private val screenSize = Point()

    init {
        (context.getSystemService("window") as WindowManager)
            .run { defaultDisplay }
            .apply {
                getMetrics(DisplayMetrics())
                // getRealSize writes the full display size, with no system bars taken off, into
                // screenSize; every render and Glide request later uses that size.
                getRealSize(screenSize)
            }
    }

    companion object {
        /**
         * There are 18 palette entries, so take(screenCount) yields at most 18 tints, each one
         * distinct; the first entry is also the fallback tint in loadVariantBitmaps.
         */
        val colors = listOf(
            "#079ecb",
            "#7295DF",
            "#9A7FDE",
            "#B055DD",
            "#C76C8D",
            "#D88578",
            "#DA9877",
            "#DDB476",
            "#DFC478",
            "#E4E090",
            "#D3D98B",
            "#A7C585",
            "#A2AE9B",
            "#92A4A9",
            "#A397A4",
            "#A5A097",
            "#E5E5E5",
            "#000000",
        )
    }

    private val bitmapProvider = EmojiPatternRenderer()
    private val sizedBitmaps = BackgroundFactory(screenSize)

    suspend fun loadEmojis(screenCount: Int = 6) = withContext(Dispatchers.Default) {
        // Each screen gets a distinct category, and categories[screenIndex] below needs
        // screenCount to be no larger than the number of categories.
        val categories = EmojiCategory.values().toList().shuffled().take(screenCount)

        colors.shuffled().take(screenCount)
            .mapIndexed { screenIndex, tintHex ->
                val category = categories[screenIndex]
                // 3-4 random emojis per wallpaper
                val emojiCount = Random().nextInt(2) + 3
                // If a category has fewer labels than emojiCount, take returns them all.
                val emojis = category.getLabels(context).toList().shuffled().take(emojiCount)
                // Render style: any of the five for a single screen, else the screen's position, past the fifth one of the first three
                val index = when {
                    screenCount == 1 -> Random().nextInt(5)
                    screenIndex < 5 -> screenIndex
                    else -> Random().nextInt(3)
                }
                // Draws at a third of the screen size with alpha 177 of 255, about 69% opaque.
                val bitmap = renderStyledBitmap(emojis, tintHex, 177, index)
                EmojiItem(
                    category = "emoji",
                    name = tintHex,
                    size = 177,
                    index = index,
                    bitmap = bitmap,
                    variants = emojis,
                )
            }
    }

    suspend fun loadColorBitmaps(screenCount: Int = 6) = withContext(Dispatchers.Default) {
        // The scale is shared BackgroundFactory state; the finally block puts it back to 1 even on
        // cancellation, so later calls use the default scale.
        sizedBitmaps.setScale(3)
        try {
        colors.shuffled().take(screenCount)
            .map { tintHex ->
                val index = Random().nextInt(3)
                // All three styles are rendered, and index picks one; the order in
                // loadTintedBitmaps fixes 0 as accent gradient, 1 as gradient and 2 as solid.
                val bitmaps = loadTintedBitmaps(tintHex, 177)
                EmojiItem(
                    category = "colors",
                    name = tintHex,
                    size = 177,
                    index = index,
                    bitmap = bitmaps[index],
                )
            }
        } finally {
                sizedBitmaps.setScale(1)
        }
    }

    suspend fun loadTintedBitmaps(tintHex: String, alpha: Int) = withContext(Dispatchers.Default) {
        val bitmaps = ArrayList<Bitmap>()
        // setAlphaComponent replaces the alpha byte, so "#079ecb" with alpha 177 (0xB1) becomes
        // 0xB1079ECB.
        val color = androidx.core.graphics.ColorUtils.setAlphaComponent(Color.parseColor(tintHex), alpha)

        val ops = listOf(
            { sizedBitmaps.createAccentGradientBitmap(color) },
            { sizedBitmaps.createGradientBitmap(color) },
            { sizedBitmaps.createSolidBitmap(color) },
        )

        ops.forEach { op ->
            bitmaps += op()
            // This is checked after each render, so a cancelled job recycles every bitmap made so
            // far, including the newest, and nothing half-built is returned.
            if (coroutineContext.job.isCancelled) {
                bitmaps.forEach { it.recycle() }
                throw CancellationException()
            }
        }

        return@withContext bitmaps
    }

    suspend fun renderStyledBitmap(
        emojis: List<String>,
        tintHex: String,
        alpha: Int,
        index: Int,
    ) = withContext(Dispatchers.Default) {
        bitmapProvider.setEmojis(emojis)
        bitmapProvider.setBackgroundColor(DialogUtils.applyAlpha(Color.parseColor(tintHex), alpha))
        // For a 1080x2400 screen, each preview is 360x800.
        val w = screenSize.x / 3
        val h = screenSize.y / 3
        when (index) {
            0 -> bitmapProvider.renderGrid(w, h)
            1 -> bitmapProvider.renderStaggered(w, h)
            2 -> bitmapProvider.renderDiagonal(w, h)
            3 -> bitmapProvider.renderRings(w, h)
            // The radial style is drawn at full screen size and then scaled down to a third, with
            // filtering off.
            4 -> Bitmap.createScaledBitmap(
                bitmapProvider.renderRadial(screenSize.x, screenSize.y), w, h, false
            )
            else -> bitmapProvider.renderGrid(w, h)
        }
    }

    suspend fun loadVariantBitmaps(emojis: List<String>, tintHex: String, alpha: Int) =
        withContext(Dispatchers.Default) {
            bitmapProvider.setEmojis(emojis)
            bitmapProvider.setBackgroundColor(
                DialogUtils.applyAlpha(
                    try {
                        // parseColor throws on a malformed string, and the palette's first colour
                        // is used in its place.
                        Color.parseColor(tintHex)
                    } catch (_: Exception) {
                        Color.parseColor("#079ecb")
                    },
                    alpha
                )
            )
            var x = screenSize.x
            var y = screenSize.y
            // The list order matches renderStyledBitmap's index 0 to 4, so result[i] is the
            // full-screen version of preview style i.
            val ops = listOf(
                { bitmapProvider.renderGrid(x, y) },
                { bitmapProvider.renderStaggered(x, y) },
                { bitmapProvider.renderDiagonal(x, y) },
                { bitmapProvider.renderRings(x, y) },
                { bitmapProvider.renderRadial(x, y) },
            )

            val bitmaps = ArrayList<Bitmap>()
            ops.forEach { op ->
                bitmaps += op()
                if (coroutineContext.job.isCancelled) {
                    bitmaps.forEach { it.recycle() }
                    throw CancellationException()
                }
            }

            return@withContext bitmaps
        }

    suspend fun loadWallpaperFromUri(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // get() blocks until Glide finishes, hence Dispatchers.IO. override plus centerCrop
            // scales and crops the image to exactly fill the screen, and skipMemoryCache keeps the
            // result out of Glide's memory cache.
            return@withContext Glide.with(context).asBitmap()
                .load(uri)
                .skipMemoryCache(true)
                .apply((RequestOptions().override(screenSize.x, screenSize.y)).centerCrop())
                .submit()
                .get()
        } catch (e: Exception) {
            // Any load failure is logged and turned into a null result.
            Log.w("WallpaperImageLoader", "loadWallpaper: ", e)
        }
        return@withContext null
    }

    suspend fun loadWallpaperFromUrl(url: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            return@withContext Glide.with(context).asBitmap()
                .load(url)
                .skipMemoryCache(true)
                .apply((RequestOptions().override(screenSize.x, screenSize.y)).centerCrop())
                .submit()
                .get()
        } catch (e: Exception) {
            Log.w("WallpaperImageLoader", "loadWallpaper: ", e)
        }
        return@withContext null
    }

    /**
     * Not suspending, so get() blocks the calling thread; any failure returns null without
     * logging.
     */
    fun loadWallpaper(path: String): Bitmap? {
        return try {
            Glide.with(context).asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .apply((RequestOptions().override(screenSize.x, screenSize.y)).centerCrop())
                .submit()
                .get()
        } catch (e: Exception) {
            null
        }
    }
}
