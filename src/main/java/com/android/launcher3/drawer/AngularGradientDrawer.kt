/*
 * Draws a half-transparent outline stroked with a sweep gradient, either around shapePath or as a
 * rounded rectangle. setSize must run before drawStroke: it stores the box and offset and builds
 * the shader, scaled so the sweep fits a box that is not square. Setting rotation or edgeWidth
 * updates the shared matrix or paint in place. The two companion Property objects let animators
 * change these values on any HasAngularGradientDrawer and then call its reDraw.
 */
package com.android.launcher3.drawer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.Property

import com.android.launcher3.settings.changed_app_icon.extention.dpToPx

class AngularGradientDrawer(
    val context: Context,
) {
    var shapePath: Path? = null
    var pathScale: Float = 1f
    var radius = 0f
    var rotation: Float = 0f
        set(value) {
            val scaledValue = value
            field = scaledValue
            // Pivots on the centre of the box from setSize, so the highlight spins in place;
            // before any shader exists, only the matrix changes.
            strokeMatrix.setRotate(scaledValue, width / 2, height / 2)
            strokePaint.shader?.setLocalMatrix(strokeMatrix)
        }
    private var translateX: Float = 0f
    private var translateY: Float = 0f
    private var width: Float = 0f
    private var height: Float = 0f

    var edgeWidth: Float = 1.dpToPx(context).toFloat()
        set(value) {
            field = value
            strokePaint.strokeWidth = field
        }
    private val strokeMatrix = Matrix()
    private val strokePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = edgeWidth
            // Alpha 127 of 255 makes the stroke about half opaque.
            alpha = 0x7F
        }

    fun drawStroke(canvas: Canvas) {
        val saveCount = canvas.save()
        try {
            // A stroke is centred on its outline, so everything is inset by half the stroke width
            // to keep it inside the box; a 2px stroke gives a 1px inset.
            val width = strokePaint.strokeWidth / 2
            val path = shapePath
            if (path != null) {
                canvas.translate(translateX + width, translateY + width)
                // Shrinks the path so it fits inside the inset. With width 100 and inset 1 this
                // gives (100 - 2) / 100 = 0.98 times pathScale; a zero width from a missing
                // setSize would divide by zero.
                canvas.scale(
                    (this.width - width * 2) / this.width * pathScale,
                    (this.height - width * 2) / this.height * pathScale,
                )
                canvas.drawPath(path, strokePaint)
            } else {
                canvas.translate(translateX, translateY)
                // The corner radius is reduced by the same inset, so the stroked curve stays
                // concentric with the outer edge.
                canvas.drawRoundRect(
                    width,
                    width,
                    this.width - width,
                    this.height - width,
                    this.radius - width,
                    this.radius - width,
                    strokePaint,
                )
            }
        } finally {
            // Restores the translate and scale even if drawing throws, so the caller's canvas is
            // left unchanged.
            canvas.restoreToCount(saveCount)
        }
    }

    fun setSize(
        width: Float,
        height: Float,
        radius: Float,
        translateX: Float,
        translateY: Float,
    ) {
        this.width = width
        this.height = height
        this.radius = radius
        this.translateX = translateX
        this.translateY = translateY
        val shader: Shader =
            SweepGradient(
                width / 2,
                height / 2,
                angularData.colors,
                angularData.positions,
            )
        // Squashes the circular sweep along the shorter side. A 200x100 box scales y by 0.5 about
        // its centre.
        if (width > height) {
            strokeMatrix.setScale(1f, height / width, width / 2, height / 2)
        } else {
            strokeMatrix.setScale(width / height, 1f, width / 2, height / 2)
        }
        shader.setLocalMatrix(strokeMatrix)
        strokePaint.shader = shader
    }

    companion object {
        val EDGE_WIDTH_PROPERTY =
            object : Property<HasAngularGradientDrawer, Float>(
                Float::class.javaPrimitiveType,
                "edge_width",
            ) {
                override fun get(view: HasAngularGradientDrawer): Float = view.angularGradientDrawer.edgeWidth

                override fun set(
                    view: HasAngularGradientDrawer,
                    value: Float,
                ) {
                    view.angularGradientDrawer.edgeWidth = value
                    // Changing the width alone does not repaint, so reDraw is called after each
                    // animated step.
                    view.reDraw()
                }
            }

        val ANGULAR_ROTATION_PROPERTY =
            object : Property<HasAngularGradientDrawer?, Float>(
                Float::class.javaPrimitiveType,
                "angularRotation",
            ) {
                // A null target or drawer reads as 0 rotation.
                override fun get(obj: HasAngularGradientDrawer?): Float = obj?.angularGradientDrawer?.rotation ?: 0f

                override fun set(
                    obj: HasAngularGradientDrawer?,
                    value: Float?,
                ) {
                    obj?.angularGradientDrawer?.apply {
                        rotation = value ?: 0f
                    }
                    obj?.reDraw()
                }
            }
    }
}
