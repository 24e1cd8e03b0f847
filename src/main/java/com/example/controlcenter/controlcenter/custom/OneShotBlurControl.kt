/*
 * Shows a region of a blurred snapshot of another view as this layout's rounded background, so the
 * layout appears to blur what lies behind it on screen. blurFrom captures the source view once
 * into blurBitmap and passes it to NativeBlur.f; the setter invalidates, and dispatchDraw maps
 * this view's on-screen area into bitmap coordinates, clips to the corner radii, draws the tinted
 * bitmap and an optional gradient border, then draws the children. The background appears only
 * after blurFrom has stored a source and produced a bitmap.
 */
package com.example.controlcenter.controlcenter.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.example.controlcenter.R
import com.dortanix.blur.NativeBlur
import capture.ViewBitmapUtil
import ui.drawable.BackgroundFactory

class OneShotBlurControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var blurSource: View? = null
    private val srcRect = Rect()
    private val dstRect = Rect()
    private val clipPath = Path()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Corner radii as x,y pairs in the order Path.addRoundRect expects; init fills them from the
     * attributes.
     */
    private val radii = floatArrayOf(
        0F, 0F,  // top-left (x,y)
        0F, 0F,  // top-right
        0F, 0F,  // bottom-right
        0F, 0F   // bottom-left
    )
    /**
     * Set only after a capture succeeds; from then on blurFrom changes only blurSource and never
     * captures again.
     */
    private var blurred = false
    private var blurRadius = 10
    private val location = IntArray(2)
    var blurBitmap: Bitmap? = null
        set(value) {
            field = value
            // postInvalidate queues a redraw and may be called off the main thread.
            postInvalidate()
        }

    private val displayMetrics = getContext().resources.displayMetrics
    private val gradientAngle  = 90f
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = BackgroundFactory.dpToPx(2, getContext())
        alpha = 128
    }

    private val gradientStops = listOf(
        ColorUtils.setAlphaComponent(Color.WHITE, 10) to 0.08f,
        ColorUtils.setAlphaComponent(Color.WHITE, 255) to 0.42f,
        ColorUtils.setAlphaComponent(Color.WHITE, 0) to 0.58f,
        ColorUtils.setAlphaComponent(Color.WHITE, 255) to 0.92f,
        ColorUtils.setAlphaComponent(Color.WHITE, 0) to 1.00f
    )

    private var drawBorder = false


    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.f).apply {
                try {
                    if (hasValue(R.styleable.g)) {
                        setBlurColor(getColor(R.styleable.g, context.getColor(R.color.p)))
                    } else {
                        setBlurColor(context.getColor(R.color.p))
                    }

                    // The uniform radius is applied first so the per-corner attributes below can
                    // override single corners; each copies one value into both the x and y radius
                    // of its corner.
                    if (hasValue(R.styleable.h)) {
                        val radius = getDimension(R.styleable.h, 0F)
                        for (i in radii.indices) {
                            radii[i] = radius
                        }
                    }

                    if (hasValue(R.styleable.k)) {
                        radii[0] = getDimension(R.styleable.k, 0F)
                        radii[1] = radii[0]
                    }
                    if (hasValue(R.styleable.l)) {
                        radii[2] = getDimension(R.styleable.l, 0F)
                        radii[3] = radii[2]
                    }
                    if (hasValue(R.styleable.j)) {
                        radii[4] = getDimension(R.styleable.j, 0F)
                        radii[5] = radii[4]
                    }
                    if (hasValue(R.styleable.i)) {
                        radii[6] = getDimension(R.styleable.i, 0F)
                        radii[7] = radii[6]
                    }

                    if (hasValue(R.styleable.m)) {
                        blurRadius = getInteger(R.styleable.m, 10)
                    }
                    if (hasValue(R.styleable.n)) {
                        drawBorder = getBoolean(R.styleable.n, false)
                    }
                } finally {
                    recycle()
                }
            }
        }
    }

    override fun dispatchDraw(c: Canvas) {
        val width = width
        val height = height
        val bitmap = blurBitmap
        if (bitmap != null && !bitmap.isRecycled && blurSource != null) {
            val save = c.save()
            try {
                getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]

                val xRight = x + width
                val yBottom = y + height

                blurSource?.getLocationOnScreen(location) ?: run {
                    location[0] = 0
                    location[1] = 1
                }
                val xSource = location[0]
                val ySource = location[1]

                // Offsets are taken relative to the source's screen position and multiplied by
                // 0.125, so the bitmap is expected to hold the source at one eighth of its size. A
                // 320 by 160 view at (400, 800) over a source at (0, 0) reads srcRect (50, 100,
                // 90, 120).
                srcRect.left = (((x - xSource) * 0.125f).toInt())
                srcRect.top = (((y - ySource) * 0.125f).toInt())
                srcRect.right = (((xRight - xSource) * 0.125f).toInt())
                srcRect.bottom = (((yBottom - ySource) * 0.125f).toInt())

                // Returning inside try still restores the canvas in finally; the children are
                // drawn before returning on this path.
                if (srcRect.isEmpty) { super.dispatchDraw(c); return }

                dstRect.set(
                    0,
                    0,
                    width,
                    height
                )
                if (dstRect.isEmpty) { super.dispatchDraw(c); return }

                clipPath.reset()
                clipPath.addRoundRect(
                    0f, 0f, width.toFloat(), height.toFloat(), radii,
                    Path.Direction.CW
                )

                val colors = gradientStops.map { it.first }.toIntArray()
                val positions = gradientStops.map { it.second }.toFloatArray()
                val cx = (width / 2).toFloat()
                val cy = (height / 2).toFloat()
                val shader = SweepGradient(cx, cy, colors, positions)
                val matrix = Matrix().apply { postRotate(gradientAngle, cx, cy) }
                shader.setLocalMatrix(matrix)
                borderPaint.shader = shader // dynamic update

                // Clipping before the bitmap rounds its corners to radii; the border below is
                // drawn inside this clip, so the outer half of its stroke along the view edge is
                // cut off.
                c.clipPath(clipPath)
                c.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint)
                if (drawBorder) {
                    val borderRect = RectF(dstRect)
                    // The border always uses a 36 dp radius, whatever radii the clip uses.
                    val radiusPx = BackgroundFactory.dpToPx(36, context)
                    val radiusPxY = BackgroundFactory.dpToPx(36, context)
                    c.drawRoundRect(
                        borderRect,
                        radiusPx,
                        radiusPxY,
                        borderPaint
                    )
                }
            } finally {
                // The clip ends here, so the children drawn at the end of this method are not
                // clipped to the rounded shape.
                c.restoreToCount(save)
            }
        }

        super.dispatchDraw(c)
    }

    fun blurFrom(backgroundView: View) {
        blurSource = backgroundView
        // Returns before capturing while the source has no size, but blurSource is already stored,
        // so a call after layout can still capture.
        if (backgroundView.width <= 0 || backgroundView.height <= 0) return
        if (blurred) return
        // runCatching drops any capture or blur failure; blurred stays false and the next call
        // tries again.
        runCatching {
            blurBitmap = ViewBitmapUtil.captureView(backgroundView, true).apply {
                // Inside apply, height is the captured bitmap's height, not this view's.
                NativeBlur.f(this, blurRadius, height)
            }
            blurred = true
        }
    }

    fun setBlurColor(color: Int) {
        // SRC_ATOP paints the color over the bitmap while keeping the bitmap's alpha, so the
        // color's own alpha decides how strongly it tints the image.
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        bitmapPaint.colorFilter = colorFilter
    }

}
