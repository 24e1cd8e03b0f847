/*
 * Extension functions on WallpaperHomeFragment render preview bitmaps for its colour, gradient and
 * photo buttons and its main wallpaper image. Each button preview hands createCircleBitmapAsync a
 * drawing lambda that receives a canvas, a paint and a square side length. Blurring runs on
 * Dispatchers.Default, and the result is set on the view after withContext returns to the caller's
 * context. ObserverFunctionAdapter lets a plain function act as an Observer.
 */
package app.wallpaper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import androidx.lifecycle.Observer
import imaging.blurBitmap
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Equality and hash code come from the wrapped function, so two adapters built around the same
 * function instance compare equal.
 */
class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>): Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    override val functionDelegate = function
    override fun hashCode(): Int = functionDelegate.hashCode()
}

/**
 * Fills the whole square with one colour; Color.parseColor throws IllegalArgumentException for a
 * string it cannot parse.
 */
private suspend fun WallpaperHomeFragment.drawColorButtonPreview(colorButtonPreviewColor: String) =
    colorButton.setImageBitmap(createCircleBitmapAsync {
        canvas, paint, sizeupImg ->
        paint.color = Color.parseColor(colorButtonPreviewColor)
        canvas.drawRect(0f, 0f, sizeupImg.toFloat(), sizeupImg.toFloat(), paint)
    })

private suspend fun WallpaperHomeFragment.drawGradientButtonPreview(gradientButtonPreviewColor: String) =
    gradientButton.setImageBitmap(createCircleBitmapAsync {
        canvas, _, sizeupImg ->

        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.parseColor(gradientButtonPreviewColor),
                0xFF888888.toInt()
            )
        ).apply {
            // A drawable draws within its bounds, so these must match the square side or the
            // gradient would not cover it.
            setBounds(0, 0, sizeupImg, sizeupImg)
            shape = GradientDrawable.OVAL
        }

        gradientDrawable.draw(canvas)
    })

private suspend fun WallpaperHomeFragment.drawPhotoButtonPreview(
    crop: Boolean,
    originalDrawable: Bitmap,
    context: Context
) {
    // Only the crop case blurs, and off the calling thread; otherwise the bitmap is used as given.
    val finalBitmap = if (crop) withContext(Dispatchers.Default) {
        blurBitmap(context, originalDrawable)
    } else originalDrawable

    // For a 1000x600 bitmap the source is Rect(200, 0, 800, 600), a 600-pixel square that is then
    // scaled to sizeupImg by sizeupImg.
    this.photoButton.setImageBitmap(createCircleBitmapAsync {
            canvas, paint, sizeupImg ->
                // Draws the centered square part of the bitmap scaled to the button size
                canvas.drawBitmap(
                    finalBitmap,
                    if (finalBitmap.height > finalBitmap.width) Rect(
                        0,
                        (finalBitmap.height-finalBitmap.width)/2,
                        finalBitmap.width,
                        (finalBitmap.height+finalBitmap.width)/2
                    ) else Rect(
                        (finalBitmap.width-finalBitmap.height)/2,
                        0,
                        (finalBitmap.width+finalBitmap.height)/2,
                        finalBitmap.height
                    ),
                    Rect(
                        0,
                        0,
                        sizeupImg,
                        sizeupImg
                    ),
                    paint
                )
    })
}

private suspend fun WallpaperHomeFragment.updateWallpaperPreview(originalDrawableToBlur: Bitmap) {
    val finalDrawableToBlur = withContext(Dispatchers.Default) {
        blurBitmap(context, originalDrawableToBlur)
    }
    wallpaperImage.setImageBitmap(finalDrawableToBlur)
    // Runs after the new image is set, and only while the dialog is attached and showing.
    if(colorDialog.isAdded && colorDialog.isVisible) colorDialog.applyBlurView(requireView())
}

private suspend fun WallpaperHomeFragment.updateWallpaperPreviewImage(
    originalBitmap: Bitmap
) {
    // Same blur as updateWallpaperPreview, but leaves the colour dialog untouched.
    val finalBitmap = withContext(Dispatchers.Default) {
        blurBitmap(context, originalBitmap)
    }
    wallpaperImage.setImageBitmap(finalBitmap)
}
