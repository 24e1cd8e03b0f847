/*
 * Draws a blurred snapshot of another view behind this layout's children. The snapshot is cropped
 * to the part of that view the layout covers on screen and clipped to rounded corners.
 * blurViewWithBackground captures and blurs the source once and stores the result in blurBitmap,
 * whose setter schedules a redraw. dispatchDraw then maps the layout's screen bounds into the
 * bitmap and paints that region before the children. The blurred flag makes the capture one-shot:
 * later blur calls do nothing until clearBlur resets it, recycles the bitmap and forgets the
 * source, which refreshBlur relies on.
 */
package com.norravo.common.viewlib.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.norravo.common.viewlib.R
import com.dortanix.blur.NativeBlur
import viewcapture.ViewBitmapUtil

class OneShotBlurConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var blurSource: View? = null
    /**
     * The setter uses postInvalidate, so it may be assigned off the UI thread; dispatchDraw treats
     * a null or recycled bitmap as no blur.
     */
    var blurBitmap: Bitmap? = null
        set(value) {
            field = value
            postInvalidate()
        }

    private val srcRect = Rect()
    private val dstRect = Rect()
    private val clipPath = Path()
    private val blurPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * x/y pairs in Path.addRoundRect order: top-left, top-right, bottom-right, bottom-left; all
     * zero gives square corners.
     */
    private val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var blurRadius = 10

    private val location = IntArray(2)
    private val displayMetrics: DisplayMetrics = context.resources.displayMetrics
    private var blurred = false

    init {
        if (attrs != null) {
            val t = context.obtainStyledAttributes(attrs, R.styleable.OneShotBlurConstraintLayout)
            try {
                if (t.hasValue(R.styleable.OneShotBlurConstraintLayout_blurColor)) {
                    setBlurColor(
                        t.getColor(
                            R.styleable.OneShotBlurConstraintLayout_blurColor,
                            context.getColor(R.color.one_shot_blur_color)
                        )
                    )
                } else {
                    setBlurColor(context.getColor(R.color.one_shot_blur_color))
                }
                // cornerRadius is read before the per-corner attributes, so a per-corner value
                // overrides it for that corner, written to both its x and y slot.
                if (t.hasValue(R.styleable.OneShotBlurConstraintLayout_cornerRadius)) {
                    val radius = t.getDimension(R.styleable.OneShotBlurConstraintLayout_cornerRadius, 0f)
                    for ((index, _) in radii.withIndex()) {
                        radii[index] = radius
                    }
                }
                if (t.hasValue(R.styleable.OneShotBlurConstraintLayout_cornerRadiusTopLeft)) {
                    radii[0] = t.getDimension(R.styleable.OneShotBlurConstraintLayout_cornerRadiusTopLeft, 0f)
                    radii[1] = radii[0]
                }
                if (t.hasValue(R.styleable.OneShotBlurConstraintLayout_cornerRadiusTopRight)) {
                    radii[2] = t.getDimension(R.styleable.OneShotBlurConstraintLayout_cornerRadiusTopRight, 0f)
                    radii[3] = radii[2]
                }
                if (t.hasValue(R.styleable.OneShotBlurConstraintLayout_cornerRadiusBottomRight)) {
                    radii[4] = t.getDimension(R.styleable.OneShotBlurConstraintLayout_cornerRadiusBottomRight, 0f)
                    radii[5] = radii[4]
                }
                if (t.hasValue(R.styleable.OneShotBlurConstraintLayout_cornerRadiusBottomLeft)) {
                    radii[6] = t.getDimension(R.styleable.OneShotBlurConstraintLayout_cornerRadiusBottomLeft, 0f)
                    radii[7] = radii[6]
                }
                if (t.hasValue(R.styleable.OneShotBlurConstraintLayout_blurRadius)) {
                    blurRadius = t.getInteger(R.styleable.OneShotBlurConstraintLayout_blurRadius, 10)
                }
            } finally {
                t.recycle()
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val width = width
        val height = height

        val blurBitmap = blurBitmap

        if (blurBitmap == null || blurBitmap.isRecycled) {
            super.dispatchDraw(canvas)
            return
        }

        // The clip is undone by restoreToCount, so it limits only the blur; the children drawn by
        // the final super.dispatchDraw are not clipped.
        val saveCount = run {
            canvas.save()
        }
        try {

            // location is reused for both positions; this layout's coordinates are copied into
            // left and top before the source's overwrite them.
            getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + width
            val bottom = top + height

            val blurSource = blurSource
            if (blurSource != null)
                blurSource.getLocationOnScreen(location)
            else {
                location[0] = 0
                location[1] = 0
            }
            // Example: this layout at screen (100, 400), sized 800x200, over a source at (0, 0)
            // gives srcRect (12, 50, 112, 75), since 12.5 and 112.5 truncate.
            val l = location[0]
            val t = location[1]

            // Bounds relative to the source view, scaled down to the bitmap's 1/8 size.
            srcRect.set(((left - l) * 0.125f).toInt(),
                ((top - t) * 0.125f).toInt(),
                ((right - l) * 0.125f).toInt(),
                ((bottom - t) * 0.125f).toInt())
            // The children are drawn before returning here. The finally block still restores the
            // canvas.
            if (srcRect.isEmpty) { super.dispatchDraw(canvas); return }

            // The crop is stretched over the whole layout; dstRect is empty only when width or
            // height is zero.
            dstRect.set(0, 0, width, height)
            if (dstRect.isEmpty) { super.dispatchDraw(canvas); return }


            // Rebuilt on each draw because the size may have changed since the last frame.
            clipPath.reset()
            clipPath.addRoundRect(0f, 0f,
                width.toFloat(),
                height.toFloat(),
                radii, Path.Direction.CW)
            canvas.clipPath(clipPath)

            canvas.drawBitmap(blurBitmap,
                srcRect,
                dstRect, blurPaint)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        super.dispatchDraw(canvas)

    }

    /**
     * The bitmap is recycled before the property is cleared; the setter's postInvalidate then
     * redraws without the blur.
     */
    fun clearBlur() {
        blurred = false
        blurBitmap?.recycle()
        blurBitmap = null
        blurSource = null
    }

    fun blurView(view: View) {
        blurViewWithBackground(view, 0)
    }

    /** Blurs what lies under this layout in target (the snackbar's and the AI popups' backdrop). */
    fun setBlurTarget(target: View) {
        blurView(target)
    }

    /** Takes the blur again from the last source (its content may have changed). */
    fun refreshBlur() {
        // clearBlur forgets the source, so it is kept in a local and passed back in.
        val source = blurSource ?: return
        clearBlur()
        blurView(source)
    }

    fun blurViewWithBackground(view: View, backgroundBlur: Int) {
        // Stored before the size check, so a view not yet laid out is remembered and refreshBlur
        // can capture it later.
        blurSource = view
        if (view.width <= 0 || view.height <= 0) return
        if (blurred) return
        // Failures while capturing or blurring are ignored.
        runCatching {
            val rawBitmap = ViewBitmapUtil.createBitmap(view, true, backgroundBlur)
            NativeBlur.blur(rawBitmap, blurRadius, rawBitmap.height)
            blurBitmap = rawBitmap
            blurred = true
        }
    }

    fun setBlurColor(color: Int) {
        // SRC_ATOP draws the colour over the bitmap while keeping its alpha: an opaque colour
        // replaces the pixels, a translucent one tints them.
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        blurPaint.colorFilter = filter
    }
}
