/*
 * Draws a rounded panel that shows the slice of a downscaled blurred wallpaper bitmap lying behind
 * it on screen. Each draw fills the rounded rect with defaultPaint. Then, if blur is on and the
 * bitmap is usable, it maps the view's on-screen rectangle, moved by shift and scaled by its
 * ancestors' scale, into bitmap coordinates and draws that slice clipped to the same rounded rect.
 * Every setter and the three Property objects go through invalidateSafely, so animators and calls
 * from other threads trigger a redraw.
 */
package com.android.launcher3.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Looper
import android.util.AttributeSet
import android.util.Property
import android.view.View
import com.android.launcher3.Launcher

open class BlurWallpaperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
    private val launcher: Launcher = Launcher.getLauncher(context)
    private val srcRect = Rect()
    private val dstRect = Rect()
    private val clipPath = Path()
    private val defaultPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    open var radius: Float = 0f
        set(value) {
            field = value
            invalidateSafely()
        }

    var dimColorFilter: Int = 0
        set(value) {
            field = value
            // SRC_ATOP tints only where the bitmap has pixels and keeps the bitmap's own alpha.
            blurPaint.colorFilter = PorterDuffColorFilter(dimColorFilter, PorterDuff.Mode.SRC_ATOP)
            invalidateSafely()
        }

    var blurAlpha: Float = 1f
        set(value) {
            field = value
            // For example, 0.5 gives 127, and values outside 0..1 are clamped to 0 or 255.
            blurPaint.alpha = (255 * field).toInt().coerceIn(0, 255)
            invalidateSafely()
        }

    private val blurPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var hasBlur = true

    private val location = IntArray(2)

    var blurWallpaper: Bitmap? = null
        set(value) {
            field = value
            invalidateSafely()
        }

    var shift: Float = 0f
        set(value) {
            field = value
            invalidateSafely()
        }

    /**
     * Multiplies scaleX up the parent chain and stops at the first parent that is not a View; 1.0
     * inside 0.9 inside 0.5 gives 0.45.
     */
    private fun getScaleXRecursive(view: View?): Float {
        if (view == null) return 1f
        val parentScale = getScaleXRecursive(view.parent as? View)
        return view.scaleX * parentScale
    }

    private fun getScaleYRecursive(view: View?): Float {
        if (view == null) return 1f
        val parentScale = getScaleYRecursive(view.parent as? View)
        return view.scaleY * parentScale
    }

    /**
     * invalidate() is called only on the main thread; other threads go through postInvalidate().
     */
    fun invalidateSafely() {
        if (Looper.getMainLooper().isCurrentThread) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    companion object {
        /**
         * These Property objects let ObjectAnimator drive the setters, which redraw the view on
         * every step.
         */
        val radiusProperty = object: Property<BlurWallpaperView, Float>(Float::class.java, "radius_property") {
            override fun get(
                view: BlurWallpaperView
            ): Float {
                return view.radius
            }

            override fun set(
                view: BlurWallpaperView,
                value: Float
            ) {
                view.radius = value
            }
        }

        val dimColorProperty = object: Property<BlurWallpaperView, Int>(Int::class.java, "dim_color_property") {
            override fun get(
                view: BlurWallpaperView
            ): Int {
                return view.dimColorFilter
            }

            override fun set(
                view: BlurWallpaperView,
                value: Int
            ) {
                view.dimColorFilter = value
            }
        }

        val blurAlphaProperty = object: Property<BlurWallpaperView, Float>(Float::class.java, "blur_alpha_property") {
            override fun get(
                view: BlurWallpaperView
            ): Float {
                return view.blurAlpha
            }

            override fun set(
                view: BlurWallpaperView,
                value: Float
            ) {
                view.blurAlpha = value
            }
        }
    }

    /**
     * Runs after blurPaint is initialized, so the dimColorFilter setter this block triggers can
     * already use it.
     */
    init {
        defaultPaint.color = launcher.getBlurDefaultColor()
        dimColorFilter = launcher.getBlurDimColor()
        blurPaint.colorFilter = PorterDuffColorFilter(dimColorFilter, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height

        // The background is drawn before any early return, so the panel stays visible when there
        // is no blur or no bitmap.
        canvas.drawRoundRect(0f, 0f, w.toFloat(), h.toFloat(),  radius, radius,  defaultPaint)

        if (blurAlpha <= 0f || !hasBlur || blurWallpaper == null || blurWallpaper!!.isRecycled) {
            return
        }

        val saveCount = canvas.save()
        try {
            val screenW = launcher.deviceProfile.widthPx
            val screenH = launcher.deviceProfile.heightPx

            getLocationOnScreen(location)
            // Moves the sampled region vertically by shift pixels without moving the view itself.
            location[1] = (location[1] + shift).toInt()

            val scaleX = getScaleXRecursive(this)
            val scaleY = getScaleYRecursive(this)

            // Clamps the scaled screen rectangle to the device bounds so the source rect stays
            // inside the bitmap. The unclipped edges are kept to measure how much was cut off.
            var left = location[0].coerceAtLeast(0)
            var top = location[1].coerceAtLeast(0)
            val unclippedRight = location[0] + (w * scaleX).toInt()
            val unclippedBottom = location[1] + (h * scaleY).toInt()
            var right = unclippedRight.coerceAtMost(screenW)
            var bottom = unclippedBottom.coerceAtMost(screenH)

            // The blurred wallpaper bitmap is stored at a reduced scale
            val srcScale = 0.12f
            srcRect.set(
                (left * srcScale).toInt(),
                (top * srcScale).toInt(),
                (right * srcScale).toInt(),
                (bottom * srcScale).toInt()
            )

            // The rect is empty when the view is fully off screen or too thin to cover one bitmap
            // pixel; screen x 100..108 maps to 12..12.
            if (srcRect.isEmpty) {
                return
            }

            // Trims the clipped amounts from a destination in local coordinates. For example, at x
            // = -20 with width 200 and scale 1, left becomes 20 and right stays 200.
            dstRect.set(
                left - location[0],
                top - location[1],
                w - unclippedRight + right,
                h - unclippedBottom + bottom
            )

            // Clips to the same rounded rect as the background so the bitmap corners match it.
            clipPath.reset()
            clipPath.addRoundRect(
                0f, 0f, w.toFloat(), h.toFloat(),
                radius, radius, Path.Direction.CW
            )
            canvas.clipPath(clipPath)
            canvas.drawBitmap(blurWallpaper!!, srcRect, dstRect, blurPaint)
        } finally {
            // Runs even after the empty-rect return inside try, so the clip never leaks into later
            // drawing.
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Replaces the launcher's default blur color used for the background fill.
     */
    fun setDefaultColor(
        i: Int
    ) {
        defaultPaint.color = i
        invalidateSafely()
    }
}
