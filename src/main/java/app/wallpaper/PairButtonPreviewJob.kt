/*
 * Fills the pair button with a circular thumbnail of a bitmap, or clears the button when the
 * bitmap is null. When blur is set, the bitmap is blurred first; the fragment's circle-bitmap
 * builder then calls drawCenteredSquare to paint the middle square of the image.
 */
package app.wallpaper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.ImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PairButtonPreviewJob(private val bitmap: Bitmap?, private val blur: Boolean, private val fragment: WallpaperHomeFragment, private val context: Context) {
    suspend fun load() {
        if (null == bitmap) {
            fragment.getPairButton().setImageBitmap(null)
        } else {
            // Blurring runs on the IO dispatcher, and the unblurred bitmap is kept to size the
            // crop below.
            val image = if (blur) withContext(Dispatchers.IO) { BitmapTransformJob(context, bitmap).transform() } else bitmap
            val button = fragment.getPairButton()
            button.scaleType = ImageView.ScaleType.CENTER_CROP
            val drawer: (Canvas, Paint, Int) -> Unit = { canvas, paint, size -> drawCenteredSquare(image, bitmap, canvas, paint, size) }
            button.setImageBitmap(fragment.createCircleBitmapAsync(drawer))
        }
    }

    // Draws the vertically centered square of the source size, scaled to size x size
    private fun drawCenteredSquare(image: Bitmap, bitmap: Bitmap, canvas: Canvas, paint: Paint, size: Int) {
        // For a 1080x1920 source, y is 420 and the source rect is (0, 420, 1080, 1500), a
        // 1080-pixel square taken from the middle.
        val y = (bitmap.height - bitmap.width) / 2
        val srcRect = Rect(0, y, bitmap.width, (bitmap.height + bitmap.width) / 2)
        val dstRect = Rect(0, 0, size, size)
        canvas.drawBitmap(image, srcRect, dstRect, paint)
    }
}
