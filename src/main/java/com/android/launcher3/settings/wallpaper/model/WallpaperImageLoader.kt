/*
 * Builds wallpaper bitmaps for a launcher settings screen: small emoji and colour previews, and
 * screen-sized images loaded through Glide from a path or Uri. The generate methods pair shuffled
 * palette colours with random layout variants and call the load methods to draw each preview. The
 * load methods first set up the shared EmojiSpiralDrawer or ColorGradientDrawer and then draw with
 * it, so its emoji list, background colour and down-sample factor carry over from one call to the
 * next. Drawing runs on Dispatchers.Default, and image decoding runs on Dispatchers.IO.
 */
package com.android.launcher3.settings.wallpaper.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import com.android.launcher3.settings.common.composeWhiteColor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Random
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

class WallpaperImageLoader(private val context: Context) {

    /**
     * Physical screen size from getRealSize. It is the Glide target size and the base for every
     * drawn width and height.
     */
    private val displaySize: Point

    companion object {
        private const val TAG = "WallpaperImageLoader"

        /**
         * Palette the generators choose from. take(size) with a size above the list length just
         * returns every entry.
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
            "#000000"
        )
    }

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val dm = DisplayMetrics()
        display.getMetrics(dm)
        displaySize = Point()
        display.getRealSize(displaySize)
    }

    internal val emojiSpiralDrawer = EmojiSpiralDrawer()
    /**
     * Kotlin runs initializers in declaration order, so this line must stay below init, where
     * displaySize is assigned.
     */
    internal val colorGradientDrawer = ColorGradientDrawer(displaySize)

    suspend fun generateEmojiWallpapers(
        size: Int = 6
    ): List<WallpaperItem> = withContext(Dispatchers.Default) {
        // Categories and colours are paired by list index in mapIndexed below.
        val emojiCategories = EmojiCategory.values().toList().take(size).shuffled()
        val colors = Companion.colors.shuffled().take(size)
        return@withContext colors.mapIndexed { index, s ->
            val category = emojiCategories[index]

            // nextInt(2) gives 0 or 1, so each wallpaper gets 3 or 4 emojis.
            val amount = Random().nextInt(2) + 3
            val emojis = category.getList(context).toList().shuffled().take(amount)

            val alpha = 177
            // Picks the layout position passed to loadEmojiWallpaper. With size 6, items 0 to 4
            // get positions 0 to 4 in order and item 5 gets a random 0, 1 or 2. A single item gets
            // a random position from 0 to 4.
            val variant = if (size == 1) {
                Random().nextInt(5)
            } else if (index >= 5) {
                Random().nextInt(3)
            } else {
                index
            }
            WallpaperItem(
                category = "emoji",
                color = s,
                alpha = alpha,
                position = variant,
                bitmap = loadEmojiWallpaper(
                    emojis = emojis,
                    color = s,
                    alpha = alpha,
                    position = variant
                ),
                emojis = emojis
            )
        }
    }

    suspend fun generateColorWallpapers(
        size: Int = 6
    ): List<WallpaperItem> = withContext(Dispatchers.Default) {
        // Sets the shared drawer's factor to 3 for this batch. The finally block puts it back to 1
        // even when drawing throws or the coroutine is cancelled.
        colorGradientDrawer.setDownSampleFactor(3)
        val colors = Companion.colors.shuffled().take(size)
        return@withContext try {
            colors.map {
            val alpha = 177
            // Index into the three bitmaps from loadColorWallpapers: 0 is variant, 1 is tone and 2
            // is solid.
            val variant = Random().nextInt(3)
            WallpaperItem(
                category = "colors",
                color = it,
                alpha = alpha,
                position = variant,
                bitmap = loadColorWallpapers(
                    color = it,
                    alpha = alpha,
                )[variant]
            )
            }
        } finally {
            colorGradientDrawer.setDownSampleFactor(1)
        }
    }

    /**
     * 生成给定颜色十六进制代码和透明度的壁纸位图列表
     */
    suspend fun loadColorWallpapers(color: String, alpha: Int): List<Bitmap> =
        withContext(Dispatchers.Default) {
            val bitmaps = mutableListOf<Bitmap>()
            // Parse color hex to int
            val colorInt = Color.parseColor(color)
            // Replaces the alpha of the parsed colour, for example 177, and keeps its RGB.
            val composedColor = ColorUtils.setAlphaComponent(colorInt, alpha)
            listOf<() -> Bitmap>(
                { colorGradientDrawer.makeVariantColor(composedColor) },
                { colorGradientDrawer.makeToneColor(composedColor) },
                { colorGradientDrawer.makeSolidColor(composedColor) }
            ).forEach {
                bitmaps.add(it())
                // Cancellation is checked after each bitmap. Every bitmap made so far, including
                // the one just added, is recycled before the throw, so a cancelled call hands back
                // no partial list.
                if (coroutineContext.job.isCancelled) {
                    bitmaps.forEach(Bitmap::recycle)
                    throw CancellationException()
                }
            }
            bitmaps
        }

    /**
     * 生成给定表情符号的所有emoji壁纸位图列表
     */
    suspend fun loadEmojiWallpaper(
        emojis: List<String>,
        colorHex: String,
        alpha: Int
    ): List<Bitmap> = withContext(Dispatchers.Default) {
        // The emojis and background must be set on the shared drawer before any draw call, because
        // the draw methods use this state.
        emojiSpiralDrawer.setEmojis(emojis)
        // An unparseable hex string falls back to the first palette colour.
        val theColor = try {
            Color.parseColor(colorHex)
        } catch (e: Exception) {
            Color.parseColor("#079ecb")
        }
        val composedColor = theColor.composeWhiteColor(alpha)
        emojiSpiralDrawer
            .setBackgroundColor(composedColor)
        // Full screen size. The single-position overload below draws at a third of this.
        val width = displaySize.x
        val height = displaySize.y

        val images = mutableListOf<Bitmap>()
        // List order matches positions 0 to 4 of the single-position overload.
        listOf<() -> Bitmap>(
            { emojiSpiralDrawer.drawEmojiGrid(width, height) },
            { emojiSpiralDrawer.drawEmojiGridSpace(width, height) },
            { emojiSpiralDrawer.drawEmojiDiagonal(width, height) },
            { emojiSpiralDrawer.drawEmojiCircle(width, height) },
            { emojiSpiralDrawer.drawEmojiSpiral(width, height) }
        ).forEach {
            images.add(it())
            if (coroutineContext.job.isCancelled) {
                images.forEach(Bitmap::recycle)
                throw CancellationException()
            }
        }
        return@withContext images
    }


    /**
     * submit().get() blocks until Glide finishes, so the call is moved to Dispatchers.IO. The
     * image is scaled and center-cropped to the screen size and kept out of Glide's memory cache.
     * Any failure is logged and returns null.
     */
    suspend fun loadWallpaper(path: String): Bitmap? {
        val wallpaper = withContext(Dispatchers.IO) {
            try {
                return@withContext Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .skipMemoryCache(true)
                    .apply(RequestOptions().override(displaySize.x, displaySize.y).centerCrop())
                    .submit()
                    .get()
            } catch (e: Exception) {
                Log.w(TAG, "loadWallpaper: ", e)
                null
            }
        }
        return wallpaper
    }

    /**
     * Blocks the calling thread. Glide's get() rejects the main thread, and that failure is caught
     * here like any other. Errors are dropped without logging and give null.
     */
    fun loadWallpaperBlocking(path: String): Bitmap? {
        try {
            return Glide.with(context)
                .asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .apply(RequestOptions().override(displaySize.x, displaySize.y).centerCrop())
                .submit()
                .get()
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Same load as loadWallpaper(String), logged under its own method name.
     */
    suspend fun loadWallpaperFromPath(path: String): Bitmap? {
        val wallpaper = withContext(Dispatchers.IO) {
            try {
                 return@withContext Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .skipMemoryCache(true)
                    .apply(RequestOptions().override(displaySize.x, displaySize.y).centerCrop())
                    .submit()
                    .get()
            } catch (e: Exception) {
                Log.w(TAG, "loadWallpaperFromPath: ", e)
                null
            }
        }
        return wallpaper
    }

    /**
     * Uri overload with the same sizing, cache and error handling.
     */
    suspend fun loadWallpaper(path: Uri): Bitmap? {
        val wallpaper = withContext(Dispatchers.IO) {
            try {
                return@withContext Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .skipMemoryCache(true)
                    .apply(RequestOptions().override(displaySize.x, displaySize.y).centerCrop())
                    .submit()
                    .get()
            } catch (e: Exception) {
                Log.w(TAG, "loadWallpaper: ", e)
                null
            }
        }
        return wallpaper
    }

    suspend fun loadEmojiWallpaper(
        emojis: List<String>,
        color: String,
        alpha: Int,
        position: Int
    ): Bitmap =
        withContext(Dispatchers.Default) {
            emojiSpiralDrawer.setEmojis(emojis)
            val composedColor = Color.parseColor(color).composeWhiteColor(alpha)
            emojiSpiralDrawer
                .setBackgroundColor(composedColor)
            // Previews use a third of the screen, for example 1080x2400 becomes 360x800.
            val width = displaySize.x / 3
            val height = displaySize.y / 3

            when (position) {
                0 -> emojiSpiralDrawer.drawEmojiGrid(width, height)
                1 -> emojiSpiralDrawer.drawEmojiGridSpace(width, height)
                2 -> emojiSpiralDrawer.drawEmojiDiagonal(width, height)
                3 -> emojiSpiralDrawer.drawEmojiCircle(width, height)
                // The spiral is drawn at full screen size and then scaled down to the preview size
                // without filtering.
                4 -> {
                    val bitmap = emojiSpiralDrawer.drawEmojiSpiral(displaySize.x, displaySize.y)
                    Bitmap.createScaledBitmap(bitmap, width, height, false)
                }

                else -> emojiSpiralDrawer.drawEmojiGrid(width, height)
            }
        }
}
