/*
 * Paints a view's background as the matching slice of a downscaled blurred wallpaper bitmap,
 * clipped to a rounded rectangle. When no usable bitmap is set, it paints a plain rounded
 * rectangle in the default color instead, and then it can draw an angular gradient edge stroke on
 * top. The host view calls draw from its own drawing and calls setSize when its geometry changes.
 * Most property setters push the new value into a paint or the edge drawer and invalidate the
 * view. The slice is found from the view's on-screen position and its accumulated scale, clamped
 * to the screen size from the device profile.
 */
package com.android.launcher3.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.view.View
import com.android.launcher3.Launcher
import com.android.launcher3.drawer.AngularGradientDrawer
import com.android.launcher3.settings.changed_app_icon.extention.dpToPx
import app.gradient.AngularGradientHost

class BlurViewDrawer <T> (
    val launcher: Launcher,
    val view: T
) where T: View, T: AngularGradientHost {
    /**
     * draw multiplies screen coordinates by 0.12 to index this bitmap, so the bitmap should be the
     * screen-sized wallpaper downscaled by that factor. A recycled bitmap is treated as absent.
     */
    var blurWallpaper: Bitmap? = null
        set(value) {
            field = value
            view.invalidateSafely()
        }

    var radius = 0f
        set(value) {
            field = value
            edgeDrawer.radius = value
            view.invalidateSafely()
        }

    var defaultBackgroundColor = launcher.defaultDimColor
        set(value) {
            field = value
            defaultPaint.color = value
            view.invalidateSafely()
        }

    val defaultPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = defaultBackgroundColor
    }

    val edgeDrawer = AngularGradientDrawer(launcher)

    var edgeWidth = 1.dpToPx(launcher).toFloat()
        set(value) {
            field = value
            edgeDrawer.edgeWidth = value
            view.invalidateSafely()
        }

    var drawEdge: Boolean = true
        set(value) {
            field = value
            view.invalidateSafely()
        }

    private val srcRect = Rect()
    private val desRect = Rect()
    private val path = Path()

    /**
     * The setter rebuilds the SRC_ATOP tint on blurPaint but does not invalidate, so a change
     * appears only on the next redraw.
     */
    var dimColorFilter: Int = launcher.backgroundBlurFilterColor
        set(value) {
            field = value
            blurPaint.colorFilter = PorterDuffColorFilter(field, PorterDuff.Mode.SRC_ATOP)
        }
    private val blurPaint=  Paint(Paint.ANTI_ALIAS_FLAG).apply {
        colorFilter = PorterDuffColorFilter(dimColorFilter, PorterDuff.Mode.SRC_ATOP)
    }

    private val tmpLoc = IntArray(2)

    @Suppress("LocalVariableName")
    private fun getScaleXRecursive(target: View? = this.view): Float {
        if (target == null) return 1f
        return target.scaleX.times(getScaleXRecursive(target.parent as? View))
    }

    @Suppress("LocalVariableName")
    private fun getScaleYRecursive(target: View? = this.view): Float {
        if (target == null) return 1f
        return target.scaleY.times(getScaleYRecursive(target.parent as? View))
    }

    fun draw(canvas: Canvas, viewWidth: Int, viewHeight: Int) {
        val widthPx = launcher.deviceProfile.widthPx
        val heightPx = launcher.deviceProfile.heightPx
        blurWallpaper?.takeIf {
            !it.isRecycled
        }?.let { wallpaper ->
            val lastSave = canvas.save()
            try {
                val tmpLoc = this.tmpLoc
                view.getLocationOnScreen(tmpLoc)
                val scaleX = getScaleXRecursive()
                val scaleY = getScaleYRecursive()

                val widthF = viewWidth.toFloat()
                val heightF = viewHeight.toFloat()
                // Clamps to the screen. For example, on a 1080-pixel-wide screen, a view of width
                // 100 at x = -20 with scale 1 gives left 0, rawRight 80 and right 80, so srcRect
                // spans 0 to 9, since 80 × 0.12 = 9.6 is truncated.
                val left = tmpLoc[0].coerceAtLeast(0)
                val top = tmpLoc[1].coerceAtLeast(0)
                val rawRight = tmpLoc[0] + scaleX.times(widthF).toInt()
                val rawBottom = tmpLoc[1] + scaleY.times(heightF).toInt()
                val right = rawRight.coerceAtMost(widthPx)
                val bottom = rawBottom.coerceAtMost(heightPx)

                // Map the on-screen bounds into the downscaled blurred wallpaper
                srcRect.set(
                    (left * 0.12f).toInt(),
                    (top * 0.12f).toInt(),
                    (right * 0.12f).toInt(),
                    (bottom * 0.12f).toInt()
                )

                // A view entirely off-screen yields an empty source. This return leaves draw
                // altogether, so neither the default rectangle nor the edge stroke is drawn.
                if (srcRect.isEmpty) return

                // Destination is in view-local coordinates. In the example above, left is 0 −
                // (−20) = 20 and right is 100 − 80 + 80 = 100, so only the visible 80 pixels
                // receive wallpaper.
                desRect.set(
                    left - tmpLoc[0],
                    top - tmpLoc[1],
                    viewWidth - rawRight + right,
                    viewHeight - rawBottom + bottom
                )
                path.reset()
                path.addRoundRect(
                    0f, 0f, widthF, heightF, radius, radius, Path.Direction.CW)

                // The clip is undone by restoreToCount in finally, so it does not affect the edge
                // stroke or the host's later drawing.
                canvas.clipPath(path)
                canvas.drawBitmap(wallpaper, srcRect, desRect, blurPaint)
            } finally {
                canvas.restoreToCount(lastSave)
            }
        } ?: run {
            val widthF = viewWidth.toFloat()
            val heightF = viewHeight.toFloat()
            canvas.drawRoundRect(
                0f,
                0f,
                widthF,
                heightF,
                radius,
                radius,
                defaultPaint
            )
        }

        // Drawn after the canvas is restored, so the stroke is not clipped by the rounded path.
        if (drawEdge) edgeDrawer.drawStroke(canvas)
    }

    /**
     * Only forwards to the edge drawer. The radius used for the fill and clip is the separate
     * radius property.
     */
    fun setSize(
        width: Float,
        height: Float,
        radius: Float,
        translateX: Float,
        translateY: Float,
    ) {
        edgeDrawer.setSize(width, height, radius, translateX, translateY)
    }
}
