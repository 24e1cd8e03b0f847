/*
 * Draws an image view clipped to a rounded rectangle, with a blurred shadow behind it and a
 * stroked border on top. The init block sets dp defaults, lets XML attributes override them, and
 * then configures the stroke and shadow paints from the final values. onSizeChanged derives three
 * shapes from the size: shadow bounds inset by the shadow's reach, stroke bounds half a border
 * width further in, and a clip path at the stroke's inner edge. onDraw paints shadow, clipped
 * image, then border, in that order. setCornerRadius rebuilds these shapes by calling
 * onSizeChanged directly.
 */
package com.norravo.ralvetra.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.norravo.ralvetra.R
import com.norravo.ralvetra.util.dpToPx

class ImageBorderLine @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {
    private var strokePaint: Paint
    private var shadowPaint: Paint
    private var clipPath = Path()
    private var clipBounds = RectF()
    private var strokeBounds = RectF()
    private var borderWidth = 0
    private var borderColor = 0
    private var cornerRadius = 0f
    private var shadowRadius = 0f
    private var shadowColor = 0
    private var shadowDx = 0f
    private var shadowDy = 0f
    private var hardwareLayer = false

    /**
     * Takes dp, unlike the cornerRadius attribute, which is read as a dimension, and rounds the
     * converted pixel value to the nearest whole number.
     */
    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = Math.rint(dpToPx(context, cornerRadius).toDouble()).toFloat()
        // The clip path is built in onSizeChanged, which a layout of the same size doesn't call.
        onSizeChanged(width, height, width, height)
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        // The shadow is painted first so that the image and border cover it, and is skipped
        // entirely when shadowRadius is 0.
        if (shadowRadius > 0) {
            canvas.drawRoundRect(clipBounds, cornerRadius, cornerRadius, shadowPaint)
        }

        val clip = clipPath

        // Restoring to the saved count in finally removes the clip even if the image drawing
        // throws.
        val saveCount = canvas.save()
        canvas.clipPath(clip)

        try {
            super.onDraw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        // The border is drawn after the restore, so the clip does not cut off the outer half of
        // the stroke.
        val rect = strokeBounds
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // Leave room for the shadow on every side
        val insets =
            shadowRadius + Math.max(Math.abs(shadowDx), Math.abs(shadowDy))

        // Example: shadowRadius 16, shadowDx 0, shadowDy 4 and width 200 give insets 20 and
        // horizontal bounds 20 to 180; borderWidth 4 places the stroke bounds at 22 to 178.
        clipBounds.set(insets, insets, width - insets, height - insets)

        val halfBorderWidth = borderWidth / 2.0f
        strokeBounds.set(
            Math.rint((insets + halfBorderWidth).toDouble()).toFloat(),
            Math.rint((insets + halfBorderWidth).toDouble()).toFloat(),
            Math.rint((width - insets - halfBorderWidth).toDouble()).toFloat(),
            Math.rint((height - insets - halfBorderWidth).toDouble()).toFloat()
        )

        clipPath.reset()
        val offset = 0.5f * borderWidth
        // Continuing the example, the 2 px offset puts the clip at 24 to 176, the stroke's inner
        // edge, with the radius reduced by the same amount so the curves line up.
        clipPath.addRoundRect(
            strokeBounds.left + offset,
            strokeBounds.top + offset,
            strokeBounds.right - offset,
            strokeBounds.bottom - offset,
            cornerRadius - offset,
            cornerRadius - offset,
            Path.Direction.CW
        )
    }

    init {
        borderWidth = dpToPx(context, 2)
        borderColor = context.getColor(R.color.borderColor)
        cornerRadius = dpToPx(context, 18).toFloat()
        shadowRadius = dpToPx(context, 8).toFloat()
        shadowColor = Color.parseColor("#40000000")
        shadowDy = dpToPx(context, 2).toFloat()
        hardwareLayer = true

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            isFilterBitmap = true
            isDither = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            isFilterBitmap = true
            isDither = true
        }

        // Each attribute falls back to the default set just above, and recycle runs even if a read
        // throws.
        attrs?.let {
            context.theme.obtainStyledAttributes(
                it, R.styleable.ImageBorderLine, 0, 0
            ).apply {
                try {
                    borderWidth = getDimensionPixelSize(R.styleable.borderWidth, borderWidth)
                    borderColor = getColor(R.styleable.borderColor, borderColor)
                    cornerRadius = getDimension(R.styleable.cornerRadius, cornerRadius)
                    shadowRadius = getDimension(R.styleable.shadowRadius, shadowRadius)
                    shadowColor = getColor(R.styleable.shadowColor, shadowColor)
                    shadowDx = getDimension(R.styleable.shadowDx, shadowDx)
                    shadowDy = getDimension(R.styleable.shadowDy, shadowDy)
                    hardwareLayer = getBoolean(R.styleable.hardwareLayer, true)
                } finally {
                    recycle()
                }
            }
        }

        // The paints are filled in after the attributes are read, so XML values take effect.
        strokePaint.apply {
            color = borderColor
            strokeWidth = borderWidth.toFloat()
        }

        shadowPaint.apply {
            color = shadowColor
            setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        }

        // With the flag true, which is also its default, the view renders in a software layer.
        if(hardwareLayer) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        elevation = dpToPx(context, 8).toFloat()
    }
}
